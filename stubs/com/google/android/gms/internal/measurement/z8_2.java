// Stand-in for an internal value object of Google Play services measurement (created once by
// androidx.activity.v_2), which no registry serves; it holds nothing.
package com.google.android.gms.internal.measurement;

public final class z8_2 {
}
