/*
 * Abstract Application base that wires the game's SDKs together in the app's main process: crash
 * reporting, Firebase messaging and analytics, the subclass's attribution SDK, AB tests, Facebook,
 * and game, ad and billing listeners. onCreate fixes the order: the common SDK comes first because
 * later steps log, post and run work through AppContext. After that come Firebase and attribution,
 * then version and device data is sent to Crashlytics, and listeners are registered last. A
 * subclass supplies initAttributionSdk and fills the config fields through setData. The static
 * sPurchasingSku is the one piece of state shared across billing callbacks.
 */
package com.raldefen.android.common.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.cocos2d.melteno.template.MyFirebaseMessagingService;
import com.cocos2d.melteno.template.SHNotification;
import com.cocos2d.melteno.template.UnityFB;
import com.cocos2d.melteno.template.UnityFirebase;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoSta;
import com.melteno.analytics.firebase.AnalyticsFirebase;
import com.melteno.analytics.firebase.FirebaseImpl;
import com.melteno.analytics.firebase.FirebaseListener;
import com.melteno.analytics.thinkingdata.TALabel;
import com.melteno.analytics.thinkingdata.ThinkingData;
import com.melteno.billing.IUnityPurchase;
import com.melteno.billing.IUnitySkuDetails;
import com.melteno.billing.UnityBillingError;
import com.melteno.billing.UnityIap;
import com.melteno.billing.UnityIapCallback;
import com.melteno.common.AppConfig;
import com.melteno.common.AppContext;
import com.melteno.common.DGLog;
import com.melteno.common.Security;
import com.melteno.common.handler.ExceptionHandler;
import com.melteno.common.util.AppUtil;
import com.melteno.common.util.DeviceUtil;
import com.melteno.common.util.StringUtil;
import com.melteno.google_ad_manager.DGAdMediationManager;
import com.melteno.googlead.common.listener.DGAdManagerListener;
import com.melteno.googlead.common.model.DGAdInfo;
import com.melteno.googlead.common.model.DGAdReward;
import com.melteno.googlead.common.model.DGAdType;
import com.melteno.unityappsflyer.UnityAppsFlyer;
import com.google.firebase.messaging.RemoteMessage;
import com.unity.melteno.ABTest;
import com.unity.melteno.UnityAdjust;
import com.unity.melteno.UnityGame;
import com.unity.melteno.UnitySta;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApplication extends Application {

    /**
     * Sku of the purchase most recently started and not yet matched by a finish or fail callback;
     * null when none is pending. It is static, so every callback instance sees the same value.
     */
    private static String sPurchasingSku;

    protected int versionCode;
    protected String versionName;
    /**
     * initCommonSdk reads gameActivityName and isDebug during onCreate, so they must be set
     * through setData before super.onCreate() runs; otherwise they stay null and false.
     */
    protected String gameActivityName;
    protected boolean isDebug;

    /**
     * Stores the values as given, with no checks; nothing here calls it.
     */
    protected void setData(String gameActivityName, boolean isDebug, String versionName, int versionCode) {
        this.gameActivityName = gameActivityName;
        this.isDebug = isDebug;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android creates an Application object in every process of the app. Only the process
        // named exactly like the package runs the setup; a process named "<package>:remote"
        // returns early. An empty process name is treated as the main process.
        String processName = AppUtil.getProcessName(this);
        if (!TextUtils.isEmpty(processName)
                && !getApplicationInfo().packageName.equals(processName)) {
            AppContext.crashlyticsLog("Application onCreate skip: %s", processName);
            return;
        }
        // Must run first: it hands the config to AppContext.getInstance().onCreate, and later
        // steps use AppContext for logging, its handler and async work.
        initCommonSdk();
        initFirebase();
        AppContext.crashlyticsLog("Application onCreate: %s", processName);
        DGLog.i("game-base", "GameBase version : 1.6.2.5-migration-adjust-appsflyer");
        initAttributionSdk();
        collectSdkVersions();
        // Posting with zero delay queues refreshData on AppContext's handler, so it runs after the
        // current message, this onCreate, finishes rather than inline.
        AppContext.getInstance().getHandler().postDelayed(this::refreshData, 0);
        // Runs through AppContext.async instead of inline; it reads which attribution
        // implementation is set, so initAttributionSdk is called before it.
        AppContext.async(this::collectCrashlyticsCustomData);
        try {
            MeltenoGameShow.setContext(this);
        } catch (Throwable t) {
            // Any Throwable from setContext, including native library errors, is recorded so that
            // startup continues with the listener setup below.
            AppContext.recordException(t);
        }

        // setup game components
        initABTest();
        initFacebook();
        addGameListener();
        addAdListener();
        addBillingListener();
    }

    /**
     * Mirrors each AB test assignment to Firebase twice. For key "exp" and value "b" it logs an
     * event named "exp" with param value="b" and sets user property exp="b".
     */
    private void initABTest() {
        ABTest.addListener((key, value) -> {
            Bundle params = new Bundle();
            params.putString("value", value);
            UnityFirebase.logEvent(key, params);
            UnityFirebase.setUserProperty(key, value);
        });
    }

    private void initFacebook() {
        AppContext.crashlyticsLog("initFacebook...");
        // Installs the Facebook implementation on the UnityFB singleton; the callers of UnityFB
        // then go through it.
        UnityFB.getInstance().setImpl(// fb implement
                new com.melteno.sdk.facebook.Impl());
    }

    private void initCommonSdk() {
        // isDebug is passed for two separate AppConfig flags. The handler below sends logs,
        // exceptions and custom keys to Crashlytics through UnityFirebase.
        final AppConfig appConfig = new AppConfig(this, isDebug, isDebug, gameActivityName);
        appConfig.setExceptionHandler(new ExceptionHandler() {
            @Override
            public void log(String msg) {
                UnityFirebase.crashlyticsLog(msg);
                // Logging is checked on every call, so enabling or disabling it later takes effect
                // for the next message. Crashlytics always receives the message either way.
                if(AppContext.getInstance().isEnableLog()) {
                    DGLog.i("game-base", StringUtil.format("Crashlytics log: %s", msg));
                }
            }

            @Override
            public void onException(Throwable throwable) {
                UnityFirebase.recordException(throwable);
                if(AppContext.getInstance().isEnableLog()) {
                    DGLog.e("game-base", StringUtil.format("exception: %s", throwable.getMessage()));
                }
            }

            @Override
            public void setExceptionCustomKey(String key, String value) {
                UnityFirebase.setCrashlyticsCustomKey(key, value);
                if(AppContext.getInstance().isEnableLog()) {
                    DGLog.d("game-base", StringUtil.format("setExceptionCustomKey %s %s", key, value));
                }
            }

            @Override
            public void setExceptionCustomKeys(Map<String, String> keys) {
                UnityFirebase.setCrashlyticsCustomKeys(keys);
                if(AppContext.getInstance().isEnableLog()) {
                    DGLog.d("game-base", StringUtil.format("setExceptionCustomKeys %s", keys));
                }
            }
        });
        // Until this call AppContext has no config, so it must come before every later AppContext
        // use in onCreate.
        AppContext.getInstance().onCreate(appConfig);
    }

    private void initFirebase() {
        AppContext.crashlyticsLog("initFirebase...");
        MyFirebaseMessagingService.addListener(new MyFirebaseMessagingService.Listener() {
            @Override
            public void onNewToken(Context context, String token) {
                AppContext.crashlyticsLog("MyFirebaseMessagingService onNewToken");
                try {
                    // The token is uploaded only once MeltenoGameShow is inited, otherwise it is
                    // dropped. UnsatisfiedLinkError means its native library is not loaded and is
                    // ignored.
                    if(MeltenoGameShow.isInited()) {
                        MeltenoSta.uploadRemotePushToken(token);
                    }
                } catch (UnsatisfiedLinkError e) {
                    // do nothing
                }
            }

            @Override
            public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
                AppContext.crashlyticsLog("MyFirebaseMessagingService onMessageReceived");
                // Messages without a notification payload, such as data-only messages, are ignored
                // here. Otherwise the body and title are shown with 0 as the last argument.
                if(remoteMessage.getNotification()!=null) {
                    SHNotification.showNotificationRemote(context, remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), 0);
                }
            }
        });
        AnalyticsFirebase.getInstance().setListener(new FirebaseListener() {
            @Override
            public void onGetTokenDidComplete(String token) {
                // A fresh token is shared with the attribution SDKs and MeltenoGameShow.
                UnityAdjust.setPushToken(AppContext.getContext(), token);
                UnityAppsFlyer.updateUninstallToken(token);
                try {
                    MeltenoGameShow.pending("token", token);
                } catch (UnsatisfiedLinkError error) {
                    AppContext.recordException(error);
                }
            }

            @Override
            public JSONObject onWillTrackEvent(String eventName, JSONObject eventProperties) {
                // A null property object becomes a new empty one, so the method never returns
                // null.
                if (eventProperties == null) {
                    eventProperties = new JSONObject();
                }
                // Adds the current ad revenue only when the caller gave none. For example
                // {"level":3} becomes {"level":3,"revenue":<UnitySta.getAdRevenue()>}, while an
                // existing revenue value is kept.
                if (!eventProperties.has("revenue")) {
                    try {
                        eventProperties.put("revenue", UnitySta.getAdRevenue());
                    } catch (JSONException e) {
                        // If put throws, the failure is logged and the event goes out without a
                        // revenue field.
                        DGLog.e("AnalyticsFirebase", " revenue track fail: " + e);
                    }
                }
                return eventProperties;
            }
        });
        // The listener and log flag are set before init() so they are already in place when init
        // runs. The Firebase implementation is then handed to UnityFirebase.
        AnalyticsFirebase.getInstance().setLog(AppContext.getInstance().isEnableLog());
        AnalyticsFirebase.getInstance().init();
        UnityFirebase.setImpl(new FirebaseImpl());
    }

    private void addGameListener() {
        // Turns game events into Firebase data: an event name is only logged to Crashlytics,
        // account changes are ignored, and level changes become super properties.
        UnityGame.addListener(new UnityGame.Listener() {
            @Override
            public void onGameEvent(String eventName, String jsonString) {
                AppContext.crashlyticsLog("onGameEvent %s", eventName);
            }

            @Override
            public void onGameAccountDidChange(String account) {

            }

            @Override
            public void onGameLevelDidChange(int level) {
                AppContext.crashlyticsLog("onGameLevelDidChange %d", level);
                // Each change builds a fresh object holding only this key, so level 7 sends
                // {"cur_level":7} as a super property. The failure is logged under both analytics
                // tags.
                JSONObject properties = new JSONObject();
                try {
                    properties.put("cur_level", level);
                    UnityFirebase.setSuperProperty(properties);
                } catch (JSONException e) {
                    DGLog.e("AnalyticsThinkingData", " first party onGameLevelDidChange Fail: " + e);
                    DGLog.e("AnalyticsFirebase", " first party onGameLevelDidChange Fail: " + e);
                }
            }

            @Override
            public void onUserLevelDidChange(int level) {
                AppContext.crashlyticsLog("onUserLevelDidChange %d", level);
                // Same as the game level, with key "user_level"; level 12 sends {"user_level":12}.
                JSONObject properties = new JSONObject();
                try {
                    properties.put("user_level", level);
                    UnityFirebase.setSuperProperty(properties);
                } catch (JSONException e) {
                    DGLog.e("AnalyticsThinkingData", " first party onUserLevelDidChange Fail: " + e);
                    DGLog.e("AnalyticsFirebase", " first party onUserLevelDidChange Fail: " + e);
                }
            }
        });
    }

    private void addAdListener() {
        // Registers a listener on the ad mediation manager in which every callback is empty, so ad
        // events cause no action here.
        DGAdMediationManager.INSTANCE.addAdManagerListener(new DGAdManagerListener() {
            @Override
            public void onSdkInitStart(String log) {

            }

            @Override
            public void onSdkInitComplete(String log) {

            }

            @Override
            public void onAdStartLoad(DGAdType dgAdType, String token) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, String errorMessage) {

            }

            @Override
            public void onAdLoaded(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onAdDisplayFailed(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onAdDisplayed(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onAdClicked(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onAdHidden(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onRewardedVideoStarted(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onRewardedVideoCompleted(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onUserRewarded(DGAdInfo dgAdInfo, DGAdReward dgAdReward) {

            }

            @Override
            public void onBidResponse(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onBidResponseFailure(DGAdInfo dgAdInfo) {

            }
        });
    }

    private void addBillingListener() {
        // Tracks the pending purchase in sPurchasingSku. Only start, finish and fail use it; the
        // other callbacks are empty.
        UnityIap.getInstance().addCallback(new UnityIapCallback() {
            @Override
            public void onIapSetupDidFinish(boolean isSuccessful) {

            }

            @Override
            public void onIapPurchaseDidStart(String sku, IUnitySkuDetails skuDetail) {
                sPurchasingSku = sku;
            }

            @Override
            public void onIapPurchaseDidFinish(IUnityPurchase purchase, IUnitySkuDetails skuDetail) {
                // A finish with no sku details returns before the match, so the pending sku stays
                // set. A finish for another sku also leaves it: after start "gem_100", a finish
                // for "gem_500" keeps "gem_100".
                if(skuDetail == null) {
                    return;
                }
                if(!purchase.getSku().equals(sPurchasingSku)) {
                    return;
                }
                sPurchasingSku = null;
            }

            @Override
            public void onIapPurchaseDidFail(String sku, IUnitySkuDetails skuDetail, String error, UnityBillingError errorCode) {
                AppContext.crashlyticsLog("onIapPurchaseDidFail sku=%s error=%s errorCode=%s", sku, error, errorCode);
                // Every failure is logged to Crashlytics, but only a failure naming the pending
                // sku clears it.
                if(!sku.equals(sPurchasingSku)) {
                    return;
                }
                sPurchasingSku = null;
            }

            @Override
            public void onIapPurchaseDidRevoke(IUnityPurchase purchase) {

            }

            @Override
            public void onIapQuerySkuDetailDidSucceed(IUnitySkuDetails[] skuDetails) {

            }

            @Override
            public void onIapQuerySkuDetailDidFail(String error) {

            }

            @Override
            public void onIapSubscriptionDidUpdate(IUnityPurchase[] purchase) {

            }
        });
    }

    /**
     * Sends the common library version and the Google Play services versionName as Crashlytics
     * custom keys in one call. If Play services is not installed, gms_version keeps its initial
     * empty value. Any other exception is swallowed, and then no keys are sent.
     */
    protected void collectSdkVersions() {
        try {
            Map<String, String> versions = new HashMap<>();
            String gms_version = "";
            versions.put("common_version", AppContext.getVersion());
            try {
                PackageInfo info = getPackageManager().getPackageInfo("com.google.android.gms", 0);
                gms_version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            versions.put("gms_version", gms_version);
            UnityFirebase.setCrashlyticsCustomKeys(versions);
        } catch (Exception e) {
        }
    }

    /**
     * Subclass hook that onCreate calls after Firebase init and before collectSdkVersions.
     * collectCrashlyticsCustomData later reads the attribution network from whichever of
     * UnityAdjust or UnityAppsFlyer has an implementation.
     */
    protected abstract void initAttributionSdk();

    /**
     * Publishes today's app open count as a ThinkingData super property on the default label. A
     * subclass may override it; a JSON failure is ignored.
     */
    protected void refreshData() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("daily_open_times", UnitySta.getAppOpenTimesDaily());
            ThinkingData.sharedInstance(TALabel.DEFAULT).setSuperProperty(jo);
        } catch (JSONException e) {
            //ignored
        }
    }

    private void collectCrashlyticsCustomData() {
        try {
            Map<String, String> extras = new HashMap<>();
            // Crashlytics keys are strings, so the debug flag and the emulator check are stored as
            // words such as "true" or "emulator".
            extras.put("is_debug", AppContext.getInstance().isDebug() ? "true" : "false");
            String cpuArch = System.getProperty("os.arch");
            if (cpuArch != null) {
                extras.put("cpu_arch", cpuArch);
            }
            final boolean isEmulator = DeviceUtil.isEmulator();
            extras.put("device_type", isEmulator ? "emulator" : "device");
            final String fingerprint = Security.getCertificateSHA1();
            if (fingerprint != null) {
                extras.put("fingerprint", fingerprint);
            }
            String attrNetwork = null;
            // Adjust takes precedence: AppsFlyer is asked only when Adjust has no implementation.
            // A null or empty network is left out.
            if (UnityAdjust.getInstance().getImpl() != null) {
                attrNetwork = UnityAdjust.adjustGetAttrNetwork();
            } else if (UnityAppsFlyer.getImpl() != null) {
                attrNetwork = UnityAppsFlyer.getAttrNetwork();
            }
            if(!TextUtils.isEmpty(attrNetwork)) {
                extras.put("attr_network", attrNetwork);
            }
            // The code treats index 0 as free RAM and index 1 as total, sent as decimal strings;
            // 1.5 becomes "1.5".
            double[] RAM = DeviceUtil.getRAM(this);
            extras.put("ram_free", String.valueOf(RAM[0]));
            extras.put("ram_total", String.valueOf(RAM[1]));
            // All keys go out in a single call at the end, so an exception earlier in the method
            // means none of them is sent.
            UnityFirebase.setCrashlyticsCustomKeys(extras);
        } catch (Exception e) {
            // Failures are recorded as non-fatal exceptions instead of being thrown on the async
            // worker.
            AppContext.recordException(e);
        }
    }
}
