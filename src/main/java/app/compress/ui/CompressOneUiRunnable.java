package app.compress.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;


/**
 * App lambdas of the compress-one screen, chosen by kind; both are posted with runOnUiThread.
 * Kind 5 (target MainActivity) is the first UI step of loading a photo: the progress bar shows and
 * the image layout hides until UpdateUiTask shows it again. Kind 6 (target CompressOneFragment) is
 * the last UI step of the quality job: it records and shows the saved photo and its size, or the
 * failed label when nothing was saved.
 */
public final class CompressOneUiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CompressOneUiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                CompressOneFragment fragment = ((MainActivity) this.target).compressOneFragment;
                if (fragment == null) {
                    return;
                }
                fragment.setProgressVisible(true);
                fragment.imageViewLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 6: {
                CompressOneFragment fragment = (CompressOneFragment) this.target;
                if (fragment.photoUri == null) {
                    // The gallery gave no row, so nothing was saved: the controls come back and
                    // the button shows the failed label, as after a failed size job.
                    fragment.mainActivity.getFab().show();
                    fragment.spinner.setEnabled(true);
                    fragment.compressSize.setEnabled(true);
                    fragment.qualitySwitch.setEnabled(true);
                    fragment.compressButton.setEnabled(true);
                    fragment.compressButton.setText(R.string.failed);
                    fragment.setProgressVisible(false);
                    return;
                }
                // compressedSize holds the saved photo's size in bytes, photoUri its MediaStore uri.
                fragment.compressOneViewModel.compressedSize = new MutableLiveData<>(fragment.compressedSize);
                fragment.compressOneViewModel.finalCompressedPhoto = new MutableLiveData<>(fragment.photoUri);
                FragmentActivity activity = fragment.requireActivity();
                if (activity instanceof AppCompatActivity) {
                    ActivityUtils.update((AppCompatActivity) activity);
                }
                fragment.finishCompressing();
                // Reads "<compressed_file_size>: X <kb> <or> Y <mb>", as the size job shows it.
                fragment.fileSizeCompressed.setText(String.format("%s: %.2f %s %s %.2f %s",
                        fragment.getString(R.string.compressed_file_size), (float) fragment.compressedSize / 1000,
                        fragment.getString(R.string.kb), fragment.getString(R.string.or),
                        (float) fragment.compressedSize / 1000000, fragment.getString(R.string.mb)));
                return;
            }
            default:
                return;
        }
    }
}
