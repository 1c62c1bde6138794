// Stand-in for the lazy set of Firebase components under the shortened name that
// app.work.TablesNotifyRunnable calls (x6.p); the real class is package-private in Firebase. Holds the
// providers until the set is resolved, then the values.
package x6;

import java.util.HashSet;
import java.util.Set;

public class p {
    /** Providers added before the set was resolved. */
    public final Set<Object> a = new HashSet<>();
    /** The resolved values, null until the set is resolved. */
    public Set<Object> b;
}
