package telrotro;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Handles the compress-many button. In quality mode it starts the run at once; in size mode it
 * checks the entered size first and hands it on in bytes. Without selected photos nothing starts.
 */
public final class CompressClickListener implements View.OnClickListener {
    public final TelroTroFragment fragment;
    public final int kind;

    public CompressClickListener(TelroTroFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.qualitySwitch.isChecked()) {
            EditText compressSize = fragment.compressSize;
            String text = compressSize.getText().toString();
            // Empty input asks for a value with the keyboard raised.
            if (text.isEmpty()) {
                fragment.showKeyboard(compressSize);
                Snackbar.make(compressSize, R.string.cantbeempty, Snackbar.LENGTH_LONG).show();
                return;
            }
            // If parsing fails, the value stays 0.0 and is reported as not a number.
            double value = 0.0;
            try {
                value = Double.parseDouble(text);
            } catch (Exception e) {
            }
            if (value == 0.0 || Double.isNaN(value)) {
                Snackbar.make(compressSize, R.string.notanumber, Snackbar.LENGTH_LONG).show();
                return;
            }
            // Units are decimal: 200 KB gives 200000 bytes, 2 MB gives 2000000 bytes. A negative
            // entry is reported as empty, like missing input.
            double bytes = value * 1000;
            if (!fragment.getKbSelected()) {
                bytes *= 1000;
            }
            if (bytes <= 0.0) {
                fragment.showKeyboard(compressSize);
                Snackbar.make(compressSize, R.string.cantbeempty, Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity()).edit();
                editor.putString("getCompressValueTelroTro", text);
                editor.apply();
            } catch (Exception e) {
            }
            fragment.setEnteredFileSize(bytes);
        }
        LiveData<ArrayList<Uri>> selected = fragment.telroTroViewModel.mSelectedArrayUri;
        if (selected == null || selected.getValue() == null || selected.getValue().isEmpty()) {
            return;
        }
        fragment.startCompress();
    }
}
