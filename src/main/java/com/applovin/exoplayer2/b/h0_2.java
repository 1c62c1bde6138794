/*
 * Runs one of two actions chosen by an integer case. Case 0 hands an exception to a g_2.a_2
 * dispatcher, which calls its listener's b(Exception). Any other value treats the target as the
 * compressed-photos fragment and asks its main activity to delete the given item.
 */
package com.applovin.exoplayer2.b;

import com.caltania.photoreducer.multi.MainActivity;
import com.caltania.photoreducer.multi.ui.compressedPhotos.CompressedPhotosFragment;

import java.io.Serializable;

/** Runnable shared by several call sites; {@link #c} selects the action run on {@link #d} with {@link #e}. */
public final class h0_2 implements Runnable {

    public final int c;
    public final Object d;
    /**
     * Serializable, so the same field can hold either an Exception or a String item.
     */
    public final Serializable e;

    /**
     * Argument order is target, argument, case, unlike g0_2 which takes the case second.
     */
    public h0_2(Object target, Serializable argument, int caseIndex) {
        this.c = caseIndex;
        this.d = target;
        this.e = argument;
    }

    @Override
    public final void run() {
        switch (c) {
            case 0:
                g_2.a_2.d((g_2.a_2) d, (Exception) e);
                return;
            // An unset mainActivity throws UninitializedPropertyAccessException instead of
            // deleting.
            default:
                final CompressedPhotosFragment fragment = (CompressedPhotosFragment) d;
                final String item = (String) e;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                MainActivity mainActivity = fragment.mainActivity;
                if (mainActivity != null) {
                    mainActivity.deleteUri(item);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                    throw null;
                }
        }
    }
}
