// Stand-in for Firebase Crashlytics' report model (its shortened name a0_2), used only as a type argument by
// com.applovin.exoplayer2.b.g0_2 (case 1).
package e7;

public class a0_2 {
}
