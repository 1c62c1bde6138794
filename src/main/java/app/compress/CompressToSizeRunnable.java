package app.compress;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import app.work.DispatchRunnable;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Ref;

/**
 * App lambda of the compress-one screen, chosen by kind; runs on a worker thread. Kind 3 is the
 * size-target job: the JPEG quality is lowered from 100 until the photo is smaller than kbValue
 * bytes, the fitting photo is saved to the gallery and recorded, and DispatchRunnable then shows
 * the outcome on the UI thread.
 */
public final class CompressToSizeRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CompressToSizeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                compressToSize((CompressOneFragment) this.target);
                return;
            default:
                return;
        }
    }

    private static void compressToSize(CompressOneFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new StartCompressingRunnable(fragment, 4));
        Ref.BooleanRef success = new Ref.BooleanRef();
        File temp = fragment.createImageFile();
        try {
            fragment.publicBitmapSource = fragment.compressOneViewModel.publicBitmapSource.getValue();
            String path = temp.getAbsolutePath();
            // The quality steps are those of the compress-many worker: 1 above 70, 2 above 45,
            // else 3; the file fits when it is strictly smaller than the target.
            int quality = 100;
            fragment.saveCompressedBitmap(quality, path);
            while (temp.length() + 1 > fragment.kbValue && quality > 4) {
                if (quality > 70) {
                    quality--;
                } else if (quality > 45) {
                    quality -= 2;
                } else {
                    quality -= 3;
                }
                fragment.saveCompressedBitmap(quality, path);
            }
            long size = temp.length();
            if (size != 0 && size + 1 <= fragment.kbValue) {
                Uri photoUri = fragment.insertMediaUri();
                fragment.photoUri = photoUri;
                if (photoUri != null) {
                    save(fragment, activity.getContentResolver(), photoUri, quality, size);
                    success.element = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (temp != null) {
            temp.delete();
        }
        activity.runOnUiThread(new DispatchRunnable(success, 3, fragment));
    }

    /** Writes the photo at the found quality and finishes its row as CompressRunnable does. */
    private static void save(CompressOneFragment fragment, ContentResolver resolver, Uri photoUri, int quality, long size) throws Exception {
        Bitmap bitmap = fragment.publicBitmapSource;
        OutputStream out = resolver.openOutputStream(photoUri);
        if (out != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        }
        ContentValues values = new ContentValues();
        values.put("_size", size);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            values.put("is_pending", 0);
        } else {
            values.put("_display_name", fragment.compressOneViewModel.getPhotoName().getValue());
            values.put("title", fragment.compressOneViewModel.getPhotoName().getValue());
            values.put("mime_type", "image/jpeg");
            values.put("height", bitmap.getHeight());
            values.put("width", bitmap.getWidth());
            values.put("date_modified", System.currentTimeMillis() / 1000);
        }
        resolver.update(photoUri, values, null, null);
        // The size is read back from the gallery, or from the readable bytes when it has none.
        long stored = 0;
        Cursor query = resolver.query(photoUri, null, null, null, null);
        if (query != null) {
            int columnIndex = query.getColumnIndex("_size");
            if (columnIndex >= 0 && query.moveToFirst()) {
                stored = query.getLong(columnIndex);
            }
            query.close();
        }
        if (stored == 0) {
            InputStream in = resolver.openInputStream(photoUri);
            if (in != null) {
                stored = in.available();
                in.close();
            }
        }
        fragment.compressedSize = stored;
        try {
            fragment.previewBitmap = ThumbnailUtils.extractThumbnail(fragment.decodeSampledBitmap(photoUri),
                    fragment.compressOneViewModel.thumbWidth.getValue(), fragment.compressOneViewModel.thumbHeight.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.mainActivity.insertUri(String.valueOf(photoUri));
    }
}
