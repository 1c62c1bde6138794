package photogrid;

import android.content.Context;

import com.caltania.photoreducer.multi.MainActivity;

import java.util.ArrayList;

import adapter.PhotoAdapter;

/**
 * The compress-many grid: the thumbnails of the compressed-photos screen (adapter.PhotoAdapter) for the photos given by
 * their uri strings. A tap opens the photo in PicViewer.
 */
public final class PhotoGridAdapter extends PhotoAdapter {
    public PhotoGridAdapter(MainActivity mainActivity, Context context, ArrayList<String> photoList, boolean selectionMode) {
        super(mainActivity, context, photoList, selectionMode);
    }
}
