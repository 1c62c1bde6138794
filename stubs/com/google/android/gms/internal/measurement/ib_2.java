// Stand-in for an internal of Google Play services measurement (a registry of measurement flags, kept
// under this shortened name by androidx.activity.v_2), which no registry serves: no measurement runs
// here, so every flag it is asked for reads as off.
package com.google.android.gms.internal.measurement;

public final class ib_2 {
    public static final ib_2 d = new ib_2();

    /** The current flag values. */
    public ib_2 zza() {
        return this;
    }

    public boolean zzd() {
        return false;
    }
}
