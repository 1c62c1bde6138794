/*
 * Handles the pick-photo click. It clears any pending camera or crop URI, stores the current
 * destination's label, and opens the system document picker for images through the activity's
 * result launcher. Multiple selection is allowed on every screen except the one whose label equals
 * the compress-one menu title. The choice is saved as 1 or 0 under "getPreviousMode" in the
 * default preferences.
 */
package app.compress.ui;

import android.content.Intent;
import android.view.View;

import androidx.navigation.NavDestination;
import androidx.preference.PreferenceManager;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;

import kotlin.jvm.internal.Intrinsics;

public final class PickPhotoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PickPhotoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.cameraUri = null;
        mainActivity.tempCropUri = null;
        androidx.navigation.NavController controller = mainActivity.navController;
        if (controller != null) {
            NavDestination destination = controller.getCurrentDestination();
            // With no current destination, the label is the text "null". It differs from the menu
            // title, so multiple selection is allowed.
            mainActivity.currentFragment = String.valueOf(destination != null ? destination.getLabel() : null);
            CharSequence text = mainActivity.getText(R.string.menu_compress_one);
            Intrinsics.checkNotNullExpressionValue(text, "getText(R.string.menu_compress_one)");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            String str = mainActivity.currentFragment;
            if (str != null) {
                try {
                    if (!Intrinsics.areEqual(str, text)) {
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                        // apply stores the mode asynchronously. Mode 1 goes with multiple
                        // selection, and 0 with the screen matching the title.
                        PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext()).edit().putInt("getPreviousMode", 1).apply();
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext()).edit().putInt("getPreviousMode", 0).apply();
                    }
                } catch (Exception unused) {
                    // The previous mode is not saved if the preferences cannot be written.
                }
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                core.AppController.Companion.getInstance().prepareForExternalActivity();
                androidx.activity.result.ActivityResultLauncher<Intent> launcher = mainActivity.startForResultPickImage;
                if (launcher != null) {
                    // The launcher must be registered on the activity before any click; otherwise
                    // the handler throws instead of opening the picker.
                    launcher.launch(intent);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("startForResultChoosePhotos");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
