/*
 * Saves one compressed photo for the fragment passed in as target, and posts a runnable to the UI
 * thread before the work and another after it. It takes the bitmap from the fragment's view model
 * and writes it as JPEG, at the quality seek bar's level, into the media row from insertMediaUri.
 * It then updates that row's metadata, builds a preview thumbnail, reads back the stored size and
 * hands the URI to the main activity. Its results go to fields on the fragment:
 * publicBitmapSource, photoUri, previewBitmap and compressedSize. Failures inside the two try
 * blocks are printed and the run continues; checks outside them throw out of run.
 */
package app.compress;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ui.compressone.listeners.CompressOneViewModel;
import app.compress.ui.CompressOneUiRunnable;

/**
 * Saves a compressed photo for a CompressOneFragment.
 */
public final class CompressRunnable implements Runnable {
    /**
     * Read only by the switch in run, which has no case labels, so its value never changes what
     * happens.
     */
    public final int kind;
    /**
     * Kept as Object and cast in run; every field read or written during the save belongs to this
     * object.
     */
    public final Object target;

    public CompressRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Every kind lands here, so target must be a CompressOneFragment or the cast throws
            // ClassCastException.
            default:
                CompressOneFragment compressOneFragment = (CompressOneFragment) this.target;
                Intrinsics.checkNotNullParameter(compressOneFragment, "this$0");
                // A detached fragment has no activity, so the start runnable is skipped but the
                // save still goes ahead.
                Activity activity = compressOneFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new StartCompressingRunnable(compressOneFragment, 4));
                }
                CompressOneViewModel compressOneViewModel = compressOneFragment.compressOneViewModel;
                if (compressOneViewModel != null) {
                    LiveData<Bitmap> liveData = compressOneViewModel.publicBitmapSource;
                    if (liveData != null) {
                        // getValue is null when the LiveData has never been set; checkNotNull then
                        // throws NullPointerException, which is outside both try blocks and leaves
                        // run.
                        Object d = liveData.getValue();
                        Intrinsics.checkNotNull(d);
                        compressOneFragment.publicBitmapSource = (Bitmap) d;
                        // photoUri is overwritten even when insertMediaUri returns null, so every
                        // later step sees that null and the last UI step shows the failure.
                        Uri insertMediaUri = compressOneFragment.insertMediaUri();
                        compressOneFragment.photoUri = insertMediaUri;
                        // Everything from opening the output stream to the metadata update shares
                        // this try, so an exception at any step skips the rest of it, and photoUri
                        // keeps the value already assigned.
                        try {
                            OutputStream openOutputStream = null;
                            // A null URI, context or resolver leaves openOutputStream null, which
                            // skips the JPEG write below, but the size measurement and metadata
                            // update still run.
                            if (insertMediaUri != null) {
                                Context context = compressOneFragment.getContext();
                                ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
                                openOutputStream = contentResolver != null ? contentResolver.openOutputStream(insertMediaUri) : null;
                            }
                            if (openOutputStream != null) {
                                Bitmap bitmap = compressOneFragment.publicBitmapSource;
                                if (bitmap == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                                    throw null;
                                }
                                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                                ProgressBar progressBar = compressOneFragment.qualitySeekBar;
                                if (progressBar != null) {
                                    // The seek bar's progress is the JPEG quality; Bitmap.compress
                                    // accepts 0 to 100, so a progress of 80 writes at quality 80.
                                    bitmap.compress(compressFormat, progressBar.getProgress(), openOutputStream);
                                } else {
                                    // Throws Kotlin's UninitializedPropertyAccessException naming
                                    // the property; the catch below prints it, so the save ends
                                    // without the metadata update.
                                    Intrinsics.throwUninitializedPropertyAccessException("qualitySeekBar");
                                    throw null;
                                }
                            }
                            ContentValues contentValues = new ContentValues();
                            // The compressed size is measured by writing the bitmap to a temporary file.
                            Context context2 = compressOneFragment.getActivity();
                            File externalFilesDir = context2 != null ? context2.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
                            Intrinsics.checkNotNull(externalFilesDir);
                            // createTempFile adds a generated middle part between "JPEG_" and
                            // ".jpg", so repeated runs do not collide in the pictures directory.
                            File createTempFile = File.createTempFile("JPEG_", ".jpg", externalFilesDir);
                            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                            Bitmap bitmap2 = compressOneFragment.publicBitmapSource;
                            if (bitmap2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                                throw null;
                            }
                            Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.JPEG;
                            ProgressBar progressBar2 = compressOneFragment.qualitySeekBar;
                            if (progressBar2 != null) {
                                // The same bitmap and quality as the media write are used, so the
                                // temporary file's length stands for the size of the saved photo.
                                bitmap2.compress(compressFormat2, progressBar2.getProgress(), fileOutputStream);
                                // The length is read before the stream is closed, and the file is
                                // deleted right after, so only this number remains.
                                long length = createTempFile.length();
                                fileOutputStream.close();
                                createTempFile.delete();
                                // A zero length leaves _size out of the values, and the provider's
                                // existing size is kept.
                                if (length != 0) {
                                    contentValues.put("_size", Long.valueOf(length));
                                }
                                // On API levels above P, only is_pending is set to 0 so the row
                                // stops being pending; on P and below, the name, title, MIME type,
                                // dimensions and modification time are written instead.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    contentValues.put("is_pending", 0);
                                } else {
                                    CompressOneViewModel compressOneViewModel2 = compressOneFragment.compressOneViewModel;
                                    if (compressOneViewModel2 != null) {
                                        // The display name and title both come from the view
                                        // model's photo name, so the two columns always hold the
                                        // same text.
                                        contentValues.put("_display_name", (String) compressOneViewModel2.getPhotoName().getValue());
                                        CompressOneViewModel compressOneViewModel3 = compressOneFragment.compressOneViewModel;
                                        if (compressOneViewModel3 != null) {
                                            contentValues.put("title", (String) compressOneViewModel3.getPhotoName().getValue());
                                            contentValues.put("mime_type", "image/jpeg");
                                            Bitmap bitmap3 = compressOneFragment.publicBitmapSource;
                                            if (bitmap3 != null) {
                                                contentValues.put("height", Integer.valueOf(bitmap3.getHeight()));
                                                Bitmap bitmap4 = compressOneFragment.publicBitmapSource;
                                                if (bitmap4 != null) {
                                                    contentValues.put("width", Integer.valueOf(bitmap4.getWidth()));
                                                    // Milliseconds are divided by 1000 with integer
                                                    // division, so 5,999 ms becomes 5 s.
                                                    contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                        throw null;
                                    }
                                }
                                // photoUri holds the same URI as insertMediaUri; when it is null,
                                // the update is skipped and the values are dropped.
                                Uri uri = compressOneFragment.photoUri;
                                if (uri != null) {
                                    Context context3 = compressOneFragment.getContext();
                                    ContentResolver contentResolver2 = context3 != null ? context3.getContentResolver() : null;
                                    if (contentResolver2 != null) {
                                        contentResolver2.update(uri, contentValues, null, null);
                                    }
                                }
                                System.out.println(compressOneFragment.photoUri + " uriOutputPhoto- inside photo creation reolver update ");
                                // The media output stream is flushed and closed only here, after
                                // the metadata update and only when no earlier step threw.
                                if (openOutputStream != null) {
                                    openOutputStream.flush();
                                }
                                if (openOutputStream != null) {
                                    openOutputStream.close();
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("qualitySeekBar");
                                throw null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Thumbnail failures are printed on their own, so a failed preview still
                        // lets the size lookup and the URI hand-off run.
                        try {
                            // photoUri may be null here if the media insert failed; whatever
                            // decodeSampledBitmap returns is passed straight to extractThumbnail.
                            Bitmap decodeSampledBitmap = compressOneFragment.decodeSampledBitmap(compressOneFragment.photoUri);
                            CompressOneViewModel compressOneViewModel4 = compressOneFragment.compressOneViewModel;
                            if (compressOneViewModel4 != null) {
                                LiveData<Integer> liveData2 = compressOneViewModel4.thumbWidth;
                                if (liveData2 != null) {
                                    Object d2 = liveData2.getValue();
                                    Intrinsics.checkNotNull(d2);
                                    int intValue = ((Number) d2).intValue();
                                    CompressOneViewModel compressOneViewModel5 = compressOneFragment.compressOneViewModel;
                                    if (compressOneViewModel5 != null) {
                                        LiveData<Integer> liveData3 = compressOneViewModel5.thumbHeight;
                                        if (liveData3 != null) {
                                            Object d3 = liveData3.getValue();
                                            Intrinsics.checkNotNull(d3);
                                            // extractThumbnail scales and centre-crops to
                                            // thumbWidth by thumbHeight; for example, a 4000×3000
                                            // image with a 200×200 target is scaled so its shorter
                                            // side is 200, and the centre 200×200 is kept.
                                            compressOneFragment.previewBitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmap, intValue, ((Number) d3).intValue());
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("thumbHeight");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("thumbWidth");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                throw null;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        Uri uri3 = compressOneFragment.photoUri;
                        // A null photoUri yields a null context, so the chain below produces no
                        // resolver and no cursor.
                        Context context4 = uri3 != null ? compressOneFragment.getContext() : null;
                        ContentResolver contentResolver4 = context4 != null ? context4.getContentResolver() : null;
                        Cursor query = contentResolver4 != null ? contentResolver4.query(uri3, null, null, null, null) : null;
                        // getColumnIndex returns -1 when the provider has no _size column.
                        int columnIndex = query != null ? query.getColumnIndex("_size") : -1;
                        long j = 0;
                        // No cursor or an empty one leaves j at 0, which triggers the fallback below.
                        if (query != null && query.moveToFirst()) {
                            // Only the first row is read, because the URI names a single media
                            // item.
                            j = query.getLong(columnIndex);
                        }
                        if (query != null) {
                            query.close();
                        }
                        // Fall back to the readable byte count when the provider reports no size.
                        if (j == 0) {
                            try {
                                Context context5 = compressOneFragment.getContext();
                                ContentResolver contentResolver3 = context5 != null ? context5.getContentResolver() : null;
                                InputStream openInputStream;
                                if (contentResolver3 != null) {
                                    Uri uri4 = compressOneFragment.photoUri;
                                    Intrinsics.checkNotNull(uri4);
                                    // checkNotNull throws NullPointerException when photoUri is
                                    // null; the catch below prints it and j stays 0.
                                    openInputStream = contentResolver3.openInputStream(uri4);
                                } else {
                                    openInputStream = null;
                                }
                                Intrinsics.checkNotNull(openInputStream);
                                // available() gives the byte count the stream reports as readable
                                // without blocking, which becomes the size.
                                j = openInputStream.available();
                                openInputStream.close();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        // compressedSize receives the byte size found above, or 0 if every lookup
                        // failed.
                        compressOneFragment.compressedSize = j;
                        // The size is logged from the fragment field just set, not from j.
                        StringBuilder sb = new StringBuilder();
                        sb.append("Second Size Inside Gallery :: ");
                        long j2 = compressOneFragment.compressedSize;
                        sb.append(j2);
                        System.out.println(sb.toString());
                        // The main activity is checked even when photoUri is null; a missing one
                        // throws out of run before the final UI runnable is posted.
                        MainActivity mainActivity = compressOneFragment.mainActivity;
                        if (mainActivity != null) {
                            // Only a saved photo is recorded; with no gallery row there is nothing
                            // to list.
                            if (compressOneFragment.photoUri != null) {
                                mainActivity.insertUri(String.valueOf(compressOneFragment.photoUri));
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                    throw null;
                }
                // The final UI runnable is posted only after every field above is set, so the
                // runnable reads the finished photoUri, previewBitmap and compressedSize; with no
                // activity, no UI step runs.
                Activity activity2 = compressOneFragment.getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(new CompressOneUiRunnable(compressOneFragment, 6));
                    return;
                }
                return;
        }
    }
}
