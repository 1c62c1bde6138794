/*
 * Key listener for the compress-many size field. It acts only on the release of Enter: it writes
 * the field's text to default shared preferences under the same key CompressClickListener uses,
 * then hides the keyboard through the view's window token and clears focus.
 */
package telrotro;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;

/**
 * Enter in the compress-many size field: keeps the text under "getCompressValueTelroTro", hides
 * the keyboard and leaves the field. Other keys go on to the field.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final TelroTroFragment fragment;

    public EnterKeyListener(TelroTroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // The press of Enter does nothing here but is still consumed by the return below, so the
        // field never handles Enter itself.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // A failed save, such as requireActivity throwing when the fragment is detached, is
            // swallowed so the keyboard still hides.
            try {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity()).edit();
                editor.putString("getCompressValueTelroTro", fragment.compressSize.getText().toString());
                editor.apply();
            } catch (Exception e) {
            }
            // The input service is looked up from the view's context and may be null, in which
            // case only the focus is cleared.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            view.clearFocus();
        }
        return true;
    }
}
