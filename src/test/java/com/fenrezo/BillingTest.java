/*
 * Robolectric tests of in-app purchases through the UnityIap singleton. Before each test two
 * catalogue products are registered with the Google Play implementation, a recording fake callback
 * is added and the app is launched, so every test starts after store setup. Fakes from fake() log
 * each call into mCalls and keep the callback passed to any setup call as mStore, which tests then
 * call to raise store events directly. Results are read from StartApp's per-tag logs: PlayBilling,
 * engine calls, ThinkingData events and AdMediation.
 */
package com.fenrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cocos2d.melteno.template.GameHandlerInterface;
import com.cocos2d.melteno.template.PubShareService;
import com.ixnotia.android.colorio.StartApp;
import com.melteno.billing.IUnityIap;
import com.melteno.billing.IUnityPurchase;
import com.melteno.billing.IUnitySkuDetails;
import com.melteno.billing.UnityIap;
import com.melteno.billing.UnityIapCallback;
import com.melteno.iap.googleplay.UnityIapImpl;
import com.unity.melteno.UnityAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Shared by every test in the process; setImpl swaps its implementation, so installing Paid or
     * a fake changes how the purchases after it in that test end.
     */
    private static final UnityIap IAP = UnityIap.getInstance();
    /**
     * Each entry is a method name with its arguments, for example onIapSetupDidFinish[true].
     */
    private final List<String> mCalls = new ArrayList<>();
    private UnityIapCallback mStore;
    private Activity mActivity;

    /** A buyer who pays: only a test may say so. */
    static class Paid extends UnityIapImpl {
        @Override
        protected boolean isPaid(String sku) {
            // Returns true for every sku, so any purchase made through this implementation
            // completes instead of failing as unpaid.
            return true;
        }
    }

    @Before
    public void launch() throws Exception {
        // Prices are in micros: 1990000 is 1.99 USD, the amount the recharge events report.
        UnityIapImpl.addProduct("coins", "$1.99", 1990000, "USD");
        UnityIapImpl.addProduct("noads", "$4.99", 4990000, "USD");
        // Added before launch so the fake is registered when setup finishes.
        IAP.addCallback(fake(UnityIapCallback.class));
        mActivity = StartApp.launch(5);
    }

    @Test
    public void setupResultReachesEveryCallback() {
        assertTrue(StartApp.logs("PlayBilling").contains("setup OK"));
        assertTrue(mCalls.contains("onIapSetupDidFinish[true]"));
    }

    @Test
    public void productQueryGivesThePricesOfTheKnownProducts() {
        // gems is not registered, so only coins comes back with a price; a query of gems alone
        // gives an empty JSON object.
        IAP.querySkuDetails(new String[]{"coins", "gems"});
        idle();
        assertTrue(engine("onProductValidateSucceededN({\"coins\":\"$1.99\"})"));
        IAP.querySkuDetails(new String[]{"gems"});
        idle();
        assertTrue(engine("onProductValidateSucceededN({})"));
    }

    @Test
    public void unpaidPurchaseStartsThenFails() throws Exception {
        IAP.purchase(mActivity, "coins");
        IAP.purchase(mActivity, "gems");
        idle();
        JSONObject start = events("recharge").get(0);
        assertEquals("coins", start.getString("pay_reason"));
        assertTrue(start.getBoolean("is_first_pay"));
        // The transaction id ends in the sku; the fail event below must carry the same one.
        assertTrue(start.getString("transaction_id").endsWith("-coins"));
        assertEquals("USD", start.getString("pay_type"));
        assertEquals(1.99, start.getDouble("pay_amount"), 1e-9);
        assertTrue(engine("onProductPurchaseFailedN(coins)"));
        assertTrue(engine("onProductPurchaseFailedN(gems)"));
        // gems is not in the catalogue: it never started, so its failure is not tracked.
        assertEquals(1, events("recharge_fail").size());
        JSONObject fail = events("recharge_fail").get(0);
        assertEquals("coins", fail.getString("pay_reason"));
        // The error text joins the response name and the message, with code 1 beside it.
        assertEquals("USER_CANCELED_not paid", fail.getString("pay_error"));
        assertEquals(1, fail.getInt("pay_error_code"));
        assertEquals(start.getString("transaction_id"), fail.getString("transaction_id"));
    }

    @Test
    public void paidPurchaseSucceedsAndAddsRevenue() throws Exception {
        IAP.setImpl(new Paid());
        buy("coins");
        // Two purchases of the same sku: the first success is a first pay, the second is not.
        String json = buy("coins");
        assertTrue(engine("onProductPurchaseSucceededN(" + json + ")"));
        List<JSONObject> ok = events("recharge_success");
        assertTrue(ok.get(0).getBoolean("is_first_pay"));
        assertFalse(ok.get(1).getBoolean("is_first_pay"));
        assertEquals(1.99, events("user_add").get(1).getDouble("total_revenue"), 1e-9);

        // isOwned answers false; any other call on this fake returns null.
        IAP.setImpl(fake(IUnityIap.class, "isOwned", false));
        IUnitySkuDetails gems = fake(IUnitySkuDetails.class, "getSku", "gems", "getPriceAmountMicros", 990000L,
                "getPriceCurrencyCode", "USD");
        mStore.onIapPurchaseDidStart("gems", gems);
        // A coins purchase finishing against gems details adds no success: the count stays at the
        // two from the coins buys.
        mStore.onIapPurchaseDidFinish(purchase("coins", "{}", 1), gems);
        assertEquals(2, events("recharge_success").size());
        mStore.onIapPurchaseDidFinish(purchase("gems", "{}", 2), gems);
        assertEquals("gems", events("recharge_success").get(2).getString("pay_reason"));
        // 990000 micros is 0.99, and the gems purchase has quantity 2, which matches the 1.98
        // reported.
        assertEquals(1.98, events("user_add").get(2).getDouble("total_revenue"), 1e-9);
    }

    @Test
    public void subscriptionsUpdateSendsTheParsablePurchases() {
        IAP.setImpl(new Paid());
        String json = buy("coins");
        // The subscription query reports the owned purchase's JSON, as the store sent it, inside
        // an array.
        IAP.querySubscriptions();
        idle();
        assertTrue(engine("onSubscriptionsN([" + json + "])"));

        IAP.setImpl(fake(IUnityIap.class, "isOwned", false));
        // One purchase carries parsable JSON and one does not; only the first reaches the engine.
        mStore.onIapSubscriptionDidUpdate(new IUnityPurchase[]{purchase("gems", "{\"productId\":\"gems\"}", 1),
                purchase("bad", "not json", 1)});
        idle();
        assertTrue(engine("onSubscriptionsN([{\"productId\":\"gems\"}])"));
    }

    @Test
    public void noAdProductHidesAndDisablesBannersOnceOwned() throws Exception {
        UnityIap.setNoAdSku("noads");
        UnityAd.init();
        GameHandlerInterface game = PubShareService.getInstance().getGameHandler();
        game.showBanner("main", false);
        idle();
        // Told of noads before owning it, the game keeps its banner: no disable is logged.
        game.onIabPurchaseFinished("noads");
        idle();
        assertTrue(StartApp.logs("AdMediation").contains("show Banner"));
        assertFalse(StartApp.logs("AdMediation").contains("disabled Banner"));

        IAP.setImpl(new Paid());
        buy("noads");
        // Once bought through Paid, banners are hidden and disabled.
        assertTrue(StartApp.logs("AdMediation").containsAll(Arrays.asList("hide Banner", "disabled Banner")));
        long disabled = count();
        game.onIabPurchaseFinished("noads");
        idle();
        // Every later notice of the owned product disables banners again.
        assertTrue(count() > disabled);
        // Owned at setup: a new start disables banners at once.
        disabled = count();
        StartApp.launch(1);
        assertTrue(count() > disabled);
    }

    /** Buys the product; answers the purchase's JSON as the store sent it. */
    private String buy(String sku) {
        IAP.purchase(mActivity, sku);
        idle();
        List<String> sent = StartApp.logs("PlayBilling");
        // The last PlayBilling line is purchase followed by the store's JSON; the prefix is cut
        // off.
        return sent.get(sent.size() - 1).substring("purchase ".length());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean engine(String call) {
        return StartApp.logs("engine").contains(call);
    }

    private static long count() {
        return StartApp.logs("AdMediation").stream().filter("disabled Banner"::equals).count();
    }

    /** The properties of the ThinkingData events or user_add requests sent so far. */
    private static List<JSONObject> events(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String line : StartApp.logs("ThinkingData")) {
            // A non-JSON line becomes an empty object, which matches no event name; user_add
            // requests carry no #event_name and are matched by #type.
            JSONObject sent = line.startsWith("{") ? new JSONObject(line) : new JSONObject();
            if (name.equals(sent.optString("#event_name", sent.optString("#type")))) {
                found.add(sent.getJSONObject("properties"));
            }
        }
        return found;
    }

    private IUnityPurchase purchase(String sku, String json, int quantity) {
        return fake(IUnityPurchase.class, "getSku", sku, "getOriginalJson", json, "getQuantity", quantity,
                "isTestOrder", true);
    }

    /** A fake that answers by method name; it records its calls and keeps the callback given at setup. */
    private <T> T fake(Class<T> type, Object... answers) {
        Map<Object, Object> map = new HashMap<>();
        // answers are name and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < answers.length; i += 2) {
            map.put(answers[i], answers[i + 1]);
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            mCalls.add(m.getName() + Arrays.toString(a));
            if (m.getName().equals("setup")) {
                mStore = (UnityIapCallback) a[0];
            }
            // Methods not listed return null, so any method with a primitive return type must be
            // given an answer, or the proxy call throws NullPointerException.
            return map.get(m.getName());
        }));
    }
}
