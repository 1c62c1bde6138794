// Stand-in for Room's InvalidationTracker under the shortened names that app.work.TablesNotifyRunnable
// calls (m1.i_2 with its Observer c_2 and ObserverWrapper d_2): the real tracker's observer map and
// wrappers are internal to Room and not reachable under these names. Keeps observers with their wrappers.
package m1;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class i_2 {
    /** The observers, each with its wrapper; also the lock of every walk over them. */
    public final m.b_2<c_2, d_2> k = new m.b_2<>();

    /** An observer of table changes. */
    public abstract static class c_2 {
        public abstract void a(Set<String> tables);
    }

    /** Wraps an observer and hands it the names of changed tables. */
    public static class d_2 {
        private final c_2 observer;

        public d_2(c_2 observer) {
            this.observer = observer;
        }

        public void b(String[] tables) {
            observer.a(new HashSet<>(Arrays.asList(tables)));
        }
    }
}
