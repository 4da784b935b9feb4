// Stand-in for the maker's billing facade: game entries to the implementation, results to every callback.
package com.melteno.billing;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class UnityIap {
    private static final UnityIap sInstance = new UnityIap();
    private static String sNoAdSku;

    private final List<UnityIapCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private IUnityIap mImpl;

    public static UnityIap getInstance() {
        return sInstance;
    }

    /** The game names its no-ad product. */
    public static void setNoAdSku(String sku) {
        sNoAdSku = sku;
    }

    /** True once the no-ad product is owned. */
    public static boolean isIAPNoAD() {
        IUnityIap impl = sInstance.mImpl;
        return impl != null && sNoAdSku != null && impl.isOwned(sNoAdSku);
    }

    public void setImpl(IUnityIap impl) {
        mImpl = impl;
        if (impl != null) {
            impl.setup(mFanOut);
        }
    }

    public void addCallback(UnityIapCallback callback) {
        mCallbacks.add(callback);
    }

    public void querySkuDetails(String[] skus) {
        if (mImpl != null) {
            mImpl.querySkuDetails(skus);
        }
    }

    public void purchase(Activity activity, String sku) {
        if (mImpl != null) {
            mImpl.purchase(activity, sku);
        }
    }

    public void querySubscriptions() {
        if (mImpl != null) {
            mImpl.querySubscriptions();
        }
    }

    private void each(Consumer<UnityIapCallback> call) {
        for (UnityIapCallback callback : mCallbacks) {
            call.accept(callback);
        }
    }

    private final UnityIapCallback mFanOut = new UnityIapCallback() {
        @Override
        public void onIapSetupDidFinish(boolean success) {
            each(c -> c.onIapSetupDidFinish(success));
        }

        @Override
        public void onIapQuerySkuDetailDidSucceed(IUnitySkuDetails[] skuDetails) {
            each(c -> c.onIapQuerySkuDetailDidSucceed(skuDetails));
        }

        @Override
        public void onIapQuerySkuDetailDidFail(String error) {
            each(c -> c.onIapQuerySkuDetailDidFail(error));
        }

        @Override
        public void onIapPurchaseDidStart(String sku, IUnitySkuDetails skuDetails) {
            each(c -> c.onIapPurchaseDidStart(sku, skuDetails));
        }

        @Override
        public void onIapPurchaseDidFinish(IUnityPurchase purchase, IUnitySkuDetails skuDetails) {
            each(c -> c.onIapPurchaseDidFinish(purchase, skuDetails));
        }

        @Override
        public void onIapPurchaseDidFail(String sku, IUnitySkuDetails skuDetails, String error, UnityBillingError billingError) {
            each(c -> c.onIapPurchaseDidFail(sku, skuDetails, error, billingError));
        }

        @Override
        public void onIapPurchaseDidRevoke(IUnityPurchase purchase) {
            each(c -> c.onIapPurchaseDidRevoke(purchase));
        }

        @Override
        public void onIapSubscriptionDidUpdate(IUnityPurchase[] purchases) {
            each(c -> c.onIapSubscriptionDidUpdate(purchases));
        }
    };
}
