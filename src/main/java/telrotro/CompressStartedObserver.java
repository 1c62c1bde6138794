/*
 * Rebuilds the compress-many screen's state from the view model each time the observed flag
 * changes; the Boolean passed in is never read. The loading flag is checked first, then
 * showResults, then the compressed and selected counts, and the controls are re-enabled at the
 * end.
 */
package telrotro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.telrotro.TelroTroViewModel;

import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;

/**
 * Puts the compress-many screen in the state of the last run when it is (re)built: controls off
 * while the run goes on, else its result (as TelroTroObserver shows it) and the controls back.
 */
public final class CompressStartedObserver implements Observer<Boolean> {
    public final TelroTroFragment fragment;

    public CompressStartedObserver(TelroTroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean started) {
        TelroTroViewModel viewModel = fragment.telroTroViewModel;
        // While loading is true the controls are disabled and the method returns at once, so
        // enableUiAfterCompress is skipped until the run ends.
        if (isTrue(viewModel.loading)) {
            fragment.disableUiBeforeCompress();
            return;
        }
        // When showResults is false, the only remaining step is re-enabling the controls.
        if (isTrue(viewModel.showResults)) {
            fragment.saveResultDisplayedFlag(true);
            fragment.showCompressFinishedStatus();
            Integer compressed = viewModel.mCompressedArraySize == null ? null : viewModel.mCompressedArraySize.getValue();
            // A null or zero compressed count is a failure. For example, 0 compressed out of 5
            // selected shows the failed state with the image layout and the count 5.
            if (compressed != null && compressed > 0) {
                fragment.loadPhotoList();
                fragment.showCompressResult();
                fragment.hideImageViewLayout();
            } else {
                fragment.showCompressFailed();
                fragment.hideRecyclerView();
                fragment.showImageViewLayout();
                Integer selected = viewModel.selectedArraySize == null ? null : viewModel.selectedArraySize.getValue();
                if (selected != null) {
                    fragment.showSelectedCount(selected);
                }
            }
        }
        fragment.enableUiAfterCompress();
    }

    /**
     * A null LiveData and a null value both read as false.
     */
    private static boolean isTrue(LiveData<Boolean> flag) {
        return flag != null && Boolean.TRUE.equals(flag.getValue());
    }
}
