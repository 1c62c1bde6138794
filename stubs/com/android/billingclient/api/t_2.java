// Stand-in for Play Billing's listener of purchase updates (implemented, as a no-op, by
// androidx.activity.v_2); the billing library is not served by the registry this project builds from.
package com.android.billingclient.api;

import java.util.List;

public interface t_2 {
    void a(l_2 billingResult, List<?> purchases);
}
