/*
 * Holds the single-photo screen's state as LiveData fields that other code assigns; only the two
 * quality flags get a value here. Each of the two getters throws when its field was never
 * assigned, so originalFileSize must be set before the compress-to-size path reads it.
 */
package ui.compressone.listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import checks.NullChecks;

public final class CompressOneViewModel extends ViewModel {
    public LiveData<Bitmap> publicBitmapSource;
    public LiveData<Boolean> qualityEnabledShown;
    public LiveData<Integer> thumbWidth;
    public LiveData<Integer> thumbHeight;
    public LiveData<Integer> previewSize;
    public LiveData<String> photoName;
    public LiveData<Uri> finalCompressedPhoto;
    public LiveData<Uri> toBeCompressedPhoto;
    public LiveData<Boolean> qualityEnabled;
    public LiveData<Long> originalFileSize;
    public LiveData<Long> compressedSize;

    public CompressOneViewModel() {
        MutableLiveData<Boolean> enabled = new MutableLiveData<>();
        enabled.setValue(Boolean.FALSE);
        // Both fields refer to one MutableLiveData that starts at false, so a change made through
        // either field is seen through both.
        this.qualityEnabled = enabled;
        this.qualityEnabledShown = enabled;
    }

    public final LiveData<Long> getOriginalFileSize() {
        LiveData<Long> originalFileSize = this.originalFileSize;
        if (originalFileSize != null) {
            return originalFileSize;
        } else {
            NullChecks.throwUninitialized("originalFileSize");
            throw null;
        }
    }

    public final LiveData<String> getPhotoName() {
        LiveData<String> photoName = this.photoName;
        if (photoName != null) {
            return photoName;
        } else {
            NullChecks.throwUninitialized("photoName");
            throw null;
        }
    }
}
