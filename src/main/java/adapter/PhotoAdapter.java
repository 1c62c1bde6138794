/*
 * Binds a list of photo uri strings to grid cells. Each bind clears the cell and queues a
 * downsampled decode on one shared background thread. The bitmap is posted back to the cell only
 * if the cell still shows the same photo. The selection lives in MainActivity (selectedPhotos and
 * isSelectionMode): this adapter reads it while binding and changes it through toggleSelection, so
 * the options menu sees the same state. Creating an adapter overwrites the activity's
 * isSelectionMode with the constructor flag.
 */
package adapter;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of photos given by their uri strings. A tap opens the photo in PicViewer; on the compressed-photos screen
 * a long press selects it (MainActivity.selectedPhotos), and while a selection exists a tap selects or unselects too.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    /**
     * Target shorter side for thumbnails; decodeThumbnail keeps halving the image only while the
     * result would still be at least this many pixels on its shorter side.
     */
    static final int THUMB_SIDE = 300;
    /**
     * One worker for all adapters, so thumbnails decode one at a time in bind order instead of all
     * at once.
     */
    static final ExecutorService THUMB_LOADER = Executors.newSingleThreadExecutor();

    final MainActivity mainActivity;
    final Context context;
    final ArrayList<String> photoList;

    public PhotoAdapter(MainActivity mainActivity, Context context, ArrayList<String> photoList, boolean selectionMode) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.photoList = photoList;
        mainActivity.isSelectionMode = selectionMode;
    }

    static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        PhotoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.photoThumb);
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String photo = photoList.get(position);
        // A recycled holder still shows its previous photo until the new decode lands, so it is
        // blanked first; the tag marks which photo this cell now wants.
        holder.thumb.setImageDrawable(null);
        holder.thumb.setTag(photo);
        THUMB_LOADER.execute(() -> {
            Bitmap bitmap = decodeThumbnail(Uri.parse(photo));
            holder.thumb.post(() -> {
                // By the time the decode finishes, the holder may have been rebound to another
                // photo; without this check a late bitmap would overwrite the newer one. A failed
                // decode posts null, which leaves the cell empty.
                if (photo.equals(holder.thumb.getTag())) {
                    holder.thumb.setImageBitmap(bitmap);
                }
            });
        });
        // Selected photos are drawn faded; toggleSelection calls notifyItemChanged so this line
        // runs again and updates the fade.
        holder.itemView.setAlpha(mainActivity.selectedPhotos.contains(photo) ? 0.4f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (mainActivity.isSelectionMode) {
                toggleSelection(photo, holder.getAdapterPosition());
            } else {
                Intent intent = new Intent(context, PicViewer.class);
                intent.putExtra("android.intent.extra.alarm.MESSAGE", photo);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Only the compressed-photos screen has actions for a selection.
            if (!mainActivity.compressedPhotosTitle.equals(mainActivity.currentFragment)) {
                // Returning false leaves the long press unconsumed, so on release the view
                // performs its normal click instead.
                return false;
            }
            toggleSelection(photo, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    void toggleSelection(String photo, int position) {
        // remove returns false when the photo was not selected, so a single call either unselects
        // or selects it.
        if (!mainActivity.selectedPhotos.remove(photo)) {
            mainActivity.selectedPhotos.add(photo);
        }
        // Emptying the selection leaves selection mode, so the next tap opens the viewer again.
        mainActivity.isSelectionMode = !mainActivity.selectedPhotos.isEmpty();
        mainActivity.invalidateOptionsMenu();
        notifyItemChanged(position);
    }

    Bitmap decodeThumbnail(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: a 4000x3000 photo has a shorter side of 3000, and 3000/2, 3000/4 and 3000/8
            // are all at least 300, so inSampleSize becomes 8 and decodes about 500x375. Any
            // shorter side below 600 keeps the sample at 1.
            while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMB_SIDE) {
                options.inSampleSize *= 2;
            }
            // The bounds pass consumed the first stream, so the uri is opened again for the real
            // decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
