// Stand-in for an internal of Play Core's asset delivery (the thread factory of its background
// executor, used by androidx.activity.v_2), which no registry serves under this name.
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

public final class a2_2 {
    public static final ThreadFactory a = runnable -> new Thread(runnable, "AssetPackBackgroundExecutor");

    private a2_2() {
    }
}
