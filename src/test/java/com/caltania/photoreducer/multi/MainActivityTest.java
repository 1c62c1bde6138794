/*
 * Starts MainActivity from the app's launcher intent with notification permission granted, then
 * works it through the options menu and the floating action button. show clicks a menu item and
 * advances the main looper one second so that navigation can finish. shownFragment reads the
 * primary navigation fragment of the nav host's child fragment manager, which is the screen on
 * display. The second test feeds picker results back through receiveResult and checks what reaches
 * telroTroViewModel and the list in TelroTroFragment.
 */
package com.caltania.photoreducer.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;
import com.caltania.photoreducer.multi.ui.compressedPhotos.CompressedPhotosFragment;
import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The app's start, its three screens and the FAB's photo picker, through the running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        // The permission is granted before the activity is built, so setup runs with the
        // permission already held.
        shadowOf((android.app.Application) context).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry points at MainActivity before building the
        // activity from that intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Drains every activity start made during setup, so the next getNextStartedActivity call
        // returns the picker intent fired by the FAB.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only the picker launches below are looked at
        }
    }

    private void show(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // idleFor moves the looper clock forward a full second, so delayed posts run as well as
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Object shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startsOnCompressOneAndTheMenuSwitchesScreens() {
        assertEquals(R.id.nav_compress_one, activity.navController.getCurrentDestination().getId());
        assertTrue(shownFragment() instanceof CompressOneFragment);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());

        show(R.id.action_compress_many);
        assertTrue(shownFragment() instanceof TelroTroFragment);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());

        show(R.id.action_compressed_photos);
        assertTrue(shownFragment() instanceof CompressedPhotosFragment);
        // The compressed photos screen shows the menu string as its toolbar title and hides the
        // FAB.
        assertEquals(activity.getString(R.string.menu_compressed_photos), activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.fab.getVisibility() != View.VISIBLE);

        show(R.id.action_compress_one);
        assertTrue(shownFragment() instanceof CompressOneFragment);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void theFabPicksOnePhotoOnCompressOneAndSeveralOnCompressMany() throws Exception {
        activity.fab.performClick();
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, single.getAction());
        assertEquals("image/*", single.getType());
        assertFalse(single.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        // On compress-one, the FAB stores mode 0 under getPreviousMode; on compress-many it stores
        // 1, and only that picker intent allows multiple selection.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("getPreviousMode", -1));

        show(R.id.action_compress_many);
        activity.fab.performClick();
        Intent multiple = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, multiple.getAction());
        assertTrue(multiple.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("getPreviousMode", -1));

        // A cancelled pick changes nothing; two picked photos become the compress-many selection.
        shadowOf(activity).receiveResult(multiple, Activity.RESULT_CANCELED, null);
        // After RESULT_CANCELED with no data, the selection LiveData field is still null.
        assertEquals(null, activity.telroTroViewModel.mSelectedArrayUri);
        Uri small = photo("a.jpg", 300);
        // Files of 300 and 700 bytes give two distinct sizes, so the view model's highest file
        // size must come out as 700, the larger of the two.
        Uri large = photo("b.jpg", 700);
        // Both uris travel in the result's ClipData, the form a multiple pick returns.
        ClipData clip = ClipData.newRawUri("photos", small);
        clip.addItem(new ClipData.Item(large));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(multiple, Activity.RESULT_OK, picked);
        // The idle runs the posts that carry the pick into the view model and the list before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.telroTroViewModel.mSelectedArrayUri);
        assertEquals(2, activity.telroTroViewModel.mSelectedArrayUri.getValue().size());
        assertEquals(700L, (long) activity.telroTroViewModel.highestFileSizeValue.getValue());
        TelroTroFragment fragment = (TelroTroFragment) shownFragment();
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
    }

    private Uri photo(String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes exactly size bytes, so the file's length equals size: 700 for b.jpg.
            out.write(new byte[size]);
        }
        return Uri.fromFile(file);
    }
}
