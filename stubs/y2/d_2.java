// Stand-in for Firebase datatransport's send priority (its shortened name d_2), read by
// com.applovin.exoplayer2.b.g0_2 (case 1).
package y2;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
