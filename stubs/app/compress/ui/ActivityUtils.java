// Stand-in for the ad manager's after-success hook (the "happy moment" after a compression, where an
// ad or a rating prompt would be offered). No ad service is here, so nothing is shown.
package app.compress.ui;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Called after one photo was compressed. */
    public static void update(AppCompatActivity activity) {
    }

    /** Called after several photos were compressed. */
    public static void handleCompressDone(AppCompatActivity activity) {
    }
}
