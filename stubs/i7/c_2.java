// Stand-in for Firebase Crashlytics' report queue (its shortened name c_2), whose send-on-priority lambda
// R8 merged into com.applovin.exoplayer2.b.g0_2 (case 1). Crashlytics internals are not served under these
// names; only the member that case reads. Nothing in the project makes one.
package i7;

public class c_2 {
    /** The queue's transport for reports. */
    public y2.f_2<e7.a0_2> g;
}
