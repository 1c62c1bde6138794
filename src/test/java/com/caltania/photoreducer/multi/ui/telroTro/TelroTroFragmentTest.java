/*
 * Runs the compress-many screen in MainActivity end to end. WorkManager is set up for tests with a
 * synchronous executor, FakeMediaStore is built with the authority media, and two noisy JPEGs are
 * written to temporary folders. setUp navigates to the screen, clicks the FAB and answers the
 * picker with both files in ClipData. Each test sets the size or quality controls and calls
 * compressAndWait. It then reads the status line, the provider's rows and files through
 * savedPhotos, and the uris recorded in uris-db through databaseRows. Where photos are saved, the
 * two uri sets must be equal.
 */
package com.caltania.photoreducer.multi.ui.telroTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.caltania.photoreducer.multi.FakeMediaStore;
import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.RoomDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/** Compress many, as MainActivity hosts it: pick two photos, compress them, read the results. */
@RunWith(RobolectricTestRunner.class)
public class TelroTroFragmentTest {
    private Context context;
    private FakeMediaStore media;
    private MainActivity activity;
    private TelroTroFragment fragment;
    private final List<File> sources = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // SynchronousExecutor runs each task on the calling thread as soon as it is handed over,
        // so enqueued work does not wait on a thread pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        media = Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
        // Seeds 1 and 2 give different but repeatable pictures: beach is 240 x 180 and forest is
        // 180 x 240.
        sources.add(photo("beach", 240, 180, 1));
        sources.add(photo("forest", 180, 240, 2));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navController.navigate(R.id.nav_compress_many);
        // Advances the clock 400 ms and then runs everything due, letting the navigation settle
        // before the fragment is looked up.
        idle(400);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        fragment = (TelroTroFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // The FAB opens the picker; the picker hands back both photos.
        activity.fab.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(sources.get(0)));
        clip.addItem(new ClipData.Item(Uri.fromFile(sources.get(1))));
        picked.setClipData(clip);
        // The result is answered with the very intent the FAB started, which is how receiveResult
        // matches it to the pending request.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle(0);
    }

    @Test
    public void sizeJobSavesEveryPhotoBelowTheTarget() throws Exception {
        fragment.qualitySwitch.setChecked(false);
        fragment.spinner.setSelection(0);
        fragment.compressSize.setText("30");
        compressAndWait();

        assertEquals("Compressed: 2 of 2", fragment.compressFinishedStatus.getText().toString());
        Set<String> saved = savedPhotos();
        assertEquals(2, saved.size());
        for (long id : media.rows.keySet()) {
            File jpeg = media.file(Uri.parse("content://media/external_primary/images/media/" + id));
            assertTrue(jpeg.length() < 30000);
        }
        assertEquals(saved, databaseRows());
    }

    @Test
    public void qualityJobSavesEveryPhotoAtTheSeekBarQuality() throws Exception {
        fragment.qualitySwitch.setChecked(true);
        fragment.qualitySeekBar.setProgress(30);
        compressAndWait();

        assertEquals("Compressed: 2 of 2", fragment.compressFinishedStatus.getText().toString());
        Set<String> saved = savedPhotos();
        assertEquals(2, saved.size());
        int i = 0;
        // Rows and sources are walked in step, relying on the provider's insertion order matching
        // the pick order: the first row is compared with beach, the second with forest.
        for (long id : media.rows.keySet()) {
            File jpeg = media.file(Uri.parse("content://media/external_primary/images/media/" + id));
            // The sources were saved at quality 95; quality 30 must come out well below them.
            assertTrue(jpeg.length() < sources.get(i++).length() / 2);
        }
        assertEquals(saved, databaseRows());
    }

    @Test
    public void targetNoPhotoCanReachSavesNothing() throws Exception {
        fragment.qualitySwitch.setChecked(false);
        fragment.spinner.setSelection(0);
        // A target of 1 is one no photo reaches, so the status shows the failed text and neither
        // the provider nor the database keeps a row.
        fragment.compressSize.setText("1");
        compressAndWait();

        assertEquals(context.getString(R.string.compress_failed_status_textview), fragment.compressFinishedStatus.getText().toString());
        assertEquals(0, media.rows.size());
        assertEquals(0, databaseRows().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy shadows decode any bytes
    public void skipsAFileThatIsNotAPhoto() throws Exception {
        // The second source is overwritten with text so that it cannot be decoded; only the first
        // photo is saved, and the status reads 1 of 2.
        Files.write(sources.get(1).toPath(), "not a photo".getBytes());
        fragment.qualitySwitch.setChecked(true);
        compressAndWait();

        assertEquals("Compressed: 1 of 2", fragment.compressFinishedStatus.getText().toString());
        Set<String> saved = savedPhotos();
        assertEquals(1, saved.size());
        assertEquals(saved, databaseRows());
    }

    @Test
    public void sizeJobWithNoGalleryRowSavesNothing() throws Exception {
        // With inserts refused, no gallery row exists to write into, so the size job ends in the
        // failed status with nothing recorded in the database.
        media.refuseInserts = true;
        fragment.qualitySwitch.setChecked(false);
        fragment.spinner.setSelection(0);
        fragment.compressSize.setText("30");
        compressAndWait();

        assertEquals(context.getString(R.string.compress_failed_status_textview), fragment.compressFinishedStatus.getText().toString());
        assertEquals(0, databaseRows().size());
    }

    @Test
    public void qualityJobWithNoGalleryRowRecordsNothing() throws Exception {
        // The quality path must end the same way when inserts are refused: failed status and an
        // empty database.
        media.refuseInserts = true;
        fragment.qualitySwitch.setChecked(true);
        compressAndWait();

        assertEquals(context.getString(R.string.compress_failed_status_textview), fragment.compressFinishedStatus.getText().toString());
        assertEquals(0, databaseRows().size());
    }

    private void compressAndWait() throws Exception {
        // Runs pending posts first so the control changes have reached the fragment before the
        // click.
        idle(0);
        fragment.compressButton.performClick();
        // Polls for up to 60 seconds of wall time, advancing the looper 50 ms and sleeping 20 ms
        // each round.
        long end = System.currentTimeMillis() + 60000;
        while (!finished() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue("the run did not finish", finished());
    }

    private boolean finished() {
        // The run counts as finished only when the button is enabled again and the status line is
        // visible.
        return fragment.compressButton.isEnabled() && fragment.compressFinishedStatus.getVisibility() == View.VISIBLE;
    }

    /** Checks each saved photo (a JPEG named after its source, published in Pictures) and returns their uris. */
    private Set<String> savedPhotos() throws Exception {
        Set<String> uris = new HashSet<>();
        int i = 0;
        for (long id : media.rows.keySet()) {
            ContentValues row = media.rows.get(id);
            Uri uri = Uri.parse("content://media/external_primary/images/media/" + id);
            File source = sources.get(i++);
            // The display name is the source name without .jpg, the relative path is the app's
            // Pictures folder, and IS_PENDING 0 means the item is no longer pending.
            assertEquals(source.getName().replace(".jpg", ""), row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            assertEquals("Pictures/QReduce Multi/", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
            assertEquals(Integer.valueOf(0), row.getAsInteger(MediaStore.Images.Media.IS_PENDING));
            BufferedImage image = ImageIO.read(media.file(uri));
            BufferedImage original = ImageIO.read(source);
            // The saved JPEG keeps the source's width and height; both are decoded with ImageIO on
            // the JVM rather than through Android.
            assertEquals(original.getWidth(), image.getWidth());
            assertEquals(original.getHeight(), image.getHeight());
            uris.add(uri.toString());
        }
        return uris;
    }

    private Set<String> databaseRows() {
        RoomDb.AppDatabase database = Room.databaseBuilder(context, RoomDb.AppDatabase.class, "uris-db").allowMainThreadQueries().build();
        Set<String> uris = new HashSet<>();
        for (RoomDb.PhotoEntity entity : database.photoDao().getAll()) {
            uris.add(entity.uri);
        }
        database.close();
        return uris;
    }

    /**
     * Builds a width x height gradient, red across x and green down y, with per-pixel noise from
     * the seed, and writes it as a JPEG at quality 0.95 into a fresh temporary folder.
     */
    private File photo(String name, int width, int height, long seed) throws Exception {
        Random random = new Random(seed);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int n = random.nextInt(64);
                // Each channel wraps at 256 through & 255: at x = 120 of width 240 with noise 10,
                // red is 120 * 255 / 240 = 127 plus 10, which gives 137; blue is three times the
                // noise, from 0 to 189.
                image.setRGB(x, y, ((x * 255 / width + n) & 255) << 16 | ((y * 255 / height + n) & 255) << 8 | ((n * 3) & 255));
            }
        }
        File file = new File(Files.createTempDirectory("photos").toFile(), name + ".jpg");
        javax.imageio.ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
        // setCompressionQuality throws unless the mode is MODE_EXPLICIT, so the mode is set first.
        param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(0.95f);
        try (javax.imageio.stream.ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.write(null, new javax.imageio.IIOImage(image, null, null), param);
        }
        // The writer is released after try-with-resources has closed its output stream.
        writer.dispose();
        return file;
    }

    private static void idle(long millis) {
        // idle(0) skips moving the clock and only runs what is already due; a positive value first
        // moves time forward by that many milliseconds.
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
