// Stand-in for Room's MultiInstanceInvalidationClient under the shortened name that
// app.work.TablesNotifyRunnable calls (m1.k_2, its tracker field b and its own remote observer a): the
// real client is internal to Room and not reachable under these names.
package m1;

import java.util.Set;

public class k_2 {
    /** The tracker whose observers hear of tables changed in another process. */
    public final i_2 b;

    public k_2(i_2 tracker) {
        this.b = tracker;
    }

    /** The client's own observer, which reports changes to the other processes. */
    public static class a extends i_2.c_2 {
        @Override
        public void a(Set<String> tables) {
            // No other process is connected here, so there is no one to tell.
        }
    }
}
