/*
 * Holds the compress screen's state as public LiveData fields that other classes replace with new
 * instances, as TelroTroObserver does when a worker finishes. Fields start null.
 */
package app.telrotro;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import runtime.NullChecks;

import java.util.ArrayList;

public final class TelroTroViewModel extends ViewModel {
    /**
     * Typed as LiveData, so holders supply values by assigning a fresh instance rather than by
     * setting a value.
     */
    public LiveData<ArrayList<Uri>> mCompressedArrayUri;
    public LiveData<ArrayList<Uri>> mSelectedArrayUri;

    public LiveData<Boolean> showResults;
    public LiveData<Boolean> showProgress;
    public LiveData<Boolean> loading;

    public LiveData<Long> totalSize;
    public LiveData<Long> highestFileSizeValue;

    public LiveData<Integer> compressCount;
    public LiveData<Boolean> showDialog;
    public LiveData<Boolean> fullSuccess;
    public LiveData<Boolean> partialSuccess;

    public LiveData<Integer> selectedArraySize;
    public LiveData<Integer> mCompressedArraySize;

    // Settings of the run being started, read into the worker's input data.
    public LiveData<Boolean> compressStarted;
    public LiveData<Boolean> compressByQualityYesOrNo;
    public LiveData<Integer> compressToQualityValue;
    public LiveData<Long> enteredCompressFileSizeInBytes;

    /**
     * The only getter; it throws through throwUninitialized when the field is still null.
     */
    public final LiveData<Integer> getSelectedArraySize() {
        LiveData<Integer> liveData = this.selectedArraySize;
        if (liveData != null) {
            return liveData;
        }
        NullChecks.throwUninitialized("mSelectedArraySize");
        throw null;
    }
}
