/*
 * Reacts to the quality switch by saving the choice in default preferences and switching the
 * screen between quality mode and target-size mode. Quality mode shows the quality controls and
 * removes the size label, input and spinner. It also blanks both file-size labels, then hides the
 * keyboard after a delay. Size mode reverses this and opens the keyboard on the size input. The
 * preference is written before the views change, and a failed write is ignored, so the views still
 * switch.
 */
package ui.compressone.listeners;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class QualitySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressOneFragment fragment;

    public QualitySwitchListener(CompressOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean quality) {
        if (quality) {
            try {
                // requireActivity throws on a detached fragment; the catch then skips only the
                // save, not the view changes.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireActivity()).edit();
                editor.putBoolean("getQualityYesOrNo", true);
                editor.apply();
            } catch (Exception e) {
            }
            View qualityLinearLayout = this.fragment.qualityLinearLayout;
            if (qualityLinearLayout == null) {
                NullChecks.throwUninitialized("qualityLinearLayout");
                throw null;
            }
            qualityLinearLayout.setVisibility(View.VISIBLE);
            View reduce_to = this.fragment.reduceTo;
            if (reduce_to == null) {
                NullChecks.throwUninitialized("reduceTo");
                throw null;
            }
            // GONE frees the space of the size controls, while the INVISIBLE labels below keep
            // their space so the layout does not shift.
            reduce_to.setVisibility(View.GONE);
            View compressSize = this.fragment.compressSize;
            if (compressSize == null) {
                NullChecks.throwUninitialized("compressSize");
                throw null;
            }
            compressSize.setVisibility(View.GONE);
            View spinner = this.fragment.spinner;
            if (spinner == null) {
                NullChecks.throwUninitialized("spinner");
                throw null;
            }
            spinner.setVisibility(View.GONE);
            View fileSizeOriginal = this.fragment.fileSizeOriginal;
            if (fileSizeOriginal == null) {
                NullChecks.throwUninitialized("fileSizeOriginal");
                throw null;
            }
            fileSizeOriginal.setVisibility(View.INVISIBLE);
            View fileSizeCompressed = this.fragment.fileSizeCompressed;
            if (fileSizeCompressed == null) {
                NullChecks.throwUninitialized("fileSizeCompressed");
                throw null;
            }
            fileSizeCompressed.setVisibility(View.INVISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper with a 300 ms delay, so the keyboard is dismissed after
            // this callback has returned and the views have changed.
            handler.postDelayed(new HideKeyboardRunnable(this.fragment, 7), 300L);
            return;
        }
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireActivity()).edit();
            editor.putBoolean("getQualityYesOrNo", false);
            editor.apply();
        } catch (Exception e) {
        }
        View qualityLinearLayout = this.fragment.qualityLinearLayout;
        if (qualityLinearLayout == null) {
            NullChecks.throwUninitialized("qualityLinearLayout");
            throw null;
        }
        qualityLinearLayout.setVisibility(View.GONE);
        View reduce_to = this.fragment.reduceTo;
        if (reduce_to == null) {
            NullChecks.throwUninitialized("reduceTo");
            throw null;
        }
        reduce_to.setVisibility(View.VISIBLE);
        View compressSize = this.fragment.compressSize;
        if (compressSize == null) {
            NullChecks.throwUninitialized("compressSize");
            throw null;
        }
        compressSize.setVisibility(View.VISIBLE);
        View spinner = this.fragment.spinner;
        if (spinner == null) {
            NullChecks.throwUninitialized("spinner");
            throw null;
        }
        spinner.setVisibility(View.VISIBLE);
        View fileSizeOriginal = this.fragment.fileSizeOriginal;
        if (fileSizeOriginal == null) {
            NullChecks.throwUninitialized("fileSizeOriginal");
            throw null;
        }
        fileSizeOriginal.setVisibility(View.VISIBLE);
        View fileSizeCompressed = this.fragment.fileSizeCompressed;
        if (fileSizeCompressed == null) {
            NullChecks.throwUninitialized("fileSizeCompressed");
            throw null;
        }
        // fileSizeCompressed stays INVISIBLE in both modes; only the original-size label comes
        // back here.
        fileSizeCompressed.setVisibility(View.INVISIBLE);
        EditText sizeInput = this.fragment.compressSize;
        if (sizeInput == null) {
            NullChecks.throwUninitialized("compressSize");
            throw null;
        }
        // The keyboard opens on the size input once it is visible again, ready for a new target.
        this.fragment.showKeyboard(sizeInput);
    }
}
