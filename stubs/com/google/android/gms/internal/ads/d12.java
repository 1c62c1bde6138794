// Stand-in for an internal exception of Google Mobile Ads (kept under this shortened name by
// androidx.activity.v_2, which throws it when a value is neither of the expected kinds); no served
// artifact has it under this name.
package com.google.android.gms.internal.ads;

public final class d12 extends kotlin.NoWhenBranchMatchedException {
}
