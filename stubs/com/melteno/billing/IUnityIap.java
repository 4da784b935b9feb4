// Stand-in for the maker's billing implementation interface: a store behind UnityIap.
package com.melteno.billing;

import android.app.Activity;

public interface IUnityIap {
    /** Connects to the store; every later result goes to the callback. */
    void setup(UnityIapCallback callback);

    void querySkuDetails(String[] skus);

    void purchase(Activity activity, String sku);

    /** Reports the owned purchases as a subscriptions update. */
    void querySubscriptions();

    boolean isOwned(String sku);
}
