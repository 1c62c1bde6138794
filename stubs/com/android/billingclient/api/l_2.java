// Stand-in for Play Billing's BillingResult (the outcome passed to com.android.billingclient.api.t_2);
// the billing library is not served by the registry this project builds from.
package com.android.billingclient.api;

public final class l_2 {
}
