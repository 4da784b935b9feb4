// Stand-in for the maker's billing callback: every result of the store reaches each registered one.
package com.melteno.billing;

public interface UnityIapCallback {
    void onIapSetupDidFinish(boolean success);

    void onIapQuerySkuDetailDidSucceed(IUnitySkuDetails[] skuDetails);

    void onIapQuerySkuDetailDidFail(String error);

    void onIapPurchaseDidStart(String sku, IUnitySkuDetails skuDetails);

    void onIapPurchaseDidFinish(IUnityPurchase purchase, IUnitySkuDetails skuDetails);

    void onIapPurchaseDidFail(String sku, IUnitySkuDetails skuDetails, String error, UnityBillingError billingError);

    void onIapPurchaseDidRevoke(IUnityPurchase purchase);

    void onIapSubscriptionDidUpdate(IUnityPurchase[] purchases);
}
