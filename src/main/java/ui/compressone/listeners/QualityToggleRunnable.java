/*
 * Applies a quality mode to the screen in one step, setting the same visibility pattern as the
 * quality switch listener and also moving the switch itself to match. Unlike that listener, it
 * writes no preference, leaves fileSizeCompressed untouched and neither shows nor hides the
 * keyboard. Because it changes views, it must run on the main thread.
 */
package ui.compressone.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class QualityToggleRunnable implements Runnable {
    public final boolean quality;
    public final CompressOneFragment fragment;

    public QualityToggleRunnable(CompressOneFragment fragment, boolean quality) {
        this.quality = quality;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.quality) {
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
            SwitchCompat qualitySwitch = this.fragment.qualitySwitch;
            if (qualitySwitch == null) {
                NullChecks.throwUninitialized("qualitySwitch");
                throw null;
            }
            // setChecked notifies any checked-change listener on the switch when the state
            // actually changes, so such a listener may run and repeat these visibility changes.
            qualitySwitch.setChecked(true);
            View fileSizeOriginal = this.fragment.fileSizeOriginal;
            if (fileSizeOriginal == null) {
                NullChecks.throwUninitialized("fileSizeOriginal");
                throw null;
            }
            // Only the original-size label changes; INVISIBLE keeps its space in the layout.
            fileSizeOriginal.setVisibility(View.INVISIBLE);
            return;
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
        SwitchCompat qualitySwitch = this.fragment.qualitySwitch;
        if (qualitySwitch == null) {
            NullChecks.throwUninitialized("qualitySwitch");
            throw null;
        }
        // With quality false, the switch is cleared only after the size controls are visible
        // again.
        qualitySwitch.setChecked(false);
        View fileSizeOriginal = this.fragment.fileSizeOriginal;
        if (fileSizeOriginal == null) {
            NullChecks.throwUninitialized("fileSizeOriginal");
            throw null;
        }
        fileSizeOriginal.setVisibility(View.VISIBLE);
    }
}
