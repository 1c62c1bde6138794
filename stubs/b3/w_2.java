// Stand-in for Firebase datatransport's transport implementation (its shortened name w_2), whose context
// com.applovin.exoplayer2.b.g0_2 (case 1) reads.
package b3;

public class w_2<T> implements y2.f_2<T> {
    /** The transport's context. */
    public final l_2 a;

    public w_2(l_2 context) {
        this.a = context;
    }
}
