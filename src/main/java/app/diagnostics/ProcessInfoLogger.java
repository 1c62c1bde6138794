/*
 * On class load, formats the process UID and PID into a "UID: [..]  PID: [..] " label. The
 * constructor reads the given context's package name.
 */
package app.diagnostics;

import android.content.Context;
import android.os.Process;

public final class ProcessInfoLogger {

    // Builds a process description; the resulting string is not used.
    static {
        int myUid = Process.myUid();
        int myPid = Process.myPid();
        // 39 is only the builder's starting capacity; the builder grows for longer text.
        StringBuilder sb = new StringBuilder(39);
        sb.append("UID: [");
        sb.append(myUid);
        sb.append("]  PID: [");
        sb.append(myPid);
        sb.append("] ");
        String valueOf = String.valueOf(sb.toString());
        if ("SplitInstallInfoProvider".length() != 0) {
            valueOf.concat("SplitInstallInfoProvider");
        }
    }

    public ProcessInfoLogger(Context context) {
        context.getPackageName();
    }
}
