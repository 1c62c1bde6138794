// Stand-in for a string helper of Google Play services measurement (kept under this shortened name
// by com.applovin.exoplayer2.b.f_2), which no registry serves.
package com.google.android.gms.internal.measurement;

public final class u_2 {
    private u_2() {
    }

    /** Appends value and then last to builder, and returns the builder's text. */
    public static String b(StringBuilder builder, int value, char last) {
        return builder.append(value).append(last).toString();
    }
}
