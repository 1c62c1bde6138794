/*
 * Reacts to changes in a compression work request's WorkInfo. Once the work has finished, it
 * copies the worker's output Data into the fragment's TelroTroViewModel, then has the fragment and
 * MainActivity show either the results or a failure. onChanged turns the selected and compressed
 * photo string arrays into Uri lists. It takes the success branch when at least one compressed
 * entry is non-null. Each branch replaces view model LiveData fields with new instances, then
 * checks for a host activity and for MainActivity's isUiActive before touching views. A preference
 * flag that is read at the start lets an already displayed result pass through untouched.
 */
package app.telrotro;

import androidx.work.WorkInfo;

import androidx.preference.PreferenceManager;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;

import app.compress.ui.ActivityUtils;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;

import kotlin.jvm.internal.ArrayIteratorKt;
import runtime.NullChecks;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds only the fragment; all state it changes lives on the fragment's view model, on its views
 * or on MainActivity.
 */
public final class TelroTroObserver implements Observer {
    public final TelroTroFragment fragment;

    public TelroTroObserver(TelroTroFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The cast assumes this observer is registered on LiveData of WorkInfo; a value of any
        // other type throws ClassCastException here.
        WorkInfo workResult = (WorkInfo) obj;
        TelroTroFragment fragment = this.fragment;
        NullChecks.checkParameter(fragment, "this$0");
        // A result already shown by the compress_finished receiver (the flag is set) is not shown again.
        if (workResult != null && workResult.getState().isFinished() && !PreferenceManager.getDefaultSharedPreferences(fragment.mainActivity).getBoolean("getTelroTroResultDisplayedForWorker", false)) {
            System.out.println("WORK MANAGER RESULT EXECUTION");
            TelroTroViewModel telroTroViewModel = fragment.telroTroViewModel;
            // The view model is read again and checked before each use. If throwUninitialized were
            // to return, throw null still raises a NullPointerException, so the method never goes
            // on without a view model.
            if (telroTroViewModel == null) {
                NullChecks.throwUninitialized("telroTroViewModel");
                throw null;
            }
            // Loading is switched off before the output is examined. A null or empty compressed
            // array, which skips everything else, still clears the loading state.
            telroTroViewModel.loading = fragment.createBooleanLiveData(false);
            Data outputData = workResult.getOutputData();
            // getStringArray gives null when the key is absent; checkNotNull, or at the latest the
            // length read below, then fails, so a finished result without selected_photos throws.
            Object selectedValue = outputData.getStringArray("selected_photos");
            String[] selectedPhotos = selectedValue instanceof String[] ? (String[]) selectedValue : null;
            NullChecks.checkNotNull(selectedPhotos);
            ArrayList<Uri> selectedUris = new ArrayList<>(selectedPhotos.length);
            // Unlike the compressed loop below, this loop does not skip null entries; every string
            // goes straight to Uri.parse.
            Iterator<String> it = ArrayIteratorKt.iterator(selectedPhotos);
            while (it.hasNext()) {
                selectedUris.add(Uri.parse(it.next()));
            }
            Object compressedValue = outputData.getStringArray("compressed_photos");
            String[] compressedPhotos = compressedValue instanceof String[] ? (String[]) compressedValue : null;
            // With compressed_photos missing or of length 0, the method ends here: only loading
            // has changed, and neither views nor MainActivity are touched.
            if (compressedPhotos != null && !(compressedPhotos.length == 0)) {
                ArrayList<Uri> compressedUris = new ArrayList<>(compressedPhotos.length);
                Iterator<String> compressedIterator = ArrayIteratorKt.iterator(compressedPhotos);
                // hasCompressed tells whether a non-null entry was seen. Null entries are skipped, so {
                // null, null } counts as no output and takes the failure path, while { "a", null }
                // gives one compressed Uri.
                boolean hasCompressed = false;
                while (compressedIterator.hasNext()) {
                    String uriString = compressedIterator.next();
                    if (uriString != null) {
                        Uri uri = Uri.parse(uriString);
                        NullChecks.checkExpression(uri, "parse(item)");
                        compressedUris.add(uri);
                        hasCompressed = true;
                    }
                }
                // Set only on the paths that do not return early. The single completeCompression
                // call at the end of the method uses it.
                MainActivity mainActivity;
                if (hasCompressed) {
                    TelroTroViewModel telroTroViewModel2 = fragment.telroTroViewModel;
                    if (telroTroViewModel2 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    // New MutableLiveData objects replace the old fields instead of setting values
                    // on them, so observers attached to the previous instances get no update.
                    // setValue is allowed here because LiveData calls onChanged on the main
                    // thread.
                    MutableLiveData<ArrayList<Uri>> compressedLiveData = new MutableLiveData<>();
                    compressedLiveData.setValue(compressedUris);
                    telroTroViewModel2.mCompressedArrayUri = compressedLiveData;
                    TelroTroViewModel telroTroViewModel3 = fragment.telroTroViewModel;
                    if (telroTroViewModel3 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    MutableLiveData<ArrayList<Uri>> selectedLiveData = new MutableLiveData<>();
                    selectedLiveData.setValue(selectedUris);
                    telroTroViewModel3.mSelectedArrayUri = selectedLiveData;
                    TelroTroViewModel telroTroViewModel4 = fragment.telroTroViewModel;
                    if (telroTroViewModel4 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    // showResults and showProgress are both set to true on the success and the
                    // failure branch alike.
                    telroTroViewModel4.showResults = fragment.createBooleanLiveData(true);
                    TelroTroViewModel telroTroViewModel5 = fragment.telroTroViewModel;
                    if (telroTroViewModel5 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel5.showProgress = fragment.createBooleanLiveData(true);
                    TelroTroViewModel telroTroViewModel6 = fragment.telroTroViewModel;
                    if (telroTroViewModel6 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    // When the key is absent, fullSuccess defaults to true here but to false on
                    // the failure branch; partialSuccess defaults to false on both.
                    telroTroViewModel6.fullSuccess = fragment.createBooleanLiveData(outputData.getBoolean("fullSuccess", true));
                    TelroTroViewModel telroTroViewModel7 = fragment.telroTroViewModel;
                    if (telroTroViewModel7 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel7.partialSuccess = fragment.createBooleanLiveData(outputData.getBoolean("partialSuccess", false));
                    TelroTroViewModel telroTroViewModel8 = fragment.telroTroViewModel;
                    if (telroTroViewModel8 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    // A missing size or count key reads as 0; for example, output without
                    // mCompressedArraySize gives a count of 0.
                    telroTroViewModel8.highestFileSizeValue = fragment.createLongLiveData(outputData.getLong("highestFileSizeValue", 0L));
                    TelroTroViewModel telroTroViewModel9 = fragment.telroTroViewModel;
                    if (telroTroViewModel9 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel9.selectedArraySize = fragment.createIntLiveData(outputData.getInt("mSelectedArraySize", 0));
                    TelroTroViewModel telroTroViewModel10 = fragment.telroTroViewModel;
                    if (telroTroViewModel10 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel10.mCompressedArraySize = fragment.createIntLiveData(outputData.getInt("mCompressedArraySize", 0));
                    // No host activity: nothing is bound, and onTelroTroDone ends handling.
                    if (fragment.getActivity() == null) {
                        System.out.println("manyCompressDone in fragment");
                        FragmentActivity hostActivity = fragment.getActivity();
                        AppCompatActivity appCompatActivity = hostActivity instanceof AppCompatActivity ? (AppCompatActivity) hostActivity : null;
                        if (appCompatActivity != null) {
                            ActivityUtils.handleCompressDone(appCompatActivity);
                        }
                        // A null mainActivity field throws through throwUninitialized instead of
                        // being skipped.
                        MainActivity mainActivity2 = fragment.mainActivity;
                        if (mainActivity2 != null) {
                            mainActivity2.onTelroTroDone();
                            return;
                        } else {
                            NullChecks.throwUninitialized("mainActivity");
                            throw null;
                        }
                    }
                    System.out.println("activity!=null");
                    MainActivity mainActivity3 = fragment.mainActivity;
                    if (mainActivity3 == null) {
                        NullChecks.throwUninitialized("mainActivity");
                        throw null;
                    } else if (mainActivity3.isUiActive()) {
                        fragment.showCompressFinishedStatus();
                        fragment.loadPhotoList();
                        fragment.showCompressResult();
                        fragment.hideImageViewLayout();
                        fragment.enableUiAfterCompress();
                        fragment.saveResultDisplayedFlag(true);
                        MainActivity mainActivity4 = fragment.mainActivity;
                        if (mainActivity4 == null) {
                            NullChecks.throwUninitialized("mainActivity");
                            throw null;
                        } else if (!mainActivity4.isCompletionPending()) {
                            return;
                        } else {
                            mainActivity = fragment.mainActivity;
                            if (mainActivity == null) {
                                NullChecks.throwUninitialized("mainActivity");
                                throw null;
                            }
                        }
                    } else {
                        // With the UI inactive, no views change and saveResultDisplayedFlag is not
                        // called; completeCompression runs at the end of the method.
                        mainActivity = fragment.mainActivity;
                        if (mainActivity == null) {
                            NullChecks.throwUninitialized("mainActivity");
                            throw null;
                        }
                    }
                } else {
                    // Failure branch, reached when every compressed entry is null.
                    // mCompressedArrayUri is not written, so it keeps whatever instance it held
                    // before.
                    TelroTroViewModel telroTroViewModel11 = fragment.telroTroViewModel;
                    if (telroTroViewModel11 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel11.highestFileSizeValue = fragment.createLongLiveData(outputData.getLong("highestFileSizeValue", 0L));
                    TelroTroViewModel telroTroViewModel12 = fragment.telroTroViewModel;
                    if (telroTroViewModel12 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    MutableLiveData<ArrayList<Uri>> selectedLiveData = new MutableLiveData<>();
                    selectedLiveData.setValue(selectedUris);
                    telroTroViewModel12.mSelectedArrayUri = selectedLiveData;
                    TelroTroViewModel telroTroViewModel13 = fragment.telroTroViewModel;
                    if (telroTroViewModel13 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel13.selectedArraySize = fragment.createIntLiveData(outputData.getInt("mSelectedArraySize", 0));
                    TelroTroViewModel telroTroViewModel14 = fragment.telroTroViewModel;
                    if (telroTroViewModel14 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel14.mCompressedArraySize = fragment.createIntLiveData(outputData.getInt("mCompressedArraySize", 0));
                    TelroTroViewModel telroTroViewModel15 = fragment.telroTroViewModel;
                    if (telroTroViewModel15 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel15.showResults = fragment.createBooleanLiveData(true);
                    TelroTroViewModel telroTroViewModel16 = fragment.telroTroViewModel;
                    if (telroTroViewModel16 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel16.showProgress = fragment.createBooleanLiveData(true);
                    TelroTroViewModel telroTroViewModel17 = fragment.telroTroViewModel;
                    if (telroTroViewModel17 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    // Default false, unlike the success branch, so a failure without a fullSuccess
                    // key never reads as full success.
                    telroTroViewModel17.fullSuccess = fragment.createBooleanLiveData(outputData.getBoolean("fullSuccess", false));
                    TelroTroViewModel telroTroViewModel18 = fragment.telroTroViewModel;
                    if (telroTroViewModel18 == null) {
                        NullChecks.throwUninitialized("telroTroViewModel");
                        throw null;
                    }
                    telroTroViewModel18.partialSuccess = fragment.createBooleanLiveData(outputData.getBoolean("partialSuccess", false));
                    // No host activity: only onTelroTroFailed is called.
                    if (fragment.getActivity() == null) {
                        MainActivity mainActivity5 = fragment.mainActivity;
                        if (mainActivity5 != null) {
                            mainActivity5.onTelroTroFailed();
                            return;
                        } else {
                            NullChecks.throwUninitialized("mainActivity");
                            throw null;
                        }
                    } else {
                        System.out.println("activity!=null");
                        MainActivity mainActivity6 = fragment.mainActivity;
                        if (mainActivity6 == null) {
                            NullChecks.throwUninitialized("mainActivity");
                            throw null;
                        } else if (mainActivity6.isUiActive()) {
                            MainActivity mainActivity7 = fragment.mainActivity;
                            if (mainActivity7 == null) {
                                NullChecks.throwUninitialized("mainActivity");
                                throw null;
                            } else if (mainActivity7.isCompletionPending()) {
                                MainActivity mainActivity8 = fragment.mainActivity;
                                if (mainActivity8 != null) {
                                    mainActivity8.completeCompression();
                                } else {
                                    NullChecks.throwUninitialized("mainActivity");
                                    throw null;
                                }
                            }
                            // The flag is saved before the failure views are shown; the status,
                            // failure message and image layout then replace the result list.
                            fragment.saveResultDisplayedFlag(true);
                            fragment.showCompressFinishedStatus();
                            fragment.showCompressFailed();
                            fragment.hideRecyclerView();
                            fragment.enableUiAfterCompress();
                            fragment.showImageViewLayout();
                            TelroTroViewModel telroTroViewModel19 = fragment.telroTroViewModel;
                            if (telroTroViewModel19 == null) {
                                NullChecks.throwUninitialized("telroTroViewModel");
                                throw null;
                            }
                            // selectedArraySize was replaced just above, so this reads the count
                            // taken from mSelectedArraySize in this same call. A null value skips
                            // showSelectedCount.
                            Integer num = (Integer) telroTroViewModel19.getSelectedArraySize().getValue();
                            if (num != null) {
                                fragment.showSelectedCount(num);
                                return;
                            }
                            return;
                        } else {
                            mainActivity = fragment.mainActivity;
                            if (mainActivity == null) {
                                NullChecks.throwUninitialized("mainActivity");
                                throw null;
                            }
                        }
                    }
                }
                // Reached in three cases: success with the UI active and a completion pending,
                // success with the UI inactive, and failure with the UI inactive.
                mainActivity.completeCompression();
            }
        }
    }
}
