// Stand-in for Firebase datatransport's transport context (its shortened name l_2): a backend name and a
// priority, as com.applovin.exoplayer2.b.g0_2 (case 1) uses it.
package b3;

public class l_2 {
    public final String backendName;
    public final y2.d_2 priority;

    public l_2(String backendName, y2.d_2 priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    /** The same context with another priority. */
    public l_2 e(y2.d_2 priority) {
        return new l_2(backendName, priority);
    }
}
