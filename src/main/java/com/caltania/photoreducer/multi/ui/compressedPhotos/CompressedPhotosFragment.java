/*
 * Builds the compressed-photos screen. onCreateView inflates the layout and calls loadPhotos.
 * loadPhotos opens "uris-db" on a worker thread and keeps each stored uri for which photoSize is
 * non-zero, then closes the database. Back on the UI thread it stores that list in photoList and
 * runs g0_2 with kind 4 and the progress bar. The progress bar is made visible before the worker
 * starts.
 */
package com.caltania.photoreducer.multi.ui.compressedPhotos;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.applovin.exoplayer2.b.g0_2;
import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.RoomDb;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The compressed photos screen: a grid of the photos recorded in "uris-db" that still exist.
 */
public class CompressedPhotosFragment extends Fragment {
    public MainActivity mainActivity;
    public RecyclerView recyclerView;
    public ArrayList<String> photoList;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) requireActivity();
        View root = inflater.inflate(R.layout.fragment_compressed_photos, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progressBar);
        loadPhotos();
        return root;
    }

    /** Reads the recorded uris off the main thread, leaves out those of size 0, then shows the grid (g0_2 case 4). */
    public void loadPhotos() {
        progressBar.setVisibility(View.VISIBLE);
        // The application context is captured so the worker thread does not hold the fragment's
        // activity context while it runs.
        Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            // A new database instance is built for every load and closed once the rows are read.
            RoomDb.AppDatabase database = Room.databaseBuilder(context, RoomDb.AppDatabase.class, "uris-db").build();
            ArrayList<String> photos = new ArrayList<>();
            for (RoomDb.PhotoEntity photo : database.photoDao().getAll()) {
                // The newest-first order from getAll is kept. A uri whose size reads 0, such as a
                // photo no longer present, is left out of the list but stays in the table.
                if (photoSize(context, Uri.parse(photo.uri)) != 0) {
                    photos.add(photo.uri);
                }
            }
            database.close();
            // The activity is read again after the work because the fragment may have been
            // detached meanwhile; a null activity drops the result.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // A null view means the view was destroyed before the result arrived, so
                    // photoList keeps its old value and nothing is shown.
                    if (getView() != null) {
                        photoList = photos;
                        new g0_2(this, 4, progressBar).run();
                    }
                });
            }
        }).start();
    }

    /** The photo's size in bytes as its provider reports it, else what its stream holds; 0 when it can't be read. */
    public static long photoSize(Context context, Uri uri) {
        // The provider's SIZE column is tried first. A null cursor, an empty cursor, a missing
        // column or a thrown query all leave 0, and only then is the stream opened.
        long size = 0;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0) {
                    size = cursor.getLong(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size == 0) {
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                // available() gives the bytes readable without blocking, which can be fewer than
                // the whole file; a null stream gives 0.
                size = stream == null ? 0 : stream.available();
            } catch (Exception e) {
                // Any failure to open or read the stream yields 0, which loadPhotos treats as a
                // photo to leave out.
                size = 0;
            }
        }
        return size;
    }
}
