// Stand-in for an internal of Google Play services measurement (a registry of measurement flags, kept
// under this shortened name by util.AdUtils and app.support.AppSupport), which no registry serves: no
// measurement runs here, so every flag it is asked for reads as off.
package com.google.android.gms.internal.measurement;

public final class ea_2 {
    public static final ea_2 d = new ea_2();

    /** The current flag values. */
    public ea_2 zza() {
        return this;
    }

    public boolean f() {
        return false;
    }
}
