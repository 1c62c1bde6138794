/*
 * Runs one of three UI or callback actions chosen by an integer case. Case 0 hands a string to a
 * g_2.a_2 dispatcher's listener. Case 3 handles a finished-compression broadcast for the main
 * activity: it copies intent extras into live values on its view model, calls the success or
 * failure callback, then unregisters the receiver. Case 4 sets up the compressed-photos fragment's
 * grid, hides the progress bar and resets the activity's selection. Any other case value does
 * nothing.
 */
package com.applovin.exoplayer2.b;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.ui.compressedPhotos.CompressedPhotosFragment;

import adapter.PhotoAdapter;

import java.util.ArrayList;

/** Runnable shared by several call sites; {@link #c} selects the action run on {@link #d} with {@link #e}. */
public final class g0_2 implements Runnable {

    /**
     * Chooses the branch in run: 0, 3 or 4; any other value makes run return without acting.
     */
    public final int c;
    /**
     * Receiver of the action, cast per case: a g_2.a_2 dispatcher, the main activity, or the
     * photos fragment.
     */
    public final Object d;
    /**
     * Data for the action, cast per case: the text, the broadcast Intent, or the ProgressBar to
     * hide.
     */
    public final Object e;

    /**
     * Argument order is target, case, argument, unlike h0_2 which takes the case last.
     */
    public g0_2(Object target, int caseIndex, Object argument) {
        this.c = caseIndex;
        this.d = target;
        this.e = argument;
    }

