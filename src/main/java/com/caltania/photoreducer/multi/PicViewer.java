package com.caltania.photoreducer.multi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

/**
 * Shows one photo full screen. Its uri arrives as text under the extra
 * "android.intent.extra.alarm.MESSAGE"; a missing uri (the text "null") shows nothing.
 */
public class PicViewer extends AppCompatActivity {
    static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        ImageView imageView = findViewById(R.id.picView);
        String text = getIntent().getStringExtra("android.intent.extra.alarm.MESSAGE");
        if (text == null || text.equals("null") || text.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(text);
        new Thread(() -> {
            Bitmap bitmap = decode(uri);
            if (bitmap != null) {
                runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            }
        }).start();
    }

    /** Decodes the photo with a power-of-two sample size so that its longer side is at most MAX_SIDE. */
    Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
