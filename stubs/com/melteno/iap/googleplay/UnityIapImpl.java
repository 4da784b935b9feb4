// Stand-in for the maker's Play Billing implementation: Play Billing is not here, so nobody pays.
package com.melteno.iap.googleplay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.melteno.billing.IUnityIap;
import com.melteno.billing.IUnityPurchase;
import com.melteno.billing.IUnitySkuDetails;
import com.melteno.billing.UnityBillingError;
import com.melteno.billing.UnityIapCallback;
import com.melteno.common.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityIapImpl implements IUnityIap {
    private static final String TAG = "PlayBilling";
    private static final Map<String, Product> CATALOGUE = new ConcurrentHashMap<>();

    private UnityIapCallback mCallback;

    /** Puts a product into the store's catalogue. */
    public static void addProduct(String sku, String price, long priceAmountMicros, String currencyCode) {
        CATALOGUE.put(sku, new Product(sku, price, priceAmountMicros, currencyCode));
    }

    /** Whether the buyer pays for the product: nobody does here; only a test's subclass says yes. */
    protected boolean isPaid(String sku) {
        // Returning false makes every purchase of a catalogue product end in onIapPurchaseDidFail
        // with USER_CANCELED; with Play Billing, the result comes from the buyer finishing or
        // cancelling Google Play's purchase flow.
        return false;
    }

    @Override
    public void setup(UnityIapCallback callback) {
        mCallback = callback;
        Log.i(TAG, "setup OK");
        post(() -> mCallback.onIapSetupDidFinish(true));
    }

    /** Products missing from the catalogue are left out of the answer. */
    @Override
    public void querySkuDetails(String[] skus) {
        List<IUnitySkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            Product product = CATALOGUE.get(sku);
            if (product != null) {
                found.add(product);
            }
        }
        Log.i(TAG, "querySkuDetails " + Arrays.toString(skus) + " " + found);
        IUnitySkuDetails[] details = found.toArray(new IUnitySkuDetails[0]);
        post(() -> mCallback.onIapQuerySkuDetailDidSucceed(details));
    }

    /** The purchase starts at once; its payment answers later, posted. A paid product becomes owned. */
    @Override
    public void purchase(Activity activity, String sku) {
        Product product = CATALOGUE.get(sku);
        if (product == null) {
            Log.i(TAG, "purchase " + sku + " failed: item unavailable");
            post(() -> mCallback.onIapPurchaseDidFail(sku, null, "item unavailable", UnityBillingError.ITEM_UNAVAILABLE));
            return;
        }
        Log.i(TAG, "purchase " + sku + " started");
        mCallback.onIapPurchaseDidStart(sku, product);
        post(() -> {
            if (!isPaid(sku)) {
                Log.i(TAG, "purchase " + sku + " failed: not paid");
                mCallback.onIapPurchaseDidFail(sku, product, "not paid", UnityBillingError.USER_CANCELED);
                return;
            }
            JSONObject json = new JSONObject();
            try {
                // These purchase fields are made up on the device and carry no purchaseToken,
                // unlike a Play Billing purchase, whose JSON comes from Google Play.
                json.put("orderId", "GPA." + UUID.randomUUID());
                json.put("packageName", AppContext.getContext().getPackageName());
                json.put("productId", sku);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("quantity", 1);
            } catch (JSONException ignored) {
            }
            prefs().edit().putString(sku, json.toString()).apply();
            Log.i(TAG, "purchase " + json);
            mCallback.onIapPurchaseDidFinish(new Purchase(json), product);
        });
    }

    /** Owned purchases, as the store keeps them on the device; an unreadable one is skipped. */
    @Override
    public void querySubscriptions() {
        List<IUnityPurchase> owned = new ArrayList<>();
        // Owned purchases are read from this app's SharedPreferences rather than queried from
        // Google Play as Play Billing does, so clearing the app's data loses them.
        for (Object json : prefs().getAll().values()) {
            try {
                owned.add(new Purchase(new JSONObject(String.valueOf(json))));
            } catch (JSONException ignored) {
            }
        }
        Log.i(TAG, "queryPurchases " + prefs().getAll().values());
        IUnityPurchase[] purchases = owned.toArray(new IUnityPurchase[0]);
        post(() -> mCallback.onIapSubscriptionDidUpdate(purchases));
    }

    @Override
    public boolean isOwned(String sku) {
        return prefs().contains(sku);
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("play_billing_owned", 0);
    }

    private static void post(Runnable answer) {
        AppContext.getInstance().getHandler().post(answer);
    }

    private static final class Product implements IUnitySkuDetails {
        private final String mSku;
        private final String mPrice;
        private final long mMicros;
        private final String mCurrency;

        Product(String sku, String price, long micros, String currency) {
            mSku = sku;
            mPrice = price;
            mMicros = micros;
            mCurrency = currency;
        }

        public String getSku() {
            return mSku;
        }

        public String getPrice() {
            return mPrice;
        }

        public long getPriceAmountMicros() {
            return mMicros;
        }

        public String getPriceCurrencyCode() {
            return mCurrency;
        }

        @Override
        public String toString() {
            return mSku + "=" + mPrice + " (" + mMicros + " " + mCurrency + ")";
        }
    }

    private static final class Purchase implements IUnityPurchase {
        private final JSONObject mJson;

        Purchase(JSONObject json) {
            mJson = json;
        }

        public String getOriginalJson() {
            return mJson.toString();
        }

        public String getSku() {
            return mJson.optString("productId");
        }

        public int getQuantity() {
            return mJson.optInt("quantity", 1);
        }

        public String getOrderId() {
            return mJson.optString("orderId", null);
        }

        /** Every paid purchase here is a test's. */
        public boolean isTestOrder() {
            return true;
        }
    }
}
