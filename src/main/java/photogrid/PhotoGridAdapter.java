package photogrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.PicViewer;
import com.caltania.photoreducer.multi.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of the photos given by their uri strings. A tap opens the photo in PicViewer.
 */
public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {
    // Longest side, in pixels, that a thumbnail is decoded to at least.
    private static final int THUMB_SIZE = 300;

    public final MainActivity mainActivity;
    public final Context context;
    public final ArrayList<String> photoList;

    public PhotoGridAdapter(MainActivity mainActivity, Context context, ArrayList<String> photoList, boolean selectionMode) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.photoList = photoList;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_compress_many_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String uriString = photoList.get(position);
        holder.photo.setImageBitmap(decodeThumbnail(Uri.parse(uriString)));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PicViewer.class);
            intent.putExtra("android.intent.extra.alarm.MESSAGE", uriString);
            mainActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /** Decodes the photo with a power-of-two sample size; null when it cannot be read. */
    private Bitmap decodeThumbnail(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(input, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMB_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(input, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.compress_many_photo);
        }
    }
}
