package app.compress.ui;

import android.content.Intent;
import android.view.View;

import androidx.navigation.j_2;
import androidx.preference.m_2;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;

import dd.k_2;

/**
 * Opens the system document picker for images. Multiple selection is allowed unless the current
 * destination is the compress-one screen.
 */
public final class PickPhotoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PickPhotoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = MainActivity.PERMISSION_REQUEST_NONE;
        MainActivity mainActivity = this.activity;
        k_2.f(mainActivity, "this$0");
        // Earlier camera and crop URIs are cleared before a new pick starts.
        mainActivity.cameraUri = null;
        mainActivity.tempCropUri = null;
        androidx.navigation.c_2 controller = mainActivity.navController;
        if (controller != null) {
            j_2 destination = controller.g();
            // A destination without a label gives "null", which never matches the menu title, so
            // such screens use multiple selection.
            mainActivity.currentFragment = String.valueOf(destination != null ? destination.f : null);
            CharSequence text = mainActivity.getText(R.string.menu_compress_one);
            k_2.e(text, "getText(R.string.menu_compress_one)");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            String str = mainActivity.currentFragment;
            if (str != null) {
                try {
                    // Mode 1 is stored for multiple selection and 0 for single.
                    if (!k_2.a(str, text)) {
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                        m_2.a(mainActivity.getApplicationContext()).edit().putInt("getPreviousMode", 1).apply();
                    } else {
                        m_2.a(mainActivity.getApplicationContext()).edit().putInt("getPreviousMode", 0).apply();
                    }
                } catch (Exception unused) {
                    // The previous mode is not saved if the preferences cannot be written.
                }
                // Limits results to documents that can be opened as a stream.
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                sb.j_2.y.getClass();
                sb.j_2.a_2.a().h();
                androidx.activity.result.b_2<Intent> launcher = mainActivity.startForResultPickImage;
                if (launcher != null) {
                    launcher.a(intent);
                } else {
                    k_2.l("startForResultChoosePhotos");
                    throw null;
                }
            } else {
                k_2.l("currentFragment");
                throw null;
            }
        } else {
            k_2.l("navController");
            throw null;
        }
    }
}
