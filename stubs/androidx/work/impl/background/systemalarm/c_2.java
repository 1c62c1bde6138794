// Stand-in for a WorkManager system-alarm internal that R8 renamed and merged into
// app.compress.CompressRunnable kind 0; the served work-runtime has no class under this name.
// Called members only. Nothing in this app schedules work through system alarms.
package androidx.work.impl.background.systemalarm;

public final class c_2 {
    /** The merged lambda's body for this handler. */
    public static void b(c_2 handler) {
    }
}
