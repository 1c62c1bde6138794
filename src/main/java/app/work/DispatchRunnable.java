/*
 * Bundles two unrelated callbacks behind one Runnable, chosen by kind and fed by the two Object
 * fields, which run() casts to the types its branch expects, so a mismatched pair fails with
 * ClassCastException. Kind 0 runs a command queued by SerialExecutor and then tells that executor
 * to start its next task. Any other kind applies a compression outcome to a CompressOneFragment.
 * On success it posts the size and photo Uri to the view model and shows the size text. On failure
 * it either hands the work to a new thread or restores the controls and shows a can't-compress
 * message. The fragment branch sets LiveData values and touches views, so it has to run on the
 * main thread.
 */
package app.work;

import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import app.compress.ui.ActivityUtils;
import app.compress.CompressToSizeRunnable;
import ui.compressone.listeners.CompressOneViewModel;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DispatchRunnable implements Runnable {
    // selects which action run() performs on first and second
    public final int kind;
    /**
     * For kind 0 this is the queued command to run; for any other kind it is a Ref.BooleanRef
     * whose element says whether compression succeeded.
     */
    public final Object first;
    /**
     * For kind 0 this is the SerialExecutor that queued the command; for any other kind it is the
     * CompressOneFragment to update.
     */
    public final Object second;


    /**
     * Arguments come in the order (first, kind, second), unlike the field order;
     * SerialExecutor.execute builds one as (command, 0, this).
     */
    public DispatchRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final Runnable runnable = (Runnable) first;
                SerialExecutor serialExecutor = (SerialExecutor) second;
                // Both checks stop with the given names if an argument is null, before the command
                // runs.
                Intrinsics.checkNotNullParameter(runnable, "$command");
                Intrinsics.checkNotNullParameter(serialExecutor, "this$0");
                try {
                    runnable.run();
                } finally {
                    serialExecutor.scheduleNext();
                }
                return;
            }
            // Any kind other than 0, including a negative one, lands here. first must be
            // the compression outcome and second the fragment.
            default: {
                final Ref.BooleanRef compressResult = (Ref.BooleanRef) first;
                CompressOneFragment compressOneFragment = (CompressOneFragment) second;

                // These are the same null checks as kind 0, named after the captured success flag
                // and the fragment.
                Intrinsics.checkNotNullParameter(compressResult, "$success");
                Intrinsics.checkNotNullParameter(compressOneFragment, "this$0");

                // When compressResult is set, the result views are filled in. Otherwise the
                // fragment is reset for another attempt, unless the quality path below hands the
                // work off first.
                if (compressResult.element) {
                    CompressOneViewModel compressOneViewModel = compressOneFragment.compressOneViewModel;
                    if (compressOneViewModel == null) {
                        // throwUninitializedPropertyAccessException always throws; the throw null
                        // after it only tells the compiler this path ends. The same pair guards
                        // each fragment field read below that may not be set yet.
                        Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                        throw null;
                    }
                    // The same compressedSize value is posted to the view model and is then divided to
                    // build the displayed size text.
                    long j = compressOneFragment.compressedSize;
                    // A new MutableLiveData replaces the view model's field rather than updating
                    // the old one, so observers of the earlier instance see no change; setValue
                    // here needs the main thread.
                    MutableLiveData<Long> sizeData = new MutableLiveData<>();
                    sizeData.setValue(j);
                    compressOneViewModel.compressedSize = sizeData;

                    CompressOneViewModel compressOneViewModel2 = compressOneFragment.compressOneViewModel;
                    if (compressOneViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                        throw null;
                    }
                    Uri uri = compressOneFragment.photoUri;
                    // Success assumes photoUri is set; checkNotNull throws if it is null.
                    Intrinsics.checkNotNull(uri);
                    MutableLiveData<Uri> uriData = new MutableLiveData<>();
                    uriData.setValue(uri);
                    compressOneViewModel2.finalCompressedPhoto = uriData;

                    View view = compressOneFragment.fileSizeOriginal;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fileSizeOriginal");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);

                    FragmentActivity activity1 = compressOneFragment.requireActivity();
                    // requireActivity throws if the fragment is not attached; ActivityUtils.update
                    // runs only when the host is an AppCompatActivity and is skipped otherwise.
                    AppCompatActivity activity2 = activity1 instanceof AppCompatActivity ? (AppCompatActivity) activity1 : null;
                    if (activity2 != null) {
                        ActivityUtils.update(activity2);
                    }
                    compressOneFragment.finishCompressing();

                    // Sizes are divided by 1000 and 1000000 as floats and printed with two
                    // decimals in the default locale, e.g. compressedSize 1536000 gives "1536.00"
                    // and "1.54".
                    String format = String.format("%.2f", (float) compressOneFragment.compressedSize / 1000);
                    String format2 = String.format("%.2f", (float) compressOneFragment.compressedSize / 1000000);

                    // The text reads: the compressed_file_size string, ": ", the kB figure, kb,
                    // or, the MB figure, mb, with a space between each part.
                    StringBuilder sb2 = new StringBuilder();

                    sb2.append(compressOneFragment.getResources().getString(R.string.compressed_file_size));
                    sb2.append(": ");
                    sb2.append(format);
                    sb2.append(" ");

                    sb2.append(compressOneFragment.getResources().getString(R.string.kb));
                    sb2.append(" ");
                    sb2.append(compressOneFragment.getResources().getString(R.string.or));
                    sb2.append(" ");
                    sb2.append(format2);
                    sb2.append(" ");

                    sb2.append(compressOneFragment.getResources().getString(R.string.mb));
                    String compressedFileText = sb2.toString();

                    TextView textView = compressOneFragment.fileSizeCompressed;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fileSizeCompressed");
                        throw null;
                    }
                    textView.setText(compressedFileText);
                } else {
                    // With quality enabled, the flag is cleared first and the work goes to a new
                    // thread running CompressToSizeRunnable with 3, skipping the reset below;
                    // since the flag is now off, reaching this branch again leads to the reset.
                    if (compressOneFragment.qualityEnabled) {
                        compressOneFragment.qualityEnabled = false;
                        new Thread(new CompressToSizeRunnable(compressOneFragment, 3)).start();
                        return;
                    }

                    CompressOneViewModel compressOneViewModel3 = compressOneFragment.compressOneViewModel;
                    if (compressOneViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                        throw null;
                    }
                    // Both quality flags in the view model are replaced with LiveData from
                    // createBooleanData(false); the fragment's own qualityEnabled is already false
                    // on this path.
                    compressOneViewModel3.qualityEnabled = compressOneFragment.createBooleanData(false);
                    CompressOneViewModel other = compressOneFragment.compressOneViewModel;
                    if (other == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                        throw null;
                    }
                    other.qualityEnabledShown = compressOneFragment.createBooleanData(false);
                    // isKb only picks the unit label, and mbValue is printed through Double's
                    // toString, e.g. mbValue 500.0 with isKb gives the cantcompress string, "
                    // 500.0 ", the kb string, " ", a line break, then the try_again string.
                    if (compressOneFragment.isKb) {
                        TextView fileSize = compressOneFragment.fileSizeCompressed;
                        if (fileSize == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fileSizeCompressed");
                            throw null;
                        }
                        // Arrays.copyOf with length 5 yields the same five arguments, one per %s.
                        String cannotCompressText = String.format("%s%s%s%s%s", Arrays.copyOf(new Object[]{compressOneFragment.getResources().getString(R.string.cantcompress), " ", Double.valueOf(compressOneFragment.mbValue),
                                " " + compressOneFragment.getResources().getString(R.string.kb) + " \n",
                                compressOneFragment.getResources().getString(R.string.try_again)}, 5));
                        Intrinsics.checkNotNullExpressionValue(cannotCompressText, "format(format, *args)");
                        fileSize.setText(cannotCompressText);
                    } else {
                        TextView fileSize2 = compressOneFragment.fileSizeCompressed;
                        if (fileSize2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fileSizeCompressed");
                            throw null;
                        }
                        String cannotCompressText2 = String.format("%s%s%s%s%s", Arrays.copyOf(new Object[]{compressOneFragment.getResources().getString(R.string.cantcompress), " ", Double.valueOf(compressOneFragment.mbValue),
                                " " + compressOneFragment.getResources().getString(R.string.mb) + " \n",
                                compressOneFragment.getResources().getString(R.string.try_again)}, 5));
                        Intrinsics.checkNotNullExpressionValue(cannotCompressText2, "format(format, *args)");
                        fileSize2.setText(cannotCompressText2);
                    }
                    // compressSize is emptied here and focused just after, ready for the next
                    // attempt.
                    TextView compressText = compressOneFragment.compressSize;
                    if (compressText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressSize");
                        throw null;
                    }
                    compressText.setText("");
                    View compressSize = compressOneFragment.compressSize;
                    if (compressSize == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressSize");
                        throw null;
                    }
                    compressSize.requestFocus();
                    MainActivity mainActivity = compressOneFragment.mainActivity;
                    if (mainActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                        throw null;
                    }
                    mainActivity.getFab().show();
                    Spinner spinner = compressOneFragment.spinner;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinner");
                        throw null;
                    }
                    // The spinner, the size field, the quality switch and the compress button are
                    // re-enabled, while the photo view is disabled and made unclickable.
                    spinner.setEnabled(true);
                    View compressSize2 = compressOneFragment.compressSize;
                    if (compressSize2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressSize");
                        throw null;
                    }
                    compressSize2.setEnabled(true);
                    View photoViewOne = compressOneFragment.photoViewOne;
                    if (photoViewOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photoViewOne");
                        throw null;
                    }
                    photoViewOne.setEnabled(false);
                    View qualitySwitch = compressOneFragment.qualitySwitch;
                    if (qualitySwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qualitySwitch");
                        throw null;
                    }
                    qualitySwitch.setEnabled(true);
                    View compressButton = compressOneFragment.compressButton;
                    if (compressButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressButton");
                        throw null;
                    }
                    compressButton.setEnabled(true);
                    TextView compressTextButton = compressOneFragment.compressButton;
                    if (compressTextButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressButton");
                        throw null;
                    }
                    // The compress button, still enabled, now shows the failed string, and the
                    // share button is hidden next.
                    compressTextButton.setText(R.string.failed);
                    compressOneFragment.hideShareButton();
                    View fileSizeCompressed = compressOneFragment.fileSizeCompressed;
                    if (fileSizeCompressed == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fileSizeCompressed");
                        throw null;
                    }
                    fileSizeCompressed.setVisibility(View.VISIBLE);
                    View photoViewOne2 = compressOneFragment.photoViewOne;
                    if (photoViewOne2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photoViewOne");
                        throw null;
                    }
                    photoViewOne2.setClickable(false);
                    View progressBar = compressOneFragment.progressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    // GONE hides the progress bar without it taking layout space, while the
                    // failure message stays visible.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
