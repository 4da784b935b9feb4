/*
 * Connects the default analytics instance to ad and billing events. init runs once: it reads
 * manifest meta-data, builds and starts the default ThinkingData instance with a listener that
 * decides per event whether tracking is on, installs it behind TA, and then registers listeners on
 * the ad mediation manager and on UnityIap. Ad callbacks become impression, close, click, reward
 * and revenue events. Purchase callbacks become recharge, recharge_success and recharge_fail
 * events. Two static fields carry the SKU and the transaction id from a purchase's start to its
 * finish or fail callback.
 */
package com.melteno.helper.ta;

import android.content.Context;
import android.text.TextUtils;

import com.degoo.diguogameshow.AppConfig;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoSta;
import com.melteno.analytics.thinkingdata.TALabel;
import com.melteno.analytics.thinkingdata.ThinkingData;
import com.melteno.analytics.thinkingdata.ThinkingDataConfig;
import com.melteno.analytics.thinkingdata.ThinkingDataImpl;
import com.melteno.analytics.thinkingdata.ThinkingDataListener;
import com.melteno.analytics.thinkingdata.ThinkingDataLoginHandler;
import com.melteno.analytics.thinkingdata.banner.BannerAdConfig;
import com.melteno.billing.IUnityPurchase;
import com.melteno.billing.IUnitySkuDetails;
import com.melteno.billing.UnityBillingError;
import com.melteno.billing.UnityIap;
import com.melteno.billing.UnityIapCallback;
import com.melteno.common.AppContext;
import com.melteno.common.DGLog;
import com.melteno.common.UserPrefs;
import com.melteno.common.util.StringUtil;
import com.melteno.common.util.Util;
import com.melteno.google_ad_manager.DGAdMediationManager;
import com.melteno.googlead.common.listener.DGAdManagerListener;
import com.melteno.googlead.common.model.DGAdInfo;
import com.melteno.googlead.common.model.DGAdReward;
import com.melteno.googlead.common.model.DGAdType;
import com.melteno.sdk.TA;
import com.unity.melteno.UnityAdjust;
import com.unity.melteno.UnitySta;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TAHelper {
    private static final String TAG = "TAHelper";

    /**
     * Manifest meta-data keys that initDefaultTA reads through Util.getMetaData to fill the app
     * id, server URL and bundle id of the config.
     */
    public static final String THINKING_DATA_APP_ID = "com.melteno.thinkingdata.appid";
    public static final String THINKING_DATA_SERVER_URL = "com.melteno.thinkingdata.url";
    public static final String THINKING_BUNDLE_ID = "com.melteno.thinkingdata.bundleid";

    /**
     * Boolean meta-data key, read once in init, with false as the default when the key is absent.
     */
    public static final String THINKING_BANNER_REVENUE = "com.melteno.thinkingdata.banner.revenue";

    /**
     * SKU of the purchase in flight, set when a purchase starts and cleared by its finish or fail
     * callback; finish and fail callbacks for any other SKU are not tracked.
     */
    private static String sPurchasingSku;
    /**
     * Built at purchase start and attached to the start, success and fail events so they can be
     * joined; nothing clears it, so it keeps the value of the last purchase started.
     */
    private static String sPurchasingTransactionId;

    /**
     * Atomic so that concurrent init calls still let exactly one caller through.
     */
    private static final AtomicBoolean sInitialized = new AtomicBoolean(false);

    /**
     * Read by initDefaultTA when it builds the config and by the revenue listener; while it is
     * false, banner revenue is neither configured nor recorded.
     */
    private static boolean enableBannerRevenue = false;

    /**
     * Must be called before any ad or purchase event is to be tracked, because the listeners only
     * exist after this runs; later calls log a warning and return.
     */
    public static void init() {
        // compareAndSet flips the flag and tests it in one step, so a second call, even a racing
        // one, sees true and leaves.
        if (!sInitialized.compareAndSet(false, true)) {
            DGLog.w(TAG, "init() already called, ignore.");
            return;
        }

        DGLog.i(TAG, "version : 1.0.1");

        // Has to run before initDefaultTA, which reads this flag to decide whether to attach a
        // banner config.
        enableBannerRevenue = Util.getMetaDataBoolean(THINKING_BANNER_REVENUE, false);
        initDefaultTA();
        TA.enableTrackRevenue(true);
        // Listeners are added only after initDefaultTA has set the TA implementation, so the TA
        // calls they make go to the configured instance.
        addAdListener();
        addBillingListener();
    }

    /**
     * Builds the config from meta-data and session values, starts the DEFAULT instance with its
     * gating listener and login handler, and installs a ThinkingDataImpl behind TA as the last
     * step.
     */
    private static void initDefaultTA() {
        AppContext.crashlyticsLog("initDefaultTA ...");

        Context context = AppContext.getContext();
        // The rate comes from AppConfig, and the app open count and country code come from
        // UnitySta at the time this runs.
        ThinkingDataConfig config = new ThinkingDataConfig()
                .setAppId(Util.getMetaData(THINKING_DATA_APP_ID))
                .setServerUrl(Util.getMetaData(THINKING_DATA_SERVER_URL))
                .setBundleId(Util.getMetaData(THINKING_BUNDLE_ID))
                .setAppOpenTime(UnitySta.getAppOpenTimesDaily())
                .setCountryCode(UnitySta.getCountryCode())
                .setRate(AppConfig.getTARate(AppContext.getContext()));
        // The banner settings are read from game function settings with the defaults shown, true
        // for back tracking and the given time-window string, and are attached only when banner
        // revenue is enabled.
        if (TAHelper.enableBannerRevenue)
            config.setBannerAdConfig(new BannerAdConfig()
                    .setNeedTrackWithBack(AppConfig.getGameFunctionSetting(context, "sta_ta_banner_back_track", true))
                    .setTimeWindows(AppConfig.getGameFunctionSetting(context, "sta_ta_banner_time_windows", "1:1,7:2")));

        // Log and debug modes are set on the shared instance before init is called on it.
        ThinkingData.sharedInstance(TALabel.DEFAULT).setLog(AppContext.getInstance().isEnableLog());
        ThinkingData.sharedInstance(TALabel.DEFAULT).setDebug(AppContext.getInstance().isDebug());

        ThinkingData.sharedInstance(TALabel.DEFAULT).init(config, new ThinkingDataListener() {
            @Override
            public boolean isOn() {
                // Remote settings from MeltenoGameShow take priority once it is initialized; before
                // that, the country code picks the setting from AppConfig.
                if (MeltenoGameShow.isInited()) {
                    return MeltenoSta.isTAOn();
                } else {
                    String country = UnitySta.getCountryCode();
                    if (!TextUtils.isEmpty(country)) {
                        return AppConfig.isTAOn(AppContext.getContext(), country);
                    } else {
                        // With no country code known yet, tracking defaults to on.
                        return true;
                    }
                }
            }

            @Override
            public JSONObject onWillTrackEvent(String event, JSONObject curProperties) {
                // Ensures event handling never receives null properties: a missing object is
                // replaced with an empty one, and an existing one is passed through unchanged.
                if (curProperties == null) {
                    return new JSONObject();
                }
                return curProperties;
            }

            @Override
            public int getUserActivateDay() {
                // Days are counted from 1, so a user with 0 recorded open days reports day 1.
                return 1 + UnitySta.getAppOpenDays();
            }
        });

        // Mirrors the analytics account id into the attribution session parameters on login and
        // removes it on logout, so later attribution callbacks carry the current account only.
        ThinkingData.sharedInstance(TALabel.DEFAULT).addLoginEvent(new ThinkingDataLoginHandler() {
            @Override
            public void onLoggedIn(String accountId) {
                UnityAdjust.addSessionCallbackParameter("ta_account_id", accountId);
            }

            @Override
            public void onLoggedOut() {
                UnityAdjust.removeSessionCallbackParameter("ta_account_id");
            }
        });
        // TA routes its static calls to the implementation set here, which is why init enables
        // revenue tracking and adds listeners only after this.
        TA.setImpl(new ThinkingDataImpl());
    }

    /**
     * Most callbacks are intentionally empty; only display, hide, click and reward produce events,
     * plus the separate revenue listener below.
     */
    private static void addAdListener() {
        DGAdMediationManager.INSTANCE.addAdManagerListener(new DGAdManagerListener() {

            @Override
            public void onBidResponse(DGAdInfo adInfo) {
            }

            @Override
            public void onBidResponseFailure(DGAdInfo adInfo) {
            }

            @Override
            public void onAdStartLoad(DGAdType adType, String token) {
            }

            @Override
            public void onAdLoaded(DGAdInfo adInfo) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, String error) {
            }

            @Override
            public void onAdDisplayed(DGAdInfo adInfo) {
                // Impressions are tracked only for full-screen ad types; banner displays produce
                // no event here.
                if (adInfo.getAdType().isFullScreenAd()) {
                    TA.trackAdImpression(TALabel.DEFAULT.toString(), adInfo.getTransactionId(), adInfo.getUnitId(),
                            adInfo.getAdType().name(), adInfo.getPlatform().getName(),
                            adInfo.getNetworkUnitId(), adInfo.getAdMedian().name(),
                            adInfo.getToken(), adInfo.getCreativeId(), adInfo.getAdReviewCreativeId(),
                            adInfo.getAdDspId(), adInfo.getAdDspName(), adInfo.getAdWaterfallTestName());
                }
            }

            @Override
            public void onAdDisplayFailed(DGAdInfo adInfo) {
            }

            @Override
            public void onAdHidden(DGAdInfo info) {
                final DGAdType adType = info.getAdType();
                // The null check guards the type before it is used; for full-screen ads the
                // playing_ad_id super property is unset first, so it does not carry over into
                // events that follow the close.
                if (adType != null && adType.isFullScreenAd()) {
                    TA.unsetSuperProperty("playing_ad_id");
                    TA.trackAdDidClose(TALabel.DEFAULT.toString(), info.getTransactionId(), info.getUnitId(),
                            info.getAdType().name(), info.getPlatform().getName(),
                            info.getNetworkUnitId(), info.getAdMedian().name(),
                            info.getToken(), info.getCreativeId(), info.getAdReviewCreativeId(),
                            info.getAdDspId(), info.getAdDspName(), info.getAdWaterfallTestName());
                }
            }

            @Override
            public void onAdClicked(DGAdInfo info) {
                // Clicks are tracked for every ad type, unlike impressions and closes.
                TA.trackAdDidClick(TALabel.DEFAULT.toString(), info.getTransactionId(), info.getUnitId(),
                        info.getAdType().name(), info.getPlatform().getName(),
                        info.getNetworkUnitId(), info.getAdMedian().name(),
                        info.getToken(), info.getCreativeId(), info.getAdReviewCreativeId(),
                        info.getAdDspId(), info.getAdDspName(), info.getAdWaterfallTestName());

            }

            @Override
            public void onRewardedVideoStarted(DGAdInfo info) {

            }

            @Override
            public void onRewardedVideoCompleted(DGAdInfo info) {

            }

            @Override
            public void onUserRewarded(DGAdInfo info, DGAdReward reward) {
                // Rewards are tracked whenever the mediation manager reports one, with the same
                // identifying fields as the other ad events.
                TA.trackAdDidReward(TALabel.DEFAULT.toString(), info.getTransactionId(), info.getUnitId(),
                        info.getAdType().name(), info.getPlatform().getName(),
                        info.getNetworkUnitId(), info.getAdMedian().name(),
                        info.getToken(), info.getCreativeId(), info.getAdReviewCreativeId(),
                        info.getAdDspId(), info.getAdDspName(), info.getAdWaterfallTestName());
            }

            @Override
            public void onSdkInitStart(String log) {
            }

            @Override
            public void onSdkInitComplete(String log) {
            }
        });

        // Revenue is routed by ad type: full-screen ads report eCPM through trackAdRevenue,
        // banners report raw revenue through recordBannerRevenue, and any other type is dropped.
        DGAdMediationManager.INSTANCE.addAdRevenueListener(adInfo -> {
            if (adInfo.getAdType().isFullScreenAd()) {
                TA.trackAdRevenue(TALabel.DEFAULT.toString(), adInfo.getTransactionId(), adInfo.getUnitId(),
                        adInfo.getAdType().name(), adInfo.getPlatform().getName(),
                        adInfo.getNetworkUnitId(), adInfo.getEcpm(), adInfo.getAdMedian().name(),
                        adInfo.getToken(), adInfo.getCreativeId(),
                        adInfo.getAdReviewCreativeId(), adInfo.getAdDspId(), adInfo.getAdDspName(), adInfo.getAdWaterfallTestName());
            } else if (TAHelper.enableBannerRevenue && adInfo.getAdType() == DGAdType.Banner) {
                // Reached only when the flag from init is on and the type is Banner; this is the
                // counterpart of the banner config set in initDefaultTA.
                TA.recordBannerRevenue(adInfo.getRevenue(), adInfo.getAdMedian().name(), adInfo.getPlatform().getName(),
                        adInfo.getUnitId(), adInfo.getNetworkUnitId());
            }
        });
    }

    /**
     * Purchase callbacks share sPurchasingSku, so the expected order is start, then a finish or a
     * fail for the same SKU; setup, query, revoke and subscription callbacks are not tracked.
     */
    private static void addBillingListener() {
        UnityIap.getInstance().addCallback(new UnityIapCallback() {
            @Override
            public void onIapSetupDidFinish(boolean isSucceed) {
            }

            @Override
            public void onIapQuerySkuDetailDidSucceed(IUnitySkuDetails[] skuDetails) {
            }

            @Override
            public void onIapQuerySkuDetailDidFail(String error) {
            }

            // Runs for every purchase start and overwrites the in-flight SKU and transaction id,
            // so if a second purchase starts first, only the later SKU can still be matched.
            @Override
            public void onIapPurchaseDidStart(String sku, IUnitySkuDetails skuDetails) {
                AppContext.crashlyticsLog("onIapPurchaseDidStart sku=%s ...", sku);
                sPurchasingSku = sku;
                // The id is a random UUID followed by a dash and the SKU, so a SKU of coins_100
                // gives an id ending in -coins_100.
                sPurchasingTransactionId = UUID.randomUUID().toString() + "-" + sku;

                // The state above is updated even when tracking is off, so a later finish or fail
                // can still be matched if tracking turns on in between.
                if (TA.isOn(TALabel.DEFAULT.toString())) {
                    JSONObject object = new JSONObject();

                    // The preference defaults to true, so a user with no stored value counts as a
                    // first payer.
                    final boolean is_first_pay = UserPrefs.getBoolForKey("is_first_pay", true);
                    try {
                        object.put("pay_reason", sku);
                        object.put("is_first_pay", is_first_pay);
                        if (sPurchasingTransactionId != null) {
                            object.put("transaction_id", sPurchasingTransactionId);
                        }
                        if (skuDetails != null) {
                            // Prices arrive in micros; dividing by 1000000 gives the amount, e.g.
                            // 1990000 becomes 1.99. Dividing by a power of ten always ends, so
                            // BigDecimal.divide without a rounding mode does not throw here.
                            double rev = new BigDecimal(skuDetails.getPriceAmountMicros()).divide(new BigDecimal(1000000)).doubleValue();
                            object.put("pay_type", skuDetails.getPriceCurrencyCode());
                            object.put("pay_amount", rev);
                        }
                    } catch (JSONException ignored) {
                    }
                    TA.track(TALabel.DEFAULT.toString(), "recharge", object);
                }
            }

            // Without SKU details, no price can be computed, so the callback exits before doing
            // anything, including clearing the first-pay flag.
            @Override
            public void onIapPurchaseDidFinish(IUnityPurchase purchase, IUnitySkuDetails skuDetails) {
                if (skuDetails == null) {
                    return;
                }

                final int quantity = purchase.getQuantity();
                // The unit price is multiplied by the quantity; 1990000 micros with quantity 2
                // gives 1.99 * 2 = 3.98.
                final double rev = quantity * new BigDecimal(skuDetails.getPriceAmountMicros()).divide(new BigDecimal(1000000)).doubleValue();
                AppContext.crashlyticsLog("onIapPurchaseDidFinish sku=%s revenue=%f currency=%s orderId=%s isTestOrder=%s",
                        purchase.getSku(), rev, skuDetails.getPriceCurrencyCode(), purchase.getOrderId(), purchase.isTestOrder());

                // The flag is read before it is cleared, so the first purchase still reports
                // is_first_pay true and every later one reports false.
                final boolean is_first_pay = UserPrefs.getBoolForKey("is_first_pay", true);
                if (is_first_pay) {
                    UserPrefs.setBoolForKey("is_first_pay", false);
                }

                // This check comes after the first-pay flag is cleared, so a purchase that was not
                // started in this session still ends first-payer status but sends no event.
                if (!purchase.getSku().equals(sPurchasingSku)) {
                    return;
                }
                // Clearing the SKU makes a repeated finish or fail callback for the same purchase
                // fail the match and send nothing.
                sPurchasingSku = null;

                // On success, a recharge_success event is sent and the revenue is added to the
                // user's total_revenue through userAdd, which accumulates across purchases.
                if (TA.isOn(TALabel.DEFAULT.toString())) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("pay_reason", purchase.getSku());
                        object.put("is_first_pay", is_first_pay);
                        object.put("pay_type", skuDetails.getPriceCurrencyCode());
                        object.put("pay_amount", rev);
                        object.put("is_test_order", purchase.isTestOrder());
                        if (purchase.getOrderId() != null) {
                            object.put("order_id", purchase.getOrderId());
                        }
                        if (sPurchasingTransactionId != null) {
                            object.put("transaction_id", sPurchasingTransactionId);
                        }
                    } catch (JSONException ignored) {
                    }
                    TA.track(TALabel.DEFAULT.toString(), "recharge_success", object);
                    JSONObject totalRevenue = new JSONObject();
                    try {
                        totalRevenue.put("total_revenue", rev);
                    } catch (JSONException ignored) {
                    }
                    TA.userAdd(TALabel.DEFAULT.toString(), totalRevenue);
                }
            }

            // Fail events are sent only for the SKU that is in flight, matching the gate in the
            // finish callback.
            @Override
            public void onIapPurchaseDidFail(String sku, IUnitySkuDetails skuDetails, String error, UnityBillingError unityBillingError) {
                AppContext.crashlyticsLog("onIapPurchaseDidFail sku=%s error=%s errorCode=%s", sku, error, unityBillingError);

                if (!sku.equals(sPurchasingSku)) {
                    return;
                }
                // Cleared before the event is built, so a later callback for this SKU is ignored.
                sPurchasingSku = null;

                if (TA.isOn(TALabel.DEFAULT.toString())) {
                    JSONObject object = new JSONObject();

                    final boolean is_first_pay = UserPrefs.getBoolForKey("is_first_pay", true);
                    try {
                        object.put("pay_reason", sku);
                        object.put("is_first_pay", is_first_pay);
                        // pay_error joins the billing error and the message with an underscore,
                        // and the numeric code is stored on its own in pay_error_code.
                        object.put("pay_error", StringUtil.format("%s_%s", unityBillingError, error));
                        object.put("pay_error_code", unityBillingError.getCode());
                        if (sPurchasingTransactionId != null) {
                            object.put("transaction_id", sPurchasingTransactionId);
                        }
                        // SKU details are optional here: without them, the event simply lacks
                        // pay_type and pay_amount.
                        if (skuDetails != null) {
                            double rev = new BigDecimal(skuDetails.getPriceAmountMicros()).divide(new BigDecimal(1000000)).doubleValue();
                            object.put("pay_type", skuDetails.getPriceCurrencyCode());
                            object.put("pay_amount", rev);
                        }
                    } catch (JSONException ignored) {

                    }
                    TA.track(TALabel.DEFAULT.toString(), "recharge_fail", object);
                }
            }

            @Override
            public void onIapPurchaseDidRevoke(IUnityPurchase purchase) {

            }

            @Override
            public void onIapSubscriptionDidUpdate(IUnityPurchase[] purchases) {

            }
        });
    }
}