    @Override
    public final void run() {
        switch (c) {
            case 0:
                // g_2.a_2.a(String) posts this case, so the listener's b(String) runs on the
                // dispatcher's handler.
                g_2.a_2.g((g_2.a_2) d, (String) e);
                return;
            case 3: {
                final MainActivity activity = (MainActivity) d;
                final Intent intent = (Intent) e;
                // All handling is skipped once this default-preference flag is true; a missing
                // flag reads as false.
                if (!PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("getTelroTroResultDisplayedForWorker", false)) {
                    System.out.println("BroadcastReceiver");
                    // Loading is set to false before the action is checked, so this happens for
                    // any action that arrives.
                    activity.telroTroViewModel.loading = activity.liveBoolean(false);
                    String action = intent.getAction();
                    // A case-sensitive match, since ignoreCase is false; a null action does not
                    // match, and then the receiver stays registered.
                    if (kotlin.text.StringsKt.equals(action, "compress_finished", false)) {
                        System.out.println("yes display here");
                        String[] selectedPaths = intent.getStringArrayExtra("selected_photos");
                        // Each selected path becomes a Uri in the same order; unlike the
                        // compressed list below, null entries are not skipped.
                        ArrayList<Uri> selectedList = new ArrayList<>(selectedPaths.length);
                        java.util.Iterator iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(selectedPaths);
                        while (iterator.hasNext()) {
                            selectedList.add(Uri.parse((String) iterator.next()));
                        }
                        String[] compressedPaths = intent.getStringArrayExtra("compressed_photos");
                        // A missing or empty compressed extra skips both result branches, but the
                        // receiver is still unregistered below.
                        if (compressedPaths != null && compressedPaths.length != 0) {
                            ArrayList<Uri> compressedList = new ArrayList<>(compressedPaths.length);
                            java.util.Iterator iterator2 = kotlin.jvm.internal.ArrayIteratorKt.iterator(compressedPaths);
                            boolean hasCompressed = false;
                            while (iterator2.hasNext()) {
                                String path = (String) iterator2.next();
                                // Null entries are skipped, and hasCompressed turns true at the
                                // first non-null path. For example, [null, "p"] yields one Uri and
                                // the success branch, while [null, null] leads to the failure
                                // branch.
                                if (path != null) {
                                    Uri uri = Uri.parse(path);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "parse(item)");
                                    compressedList.add(uri);
                                    hasCompressed = true;
                                }
                            }
                            if (hasCompressed) {
                                activity.telroTroViewModel.mCompressedArrayUri = activity.liveUriList(compressedList);
                                activity.telroTroViewModel.showResults = activity.liveBoolean(true);
                                activity.telroTroViewModel.showProgress = activity.liveBoolean(true);
                                // fullSuccess defaults to true here but to false in the failure
                                // branch, so a missing extra reads as success only when at least
                                // one Uri was found.
                                activity.telroTroViewModel.fullSuccess = activity.liveBoolean(intent.getBooleanExtra("fullSuccess", true));
                                activity.telroTroViewModel.partialSuccess = activity.liveBoolean(intent.getBooleanExtra("partialSuccess", false));
                                activity.telroTroViewModel.selectedArraySize = activity.liveInt(intent.getIntExtra("mSelectedArraySize", 0));
                                activity.telroTroViewModel.mCompressedArraySize = activity.liveInt(intent.getIntExtra("mCompressedArraySize", 0));
                                activity.telroTroViewModel.mSelectedArrayUri = activity.liveUriList(selectedList);
                                activity.telroTroViewModel.highestFileSizeValue = activity.liveLong(intent.getLongExtra("highestFileSizeValue", 0));
                                System.out.println("manyCompressDone in MainActivity");
                                activity.onManyCompressDone();
                            } else {
                                activity.telroTroViewModel.showResults = activity.liveBoolean(true);
                                activity.telroTroViewModel.showProgress = activity.liveBoolean(true);
                                activity.telroTroViewModel.fullSuccess = activity.liveBoolean(intent.getBooleanExtra("fullSuccess", false));
                                activity.telroTroViewModel.partialSuccess = activity.liveBoolean(intent.getBooleanExtra("partialSuccess", false));
                                activity.telroTroViewModel.selectedArraySize = activity.liveInt(intent.getIntExtra("mSelectedArraySize", 0));
                                activity.telroTroViewModel.mCompressedArraySize = activity.liveInt(intent.getIntExtra("mCompressedArraySize", 0));
                                activity.telroTroViewModel.mSelectedArrayUri = activity.liveUriList(selectedList);
                                activity.telroTroViewModel.highestFileSizeValue = activity.liveLong(intent.getLongExtra("highestFileSizeValue", 0));
                                activity.onManyCompressFailed();
                            }
                        }
                        // Runs whenever the action matched, whichever branch ran, so later
                        // broadcasts no longer reach finishedReceiver.
                        activity.unregisterReceiver(activity.finishedReceiver);
                    }
                }
                return;
            }
            case 4: {
                final CompressedPhotosFragment fragment = (CompressedPhotosFragment) d;
                final ProgressBar progressBar = (ProgressBar) e;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                GridLayoutManager gridLayoutManager;
                // Portrait gets two columns; any other orientation gets three.
                if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    gridLayoutManager = new GridLayoutManager(fragment.getContext(), 2);
                } else {
                    gridLayoutManager = new GridLayoutManager(fragment.getContext(), 3);
                }
                RecyclerView recyclerView = fragment.recyclerView;
                // A null property here throws UninitializedPropertyAccessException naming it; the
                // throw null after each such call only ends the branch for Java.
                if (recyclerView != null) {
                    PhotoAdapter photoAdapter = null;
                    Context context = fragment.getContext();
                    // When the fragment has no context, the adapter stays null and setAdapter
                    // receives null, yet the rest of the setup still runs.
                    if (context != null) {
                        MainActivity mainActivity = fragment.mainActivity;
                        if (mainActivity != null) {
                            ArrayList photoList = fragment.photoList;
                            if (photoList != null) {
                                photoAdapter = new PhotoAdapter(mainActivity, context, photoList, false);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoList");
                                throw null;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                            throw null;
                        }
                    }
                    recyclerView.setAdapter(photoAdapter);
                    // The recyclerView field is read and checked again before each use rather than
                    // reusing the local.
                    RecyclerView recyclerView3 = fragment.recyclerView;
                    if (recyclerView3 != null) {
                        recyclerView3.setHasFixedSize(true);
                        RecyclerView recyclerView4 = fragment.recyclerView;
                        if (recyclerView4 != null) {
                            recyclerView4.setLayoutManager(gridLayoutManager);
                            // The progress bar is hidden only after the adapter and layout manager
                            // are set.
                            progressBar.setVisibility(View.GONE);
                            MainActivity mainActivity2 = fragment.mainActivity;
                            if (mainActivity2 != null) {
                                // Once the grid is shown, the activity leaves this mode and starts
                                // a new, empty selection list.
                                mainActivity2.isTelroTroMode = false;
                                mainActivity2.selectedPhotos = new ArrayList<>();
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                                throw null;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            }
        }
    }
}
