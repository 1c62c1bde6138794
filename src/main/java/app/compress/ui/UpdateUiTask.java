/*
 * Runs through runOnUiThread after ImageLoadTask has decoded a photo. It copies the load results
 * from the activity into the view model as fresh LiveData, then updates the fragment's views. The
 * fragment shows its compress label, the original size text and the preview. It also hides the
 * compressed size and the progress, shows the image layout, and sets up and then hides the share
 * button. Each property is re-read before use. The first one missing throws, and the steps before
 * it stay applied.
 */
package app.compress.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ui.compressone.listeners.CompressOneViewModel;

public final class UpdateUiTask implements Runnable {
    public final MainActivity activity;
    /**
     * Shared with ImageLoadTask, which stores the kilobyte text here before posting this task.
     */
    public final Ref.ObjectRef kbHolder;
    /**
     * Shared with ImageLoadTask, which stores the megabyte text here before posting this task.
     */
    public final Ref.ObjectRef mbHolder;

    public UpdateUiTask(MainActivity mainActivity, Ref.ObjectRef kbHolder2, Ref.ObjectRef mbHolder2) {
        this.activity = mainActivity;
        this.kbHolder = kbHolder2;
        this.mbHolder = mbHolder2;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // These checks throw NullPointerException if the task was built with a null argument.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Ref.ObjectRef objectHolder = this.kbHolder;
        Intrinsics.checkNotNullParameter(objectHolder, "$kb");
        Ref.ObjectRef objectHolder2 = this.mbHolder;
        Intrinsics.checkNotNullParameter(objectHolder2, "$mb");
        // The view model is re-read before every write. Like the fragment below, it must already
        // be set, or the chain stops with UninitializedPropertyAccessException.
        CompressOneViewModel compressOneViewModel = mainActivity.compressOneViewModel;
        if (compressOneViewModel != null) {
            // originalSize is the raw byte count ImageLoadTask stored, not its formatted text.
            compressOneViewModel.originalFileSize = mainActivity.liveLong(mainActivity.originalSize);
            CompressOneViewModel compressOneViewModel2 = mainActivity.compressOneViewModel;
            if (compressOneViewModel2 != null) {
                Uri uri = mainActivity.selectedUri;
                // selectedUri must be set before this task runs. A null throws
                // NullPointerException here, after originalFileSize has already been replaced.
                Intrinsics.checkNotNull(uri);
                // setValue must run on the main thread, and this task runs there when posted
                // through runOnUiThread.
                MutableLiveData<Uri> uriData = new MutableLiveData<>();
                uriData.setValue(uri);
                // The field gets a new LiveData object, so observers attached to the previous
                // object are not notified of this URI. Code must read the field again to see it.
                compressOneViewModel2.toBeCompressedPhoto = uriData;
                CompressOneViewModel compressOneViewModel3 = mainActivity.compressOneViewModel;
                if (compressOneViewModel3 != null) {
                    String str = mainActivity.photoName;
                    if (str != null) {
                        MutableLiveData<String> nameData = new MutableLiveData<>();
                        nameData.setValue(str);
                        // photoName holds the text ImageLoadTask kept before the first dot of the
                        // display name.
                        compressOneViewModel3.photoName = nameData;
                        CompressOneViewModel compressOneViewModel4 = mainActivity.compressOneViewModel;
                        if (compressOneViewModel4 != null) {
                            // thumbWidth and thumbHeight receive the preview width and height
                            // computed by ImageLoadTask, or 480 and 640 when no bitmap was
                            // available there.
                            compressOneViewModel4.thumbWidth = mainActivity.liveInt(mainActivity.thumbWidth);
                            CompressOneViewModel compressOneViewModel5 = mainActivity.compressOneViewModel;
                            if (compressOneViewModel5 != null) {
                                compressOneViewModel5.thumbHeight = mainActivity.liveInt(mainActivity.thumbHeight);
                                CompressOneViewModel compressOneViewModel6 = mainActivity.compressOneViewModel;
                                if (compressOneViewModel6 != null) {
                                    Bitmap bitmap = mainActivity.resultBitmap;
                                    if (bitmap != null) {
                                        MutableLiveData<Bitmap> bitmapData = new MutableLiveData<>();
                                        bitmapData.setValue(bitmap);
                                        // resultBitmap is the full decoded and rotated bitmap. The
                                        // smaller thumbnail reaches the fragment separately
                                        // through showPreview.
                                        compressOneViewModel6.publicBitmapSource = bitmapData;
                                        CompressOneViewModel compressOneViewModel7 = mainActivity.compressOneViewModel;
                                        if (compressOneViewModel7 != null) {
                                            // Each newly loaded photo starts with quality
                                            // disabled.
                                            compressOneViewModel7.qualityEnabled = mainActivity.liveBoolean(false);
                                            CompressOneFragment compressOneFragment = mainActivity.compressOneFragment;
                                            if (compressOneFragment != null) {
                                                compressOneFragment.showCompressLabel();
                                                CompressOneFragment compressOneFragment2 = mainActivity.compressOneFragment;
                                                if (compressOneFragment2 != null) {
                                                    // With "1234.57" and "1.23" in the holders, this
                                                    // joins with spaces: the filesize label with ":
                                                    // 1234.57", then the kb label, the or word, "1.23"
                                                    // and the mb label. A holder that was never filled
                                                    // prints as "null".
                                                    String str2 = mainActivity.getResources().getString(R.string.filesize) + ": " + ((String) objectHolder.element) + " " + mainActivity.getResources().getString(R.string.kb) + " " + mainActivity.getResources().getString(R.string.or) + " " + ((String) objectHolder2.element) + " " + mainActivity.getResources().getString(R.string.mb);
                                                    Intrinsics.checkNotNullParameter(str2, "value");
                                                    // The fragment's fileSizeOriginal view must be set,
                                                    // or the chain stops here.
                                                    TextView textView = compressOneFragment2.fileSizeOriginal;
                                                    if (textView != null) {
                                                        textView.setText(str2);
                                                        CompressOneFragment compressOneFragment3 = mainActivity.compressOneFragment;
                                                        if (compressOneFragment3 != null) {
                                                            Bitmap bitmap2 = mainActivity.previewBitmap;
                                                            if (bitmap2 != null) {
                                                                Uri uri2 = mainActivity.selectedUri;
                                                                Intrinsics.checkNotNull(uri2);
                                                                // previewBitmap is the thumbnail cut by
                                                                // ImageLoadTask. If it was never set, the chain
                                                                // stops here, with the size text already updated.
                                                                compressOneFragment3.showPreview(bitmap2, uri2);
                                                                CompressOneFragment compressOneFragment4 = mainActivity.compressOneFragment;
                                                                if (compressOneFragment4 != null) {
                                                                    View view = compressOneFragment4.fileSizeCompressed;
                                                                    if (view != null) {
                                                                        // INVISIBLE hides the compressed size but keeps its
                                                                        // space in the layout, unlike GONE.
                                                                        view.setVisibility(View.INVISIBLE);
                                                                        CompressOneFragment compressOneFragment5 = mainActivity.compressOneFragment;
                                                                        if (compressOneFragment5 != null) {
                                                                            Uri uri3 = mainActivity.selectedUri;
                                                                            Intrinsics.checkNotNull(uri3);
                                                                            // The share button is set up for this URI here and
                                                                            // hidden again as the last step.
                                                                            compressOneFragment5.setupShareButton(uri3);
                                                                            CompressOneFragment compressOneFragment6 = mainActivity.compressOneFragment;
                                                                            if (compressOneFragment6 != null) {
                                                                                // The progress indicator is hidden only after the
                                                                                // preview and labels are in place, so a failure
                                                                                // earlier in the chain leaves it visible.
                                                                                compressOneFragment6.setProgressVisible(false);
                                                                                CompressOneFragment compressOneFragment7 = mainActivity.compressOneFragment;
                                                                                if (compressOneFragment7 != null) {
                                                                                    View view2 = compressOneFragment7.imageViewLayout;
                                                                                    if (view2 != null) {
                                                                                        // The image layout becomes visible only after its
                                                                                        // contents have been set.
                                                                                        view2.setVisibility(View.VISIBLE);
                                                                                        CompressOneFragment compressOneFragment8 = mainActivity.compressOneFragment;
                                                                                        if (compressOneFragment8 != null) {
                                                                                            compressOneFragment8.hideShareButton();
                                                                                            // System.out output goes to the platform log,
                                                                                            // marking that every step above has completed.
                                                                                            System.out.println("REACHED DESTINATION agaf");
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                                                            throw null;
                                                                                        }
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("imageViewLayoutLinearVertical");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("fileSizeCompressed");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("publicBitmapThumbnail");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("fileSizeOriginal");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("activeFragmentCompressOne");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("publicBitmapSource");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photoname");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("compressOneViewModel");
            throw null;
        }
    }
}
