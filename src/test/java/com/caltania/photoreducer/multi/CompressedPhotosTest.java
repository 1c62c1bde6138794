/*
 * Drives MainActivity over its photo record. Three file uris are recorded through insertUri, the
 * compressed photos screen is opened from the menu, and the test checks the list, opening
 * PicViewer by a click, selecting by a long click and deleting through the menu. offMainThread
 * runs a job on a new thread and joins it, which keeps the insertUri calls and the direct Room
 * reads off the main thread. waitFor steps the main looper between short sleeps until the results
 * from other threads have been posted.
 */
package com.caltania.photoreducer.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.caltania.photoreducer.multi.ui.compressedPhotos.CompressedPhotosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The compressed photos screen over "uris-db": list, view (PicViewer), select, delete. */
@RunWith(RobolectricTestRunner.class)
public class CompressedPhotosTest {
    private MainActivity activity;

    @Test
    public void listsTheRecordedPhotosThatExistAndDeletesTheSelectedOne() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String first = photo("one.jpg", true);
        String second = photo("two.jpg", true);
        // gone.jpg is written and then deleted, so its uri is recorded but points at no file.
        String gone = photo("gone.jpg", false);
        offMainThread(() -> {
            activity.insertUri(first);
            activity.insertUri(second);
            activity.insertUri(gone);
        });

        shadowOf(activity).clickMenuItem(R.id.action_compressed_photos);
        shadowOf(Looper.getMainLooper()).idle();
        CompressedPhotosFragment fragment = (CompressedPhotosFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> fragment.recyclerView.getAdapter() != null);
        // Only two of the three recorded uris are listed, because the one whose file was deleted
        // is left out.
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        assertFalse(fragment.photoList.contains(gone));

        String selected = fragment.photoList.get(0);
        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(0);
        holder.itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicViewer.class.getName(), viewer.getComponent().getClassName());
        // The click opens PicViewer with the first listed uri as a string extra, and a PicViewer
        // built from that intent must end up with a drawable in its picView.
        assertEquals(selected, viewer.getStringExtra("android.intent.extra.alarm.MESSAGE"));
        ImageView shown = Robolectric.buildActivity(PicViewer.class, viewer).setup().get().findViewById(R.id.picView);
        waitFor(() -> shown.getDrawable() != null);

        // A long click on the same row turns on selection mode with that row as the only selected
        // photo.
        assertTrue(holder.itemView.performLongClick());
        assertTrue(activity.isSelectionMode);
        assertEquals(1, activity.selectedPhotos.size());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // The list is polled until it shrinks from two entries to one.
        waitFor(() -> fragment.photoList.size() == 1);
        assertFalse(fragment.photoList.contains(selected));
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        offMainThread(() -> {
            // This builder does not call allowMainThreadQueries, which is why the read runs inside
            // offMainThread.
            RoomDb.AppDatabase db = Room.databaseBuilder(activity, RoomDb.AppDatabase.class, "uris-db").build();
            for (RoomDb.PhotoEntity row : db.photoDao().getAll()) {
                rows.add(row.uri);
            }
            db.close();
        });
        // Two of the three rows remain: the deleted photo's row is gone, while the row for the
        // missing file is still there, since that file was only left out of the list.
        assertEquals(2, rows.size());
        assertFalse(rows.contains(selected));
    }

    /**
     * Writes an 8 x 8 PNG into the cache dir under the given name and returns its file uri; with
     * keep false the file is deleted again, leaving a uri with nothing behind it.
     */
    private String photo(String name, boolean keep) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (!keep) {
            assertTrue(file.delete());
        }
        return Uri.fromFile(file).toString();
    }

    private static void offMainThread(Runnable job) throws InterruptedException {
        Thread thread = new Thread(job);
        thread.start();
        thread.join();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about five seconds, before the
        // final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
