/*
 * Exercises the compress-one screen inside a running MainActivity, with FakeMediaStore registered
 * under the MediaStore authority so that saved JPEGs land in its rows and files. setUp writes a
 * noisy JPEG into the cache dir and hands its file uri to compressOneImage. It then waits until
 * the preview is visible and isKb is set. Each test sets the size or quality controls, clicks
 * compress and reads the result back through photoUri. waitFor lets background threads run for
 * real while it steps the main looper, and idleFor advances the looper clock for the screen's
 * delayed posts.
 */
package com.caltania.photoreducer.multi.ui.compressOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.Room;

import com.caltania.photoreducer.multi.FakeMediaStore;
import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.RoomDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** The compress-one screen as MainActivity hosts it: load a picked photo, compress it, check the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
public class CompressOneFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CompressOneFragment fragment;
    private File photo;
    private FakeMediaStore media;

    @Before
    public void setUp() throws Exception {
        // The provider is registered before the activity is built, so content resolver calls under
        // the media authority reach it from the start.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        photo = writePhoto(new File(activity.getCacheDir(), "holiday.jpg"));
        // What a single pick hands to the app.
        activity.compressOneImage(Uri.fromFile(photo));
        fragment = activity.compressOneFragment;
        waitFor(() -> fragment.imageViewLayout.getVisibility() == View.VISIBLE);
        // Both conditions are waited for before any test touches the controls.
        waitFor(() -> fragment.isKb);
    }

    @Test
    public void compressesToTheEnteredSize() throws Exception {
        // The target is half the source size in kilobytes of 1000 bytes: a 90000-byte photo gives
        // 45, and the saved file must then be under 45000 bytes.
        long targetKb = photo.length() / 2000;
        fragment.compressSize.setText(String.valueOf(targetKb));
        fragment.compressButton.performClick();
        byte[] saved = waitForResult();
        assertTrue(saved.length < targetKb * 1000);
        // The photo name is the source file name without its .jpg extension.
        assertEquals("holiday", fragment.compressOneViewModel.photoName.getValue());
        // compressedSize must equal the number of bytes read back from photoUri.
        assertEquals(saved.length, fragment.compressedSize);
        assertNotNull(BitmapFactory.decodeByteArray(saved, 0, saved.length));
    }

    @Test
    public void compressesToTheChosenQuality() throws Exception {
        fragment.qualitySwitch.setChecked(true);
        // With the quality switch on and the seek bar at 30, the saved file must be smaller than
        // the source, which was written at JPEG quality 100.
        fragment.qualitySeekBar.setProgress(30);
        fragment.compressButton.performClick();
        byte[] saved = waitForResult();
        assertTrue(saved.length < photo.length());
        assertNotNull(BitmapFactory.decodeByteArray(saved, 0, saved.length));
    }

    @Test
    public void sharesTheResultAfterTheScreenIsRebuilt() throws Exception {
        fragment.qualitySwitch.setChecked(true);
        fragment.compressButton.performClick();
        waitForResult();
        // recreate rebuilds the activity and its fragments, and afterwards the new fragment's
        // share button must still offer the finished result.
        activity = controller.recreate().get();
        idleFor(1000); // the finished state comes back 650 ms after the view is made
        // Clears the starts made during recreation, so the next started activity read is the one
        // from the share click.
        shadowOf(activity).clearNextStartedActivities();
        activity.compressOneFragment.getView().findViewById(R.id.imageButtonShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose stream extra must equal photoUri of the fragment
        // from before recreation, the instance that ran the job.
        assertEquals(fragment.photoUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void qualityJobWithNoGalleryRowFailsAndRecordsNothing() {
        // With inserts refused, the job has no gallery row to write into: the button shows the
        // failed text and is enabled again, the progress bar is gone, and uris-db holds no rows.
        media.refuseInserts = true;
        fragment.qualitySwitch.setChecked(true);
        fragment.compressButton.performClick();
        String failed = activity.getString(R.string.failed);
        waitFor(() -> fragment.compressButton.getText().toString().equals(failed));
        assertTrue(fragment.compressButton.isEnabled());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        // allowMainThreadQueries lets this check read the database directly from the test thread.
        RoomDb.AppDatabase database = Room.databaseBuilder(activity, RoomDb.AppDatabase.class, "uris-db").allowMainThreadQueries().build();
        assertEquals(0, database.photoDao().getAll().size());
        database.close();
    }

    @Test
    public void rejectsEmptyZeroAndTooLargeSizes() {
        assertEquals(activity.getString(R.string.cantbeempty), messageFor(""));
        assertEquals(activity.getString(R.string.notanumber), messageFor("0"));
        // One kilobyte above the source's size in whole kilobytes: a 90500-byte photo gives 90 + 1
        // = 91, which is not less than the original, so it is rejected.
        assertEquals(activity.getString(R.string.valuenotlessthanoriginalsize), messageFor(String.valueOf(photo.length() / 1000 + 1)));
    }

    @Test
    public void keepsTheSettingsForTheNextStart() {
        fragment.qualitySwitch.setChecked(true);
        fragment.spinner.setSelection(1);
        fragment.compressSize.setText("12");
        controller.pause().stop().destroy();
        idleFor(1000); // the entered size is stored 300 ms after the pause
        // A new activity rather than a recreation, so the four settings can only come back from
        // what was stored; the quality layout must show because the switch is on.
        CompressOneFragment next = Robolectric.buildActivity(MainActivity.class).setup().get().compressOneFragment;
        idleFor(1000);
        assertTrue(next.qualitySwitch.isChecked());
        assertEquals(View.VISIBLE, next.qualityLinearLayout.getVisibility());
        assertEquals(1, next.spinner.getSelectedItemPosition());
        assertEquals("12", next.compressSize.getText().toString());
    }

    /**
     * Returns the snackbar text shown after clicking compress with the given entry, or null when
     * no snackbar is on screen.
     */
    private String messageFor(String size) {
        idleFor(5000); // the previous snackbar has gone
        fragment.compressSize.setText(size);
        fragment.compressButton.performClick();
        idleFor(100);
        TextView text = findSnackbarText(activity.getWindow().getDecorView());
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first search of the view tree for the Material snackbar's text view; it returns the
     * first match, or null.
     */
    private static TextView findSnackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findSnackbarText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private byte[] waitForResult() throws Exception {
        String done = activity.getString(R.string.done);
        String failed = activity.getString(R.string.failed);
        // Either outcome ends the wait, so a failed job stops at once and then fails the done
        // check instead of running to the timeout.
        waitFor(() -> fragment.compressButton.getText().toString().matches(done + "|" + failed));
        assertEquals(done, fragment.compressButton.getText().toString());
        try (InputStream in = activity.getContentResolver().openInputStream(fragment.photoUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, and the loop also stops on 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A noisy 320 x 240 JPEG, so that its size follows the JPEG quality. */
    private static File writePhoto(File file) throws Exception {
        // 320 * 240 = 76800 pixels, each opaque with random RGB from a fixed seed, so every run
        // writes the same image.
        int[] colors = new int[320 * 240];
        Random random = new Random(1);
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(colors, 320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Background threads run for real; the main looper is run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 30 seconds of wall time; each round runs 50 ms of looper time and sleeps
        // 20 ms so that background threads can make progress.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
