// Stand-in for an internal of Play In-App Update (the component that hands out the app's
// AppUpdateManager, kept under this shortened name by androidx.activity.v_2); the internal is not part
// of the served library, so the manager comes from the library's public AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

public final class q_2 {
    public final ManagerProvider a;

    public q_2(h_2 module) {
        this.a = new ManagerProvider(module);
    }

    public static final class ManagerProvider {
        private final h_2 module;
        private AppUpdateManager manager;

        ManagerProvider(h_2 module) {
            this.module = module;
        }

        /** The app's update manager, created on the first call. */
        public synchronized AppUpdateManager a() {
            if (manager == null) {
                manager = AppUpdateManagerFactory.create(module.a);
            }
            return manager;
        }
    }
}
