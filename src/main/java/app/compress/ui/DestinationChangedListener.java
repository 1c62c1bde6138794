/*
 * Reacts to every navigation change by resetting the activity's mode flags, rebuilding its options
 * menu and storing the new destination's label as the current screen. When that label equals the
 * compressed-photos title, the floating action button is hidden and a hint snackbar appears once.
 * On any other screen the button is shown again. The quality-control flag in the view model is
 * reset as well. The handler needs compressOneViewModel, compressedPhotosTitle and fab to be set
 * on the activity first; if any of them is missing, it stops with
 * UninitializedPropertyAccessException.
 */
package app.compress.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.navigation.NavDestination;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;

import kotlin.jvm.internal.Intrinsics;

import ui.compressone.listeners.CompressOneViewModel;

/**
 * Holds the activity it was built for. Once registered with a NavController, onDestinationChanged
 * runs after each navigation.
 */
public final class DestinationChangedListener implements androidx.navigation.NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public DestinationChangedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(androidx.navigation.NavController controller, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        // These checks throw NullPointerException for a null activity, controller or destination.
        // The bundle is neither checked nor read.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // These three flags are set the same way for every destination, so navigating anywhere
        // ends selection mode and compressing.
        mainActivity.isOnHomeScreen = true;
        mainActivity.isSelectionMode = false;
        mainActivity.isCompressing = false;
        // invalidateOptionsMenu makes the framework rebuild the menu, so the menu reflects the
        // flags just set.
        mainActivity.invalidateOptionsMenu();
        CompressOneViewModel compressOneViewModel = mainActivity.compressOneViewModel;
        if (compressOneViewModel != null) {
            compressOneViewModel.qualityEnabledShown = mainActivity.liveBoolean(false);
            // For a destination without a label, String.valueOf stores the text "null".
            mainActivity.currentFragment = String.valueOf(destination.getLabel());
            String str = mainActivity.currentFragment;
            String str2 = mainActivity.compressedPhotosTitle;
            if (str2 != null) {
                // Matching uses exact, case-sensitive text equality between the stored label and
                // the title.
                if (Intrinsics.areEqual(str, str2)) {
                    FloatingActionButton floatingActionButton = mainActivity.fab;
                    if (floatingActionButton != null) {
                        floatingActionButton.hide();
                        // The hint's own text is the preference key. If the language or wording of
                        // the hint changes, a new key is read and the hint shows once more.
                        String string = mainActivity.getString(R.string.compressed_photos_hint_message);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.compressed_photos_hint_message)");
                        // Show the hint only once
                        if (!mainActivity.getPreferences(Context.MODE_PRIVATE).getBoolean(string, false)) {
                            FloatingActionButton floatingActionButton2 = mainActivity.fab;
                            if (floatingActionButton2 != null) {
                                // The snackbar is anchored to the button that was just hidden;
                                // Snackbar.make walks up from that view to find a parent layout to
                                // show in.
                                Snackbar.make(floatingActionButton2, R.string.compressed_photos_hint_message, Snackbar.LENGTH_LONG).show();
                                String string2 = mainActivity.getString(R.string.compressed_photos_hint_message);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.compressed_photos_hint_message)");
                                // getPreferences(MODE_PRIVATE) is private to this activity; the flag is
                                // written right after the hint appears, so it shows at most once
                                // per key.
                                SharedPreferences preferences = mainActivity.getPreferences(Context.MODE_PRIVATE);
                                if (preferences != null) {
                                    SharedPreferences.Editor edit = preferences.edit();
                                    edit.putBoolean(string2, true);
                                    // apply writes to disk in the background but updates the
                                    // in-memory value at once, so an immediate second navigation
                                    // already reads true and skips the hint.
                                    edit.apply();
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fab");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fab");
                        throw null;
                    }
                } else {
                    FloatingActionButton floatingActionButton3 = mainActivity.fab;
                    if (floatingActionButton3 != null) {
                        // Every other destination, including one without a label, brings the
                        // button back after the compressed-photos screen hid it.
                        floatingActionButton3.show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fab");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentFragmentCheckMenuCompressedPhotos");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
            throw null;
        }
    }
}
