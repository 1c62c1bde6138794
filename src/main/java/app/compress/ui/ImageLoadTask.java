/*
 * Loads one picked image and hands the result to the UI. It posts a CompressOneUiRunnable, opens
 * the URI, and reads the name and byte size from the content provider or the file system. It then
 * writes KB and MB text into the shared holders. With a nonzero size it decodes the bitmap,
 * retrying with sampling after OutOfMemoryError, rotates it upright from EXIF, sizes and cuts a
 * thumbnail, and posts UpdateUiTask. Results travel through activity fields and the Ref holders
 * shared with the caller and UpdateUiTask.
 */
package app.compress.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.caltania.photoreducer.multi.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;

import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class ImageLoadTask implements Runnable {
    public final MainActivity activity;
    /**
     * Receives the stream opened from uri at the start of run. The first decode reads this stream
     * and closes it.
     */
    public final Ref.ObjectRef fileInputStreamHolder;
    /**
     * Gets the size in kilobytes of 1000 bytes, as text with two decimals.
     */
    public final Ref.ObjectRef kbHolder;
    /**
     * Set to the longer side, in pixels, of the decoded and rotated bitmap.
     */
    public final Ref.IntRef largestSourceDimension;
    /**
     * Gets the size in megabytes of 1,000,000 bytes, as text with two decimals.
     */
    public final Ref.ObjectRef mbHolder;
    /**
     * Target length in pixels for the thumbnail's longer side. A value of 0 is replaced with 200
     * and written back.
     */
    public final Ref.IntRef smallestViewDimension;
    public final Uri uri;

    public ImageLoadTask(MainActivity mainActivity, Uri uri2, Ref.ObjectRef fileInputStreamHolder2, Ref.ObjectRef kbHolder2, Ref.ObjectRef mbHolder2, Ref.IntRef largestSourceDimension2, Ref.IntRef smallestViewDimension2) {
        this.activity = mainActivity;
        this.uri = uri2;
        this.fileInputStreamHolder = fileInputStreamHolder2;
        this.kbHolder = kbHolder2;
        this.mbHolder = mbHolder2;
        this.largestSourceDimension = largestSourceDimension2;
        this.smallestViewDimension = smallestViewDimension2;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Uri uri2 = this.uri;
        Intrinsics.checkNotNullParameter(uri2, "$URI");
        Ref.ObjectRef fileInputStreamHolder2 = this.fileInputStreamHolder;
        Intrinsics.checkNotNullParameter(fileInputStreamHolder2, "$fileInputStream");
        Ref.ObjectRef kbHolder2 = this.kbHolder;
        Intrinsics.checkNotNullParameter(kbHolder2, "$kb");
        Ref.ObjectRef mbHolder2 = this.mbHolder;
        Intrinsics.checkNotNullParameter(mbHolder2, "$mb");
        Ref.IntRef largestSourceDimension2 = this.largestSourceDimension;
        Intrinsics.checkNotNullParameter(largestSourceDimension2, "$largestSourceDimension");
        Ref.IntRef smallestViewDimension2 = this.smallestViewDimension;
        Intrinsics.checkNotNullParameter(smallestViewDimension2, "$smallestViewDimension");
        // Posted before any I/O, so it runs even when the load stops early further down.
        mainActivity.runOnUiThread(new CompressOneUiRunnable(mainActivity, 5));
        String scheme = uri2.getScheme();
        // A URI without a scheme becomes the text "null". Neither branch then runs, and the name
        // and sizes keep the values left by an earlier load.
        String schemeText = String.valueOf(scheme);
        try {
            // A failed open is only logged. The holder keeps its earlier content, and a null
            // stream makes the first decode below fail.
            fileInputStreamHolder2.element = mainActivity.getApplicationContext().getContentResolver().openInputStream(uri2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Intrinsics.areEqual(schemeText, "content")) {
            try {
                Cursor query = mainActivity.getContentResolver().query(uri2, null, null, null, null);
                // A null cursor throws here; the catch below logs the exception, and the name and
                // sizes stay unchanged.
                Intrinsics.checkNotNull(query);
                // These are the OpenableColumns display-name and size columns. A missing column
                // gives index -1, and the read below then throws into the same catch.
                int columnIndex = query.getColumnIndex("_display_name");
                int columnIndex2 = query.getColumnIndex("_size");
                // An empty cursor skips the reads, leaving the earlier name and size in place.
                if (query.moveToFirst()) {
                    String string = query.getString(columnIndex);
                    Intrinsics.checkNotNullExpressionValue(string, "returnCursor.getString(nameIndex)");
                    mainActivity.photoName = string;
                    mainActivity.fileSize = query.getLong(columnIndex2);
                }
                String str = mainActivity.photoName;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photoname");
                    throw null;
                }
                // Keeps the text before the first dot: "beach.trip.jpg" becomes "beach", a name
                // without a dot stays whole, and ".jpg" becomes empty.
                mainActivity.photoName = ((String[]) ((Collection) StringsKt.split(str, new String[]{"."}, false, 0)).toArray(new String[0]))[0];
                // A provider size of 0 falls back to available(). That counts only the bytes the
                // stream can give without blocking, so it can be smaller than the file.
                if (mainActivity.fileSize == 0) {
                    Object obj = fileInputStreamHolder2.element;
                    if (obj != null) {
                        mainActivity.fileSize = ((InputStream) obj).available();
                    }
                }
                // originalSize holds the original size that UpdateUiTask shows and that the
                // check before decoding tests.
                mainActivity.originalSize = mainActivity.fileSize;
                // Sizes use decimal units: 1,234,567 bytes give "1234.57" KB and "1.23" MB.
                // String.format uses the default locale, so the decimal separator may be a comma.
                String format = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(((float) mainActivity.originalSize) / 1000.0f)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                kbHolder2.element = format;
                String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(((float) mainActivity.fileSize) / 1000000.0f)}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                mbHolder2.element = format2;
                query.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (Intrinsics.areEqual(schemeText, "file")) {
            try {
                String str2 = String.valueOf(uri2.getPath());
                File file = new File(str2);
                // File.length returns 0 for a missing or unreadable path, which makes the size
                // check below skip decoding.
                long length = file.length();
                mainActivity.originalSize = length;
                mainActivity.fileSize = length;
                float f = ((float) mainActivity.fileSize) / 1000.0f;
                String format3 = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
                Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
                kbHolder2.element = format3;
                String format4 = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(((float) mainActivity.fileSize) / 1000000.0f)}, 1));
                Intrinsics.checkNotNullExpressionValue(format4, "format(format, *args)");
                mbHolder2.element = format4;
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "f.name");
                mainActivity.photoName = name;
                // The same first-dot cut as in the content branch drops the extension and anything
                // after an earlier dot.
                mainActivity.photoName = ((String[]) ((Collection) StringsKt.split(name, new String[]{"."}, false, 0)).toArray(new String[0]))[0];
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // With originalSize at 0, the task ends here: nothing is decoded and UpdateUiTask is not
        // posted.
        if (mainActivity.originalSize != 0) {
            try {
                // decodeStream returns null for data it cannot decode; the check below then
                // throws, the exception is logged, and the load stops without a UI update.
                Bitmap decodeStream = BitmapFactory.decodeStream((InputStream) fileInputStreamHolder2.element);
                Intrinsics.checkNotNullExpressionValue(decodeStream, "decodeStream(fileInputStream)");
                mainActivity.resultBitmap = decodeStream;
                InputStream inputStream = (InputStream) fileInputStreamHolder2.element;
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (OutOfMemoryError e4) {
                // A full-size decode that runs out of memory is retried with two fresh streams. A
                // bounds-only pass reads the dimensions, then a sampled pass decodes the pixels.
                e4.printStackTrace();
                Bitmap bitmap = null;
                try {
                    InputStream openInputStream = mainActivity.getContentResolver().openInputStream(uri2);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                    // Both stay -1 if the header cannot be read, which keeps sampleSize at 1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(openInputStream, null, options);
                    if (openInputStream != null) {
                        openInputStream.close();
                    }
                    int sampleSize = 1;
                    int outHeight = options.outHeight;
                    if (outHeight > 750 || options.outWidth > 750) {
                        int outWidth = options.outWidth;
                        // Power-of-two sample size that brings the larger side down towards 750 px
                        double log = Math.log((double) 750 / Math.max(outHeight, outWidth));
                        // This rounds log2(longer side / 750) to a whole exponent. For 6000 px, 8
                        // gives exponent 3, sample 8 and a 750 px result. For 4000 px, 5.33 gives
                        // log2 2.42, rounded to 2, so sample 4 and 1000 px.
                        sampleSize = (int) Math.pow(2.0, MathKt.roundToInt(log / Math.log(0.5)));
                    }
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    // An inSampleSize of 4 keeps every fourth pixel in each direction, using about
                    // a sixteenth of the memory of a full decode.
                    options2.inSampleSize = sampleSize;
                    InputStream openInputStream2 = mainActivity.getContentResolver().openInputStream(uri2);
                    bitmap = BitmapFactory.decodeStream(openInputStream2, null, options2);
                    if (openInputStream2 != null) {
                        openInputStream2.close();
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                // A failed fallback stops the load, as a failed first decode does.
                if (bitmap == null) {
                    return;
                }
                mainActivity.resultBitmap = bitmap;
            } catch (Exception e6) {
                e6.printStackTrace();
                return;
            }
            try {
                // A third stream is opened because decoding has already consumed the earlier ones.
                // If the EXIF read fails, it is logged and the bitmap stays unrotated.
                InputStream openInputStream3 = mainActivity.getApplicationContext().getContentResolver().openInputStream(uri2);
                Intrinsics.checkNotNull(openInputStream3);
                // If the orientation tag is missing, it reads as ORIENTATION_NORMAL, so no
                // rotation is applied.
                int readOrientation = new ExifInterface(openInputStream3).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                openInputStream3.close();
                // Rotate the bitmap according to the EXIF orientation value
                Bitmap orientedBitmap;
                // EXIF values 3, 6 and 8 are the 180, 90 and 270 degree rotations. Mirrored
                // orientations and any other value keep the bitmap as decoded.
                if (readOrientation == 3) {
                    Bitmap bitmap2 = mainActivity.resultBitmap;
                    if (bitmap2 != null) {
                        orientedBitmap = mainActivity.rotateBitmap(bitmap2, 180.0f);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                        throw null;
                    }
                } else if (readOrientation == 6) {
                    Bitmap bitmap4 = mainActivity.resultBitmap;
                    if (bitmap4 != null) {
                        orientedBitmap = mainActivity.rotateBitmap(bitmap4, 90.0f);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                        throw null;
                    }
                } else if (readOrientation == 8) {
                    Bitmap bitmap3 = mainActivity.resultBitmap;
                    if (bitmap3 != null) {
                        orientedBitmap = mainActivity.rotateBitmap(bitmap3, 270.0f);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                        throw null;
                    }
                } else {
                    orientedBitmap = mainActivity.resultBitmap;
                    if (orientedBitmap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                        throw null;
                    }
                }
                Intrinsics.checkNotNull(orientedBitmap);
                mainActivity.resultBitmap = orientedBitmap;
            } catch (Exception e7) {
                e7.printStackTrace();
            }
            try {
                Bitmap bitmap5 = mainActivity.resultBitmap;
                if (bitmap5 != null) {
                    // This is measured after rotation, so a 4000 x 3000 image tagged 6 becomes
                    // 3000 x 4000, and its height is the longer side.
                    largestSourceDimension2.element = bitmap5.getHeight() >= bitmap5.getWidth() ? bitmap5.getHeight() : bitmap5.getWidth();
                    if (smallestViewDimension2.element == 0) {
                        smallestViewDimension2.element = 200;
                    }
                    Bitmap bitmap6 = mainActivity.resultBitmap;
                    if (bitmap6 != null) {
                        // Scales so the longer side equals smallestViewDimension: 4000 x 3000 with
                        // 200 gives 200 x 150.
                        mainActivity.thumbWidth = (int) (((double) bitmap6.getWidth()) / largestSourceDimension2.element * smallestViewDimension2.element);
                        Bitmap bitmap7 = mainActivity.resultBitmap;
                        if (bitmap7 != null) {
                            // The result is truncated to int: a 1000 x 333 bitmap with a target of
                            // 200 gives 200 x 66.
                            mainActivity.thumbHeight = (int) (((double) bitmap7.getHeight()) / largestSourceDimension2.element * smallestViewDimension2.element);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                    throw null;
                }
            } catch (Exception e8) {
                // This fallback size is used whenever computing the thumbnail size throws.
                mainActivity.thumbWidth = 480;
                mainActivity.thumbHeight = 640;
                e8.printStackTrace();
            }
            try {
                Bitmap bitmap8 = mainActivity.resultBitmap;
                if (bitmap8 != null) {
                    // extractThumbnail scales the bitmap to cover the target and crops the centre.
                    // The target keeps the bitmap's aspect ratio, so little or nothing is cut.
                    Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap8, mainActivity.thumbWidth, mainActivity.thumbHeight);
                    Intrinsics.checkNotNullExpressionValue(extractThumbnail, "extractThumbnail(\n      \u2026bHeight\n                )");
                    mainActivity.previewBitmap = extractThumbnail;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                    throw null;
                }
            } catch (Exception e9) {
                // On failure, previewBitmap keeps its earlier value. If it was never set,
                // UpdateUiTask stops before showing the preview.
                e9.printStackTrace();
            }
            // Reached only after a bitmap was decoded. UpdateUiTask reads the activity fields set
            // above and the two size holders.
            mainActivity.runOnUiThread(new UpdateUiTask(mainActivity, kbHolder2, mbHolder2));
        }
    }
}
