// Stand-in for an internal error reporter of the Yandex ads SDK (called by
// app.work.TablesNotifyRunnable); the SDK is not served by the registry this project builds from, and no
// ad is loaded here, so there is no error to report.
package com.yandex.mobile.ads.impl;

public final class ac_2 {
    private ac_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static void a(a_2 reporter, Exception error) {
        }
    }
}
