package telrotro;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;

/**
 * Reacts when the user flips the compress-many quality switch. It saves the choice under
 * "getQualityYesOrNoMany", swaps the visible controls and, in size mode, raises the keyboard.
 */
public final class QualitySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TelroTroFragment fragment;

    public QualitySwitchListener(TelroTroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean quality) {
        // A failure, such as the fragment not being attached, is ignored so the UI still switches.
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity()).edit();
            editor.putBoolean("getQualityYesOrNoMany", quality);
            editor.apply();
        } catch (Exception e) {
        }
        new RestoreQualityRunnable(fragment, quality).run();
        if (quality) {
            InputMethodManager imm = (InputMethodManager) compoundButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(fragment.compressSize.getWindowToken(), 0);
            }
        } else {
            fragment.showKeyboard(fragment.compressSize);
        }
    }
}
