package app.compress.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.navigation.j_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;

import dd.k_2;

import ui.compressone.listeners.CompressOneViewModel;

/**
 * Runs on every navigation destination change: resets selection and compression state and picks
 * the FAB call for the new screen.
 */
public final class DestinationChangedListener implements androidx.navigation.c_2.b_2 {
    public final MainActivity activity;

    public DestinationChangedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(androidx.navigation.c_2 controller, j_2 destination, Bundle bundle) {
        int i = MainActivity.PERMISSION_REQUEST_NONE;
        MainActivity mainActivity = this.activity;
        k_2.f(mainActivity, "this$0");
        k_2.f(controller, "controller");
        k_2.f(destination, "destination");
        // These flags are set before the options menu is invalidated so the rebuilt menu reads the
        // new values.
        mainActivity.isOnHomeScreen = true;
        mainActivity.isSelectionMode = false;
        mainActivity.isCompressing = false;
        mainActivity.invalidateOptionsMenu();
        CompressOneViewModel compressOneViewModel = mainActivity.compressOneViewModel;
        if (compressOneViewModel != null) {
            // qualityEnabledShown is replaced with false on every destination change.
            compressOneViewModel.qualityEnabledShown = mainActivity.liveBoolean(false);
            // A destination without a label is stored as the text "null".
            mainActivity.currentFragment = String.valueOf(destination.f);
            String str = mainActivity.currentFragment;
            String str2 = mainActivity.compressedPhotosTitle;
            // If the title is unset, the flags above are already reset when the exception is
            // thrown.
            if (str2 != null) {
                // The compressed-photos screen is recognised by comparing label text, so both
                // strings must come from the same source text.
                if (k_2.a(str, str2)) {
                    FloatingActionButton floatingActionButton = mainActivity.fab;
                    if (floatingActionButton != null) {
                        floatingActionButton.h(null, true);
                        // The hint text itself is the preference key, so a changed or translated
                        // message counts as not yet shown.
                        String string = mainActivity.getString(R.string.compressed_photos_hint_message);
                        k_2.e(string, "getString(R.string.compressed_photos_hint_message)");
                        // Show the hint only once
                        if (!mainActivity.getPreferences(0).getBoolean(string, false)) {
                            FloatingActionButton floatingActionButton2 = mainActivity.fab;
                            if (floatingActionButton2 != null) {
                                Snackbar.h(floatingActionButton2, R.string.compressed_photos_hint_message).j();
                                String string2 = mainActivity.getString(R.string.compressed_photos_hint_message);
                                k_2.e(string2, "getString(R.string.compressed_photos_hint_message)");
                                // getPreferences(0) is private to this activity; the flag is
                                // written right after the hint appears, so it shows at most once
                                // per key.
                                SharedPreferences preferences = mainActivity.getPreferences(0);
                                if (preferences != null) {
                                    SharedPreferences.Editor edit = preferences.edit();
                                    edit.putBoolean(string2, true);
                                    edit.apply();
                                }
                            } else {
                                k_2.l("fab");
                                throw null;
                            }
                        }
                    } else {
                        k_2.l("fab");
                        throw null;
                    }
                } else {
                    FloatingActionButton floatingActionButton3 = mainActivity.fab;
                    if (floatingActionButton3 != null) {
                        floatingActionButton3.n(null, true);
                    } else {
                        k_2.l("fab");
                        throw null;
                    }
                }
            } else {
                k_2.l("currentFragmentCheckMenuCompressedPhotos");
                throw null;
            }
        } else {
            k_2.l("compressOneViewModel");
            throw null;
        }
    }
}
