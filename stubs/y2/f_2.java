// Stand-in for Firebase datatransport's transport of events of type T (its shortened name f_2), the type
// of the field that com.applovin.exoplayer2.b.g0_2 (case 1) reads.
package y2;

public interface f_2<T> {
}
