package telrotro;

import android.view.View;

import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;

/**
 * Puts the compress-many panel into quality mode (true) or target-size mode (false), as saved
 * under "getQualityYesOrNoMany". It only sets view state and the switch.
 */
public final class RestoreQualityRunnable implements Runnable {
    public final TelroTroFragment fragment;
    public final boolean quality;

    public RestoreQualityRunnable(TelroTroFragment fragment, boolean quality) {
        this.fragment = fragment;
        this.quality = quality;
    }

    @Override
    public final void run() {
        int sizeVisibility = quality ? View.GONE : View.VISIBLE;
        fragment.llQualitySeekbar.setVisibility(quality ? View.VISIBLE : View.GONE);
        fragment.reduceTo.setVisibility(sizeVisibility);
        fragment.compressSize.setVisibility(sizeVisibility);
        fragment.spinner.setVisibility(sizeVisibility);
        // The switch listener runs only if the state actually changes.
        fragment.qualitySwitch.setChecked(quality);
    }
}
