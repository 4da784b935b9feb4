/*
 * Connects a Cocos2d-x game activity to ad mediation, in-app billing, privacy consent, attribution
 * and analytics, and reports their events to the game through UnityMessenger. onCreate builds a
 * banner overlay, then runs initSdk, which installs the ad listener, starts the ad-id lookup and
 * game-show setup, and registers the consent listener. It also starts an IP query whose onIP
 * answer sets mCountryCode, which later feeds ad settings and DMA consent. Subclasses call
 * initIap, initAd and requestRemoteConfig themselves. The ad listener and the game-show delegate
 * share willShowRewardInterstitial and mRewardedCompletedSuccess to pick the code sent in
 * videoDismiss.
 */
package com.fenrezo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.GameHandlerInterface;
import com.cocos2d.melteno.template.PubShareService;
import com.cocos2d.melteno.template.SHNotification;
import com.cocos2d.melteno.template.UnityFB;
import com.cocos2d.melteno.template.UnityFirebase;
import com.cocos2d.melteno.template.UnityShare;
import com.cocos2d.melteno.template.Utils;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoGameShowDelegate;
import com.degoo.diguogameshow.MeltenoSta;
import com.degoo.diguogameshow.MeltenoStaListener;
import com.degoo.diguogameshow.FGAppItem;
import com.degoo.diguogameshow.FGHelper;
import com.degoo.diguogameshow.FGHelperDelegate;
import com.melteno.analytics.firebase.AnalyticsFirebase;
import com.melteno.analytics.thinkingdata.TALabel;
import com.melteno.billing.IUnityIap;
import com.melteno.billing.IUnityPurchase;
import com.melteno.billing.IUnitySkuDetails;
import com.melteno.billing.UnityBillingError;
import com.melteno.billing.UnityIap;
import com.melteno.billing.UnityIapCallback;
import com.melteno.common.AppContext;
import com.melteno.common.DGLog;
import com.melteno.common.util.PrivacyUtil;
import com.melteno.google_ad_manager.DGAdMediationManager;
import com.melteno.googlead.common.listener.DGAdExceptionHandler;
import com.melteno.googlead.common.listener.DGAdManagerListener;
import com.melteno.googlead.common.model.DGAdInfo;
import com.melteno.googlead.common.model.DGAdManager;
import com.melteno.googlead.common.model.DGAdReward;
import com.melteno.googlead.common.model.DGAdSettings;
import com.melteno.googlead.common.model.DGAdType;
import com.melteno.googlead.common.utils.DGAdLog;
import com.melteno.privacy.DGAdConsentDialog;
import com.melteno.privacy.DGSpreadPrivacyPolicy;
import com.melteno.privacy.PrivacyManager;
import com.melteno.privacy.tools.DGPrivacyUtils;
import com.melteno.sdk.TA;
import com.melteno.unityappsflyer.UnityAppsFlyer;
import com.ixnotia.android.DGFirebaseRemoteConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.raldefen.android.common.support.ADSupport;
import com.raldefen.android.common.support.UISupport;
import com.unity.melteno.IUnityAdjust;
import com.unity.melteno.RemoteConfig;
import com.unity.melteno.UnityAdjust;
import com.unity.melteno.UnitySta;

import java.util.EnumMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply the root view for the banner overlay and a way to run work on the render
 * thread, which runOnGameThread forwards to.
 */
public abstract class GameActivity extends Cocos2dxActivity implements GameHandlerInterface, MeltenoStaListener, FGHelperDelegate,
        RemoteConfig.OnCompleteListener {
    /**
     * Set by the game and cleared whenever an interstitial or rewarded video closes; if it is
     * still true when an interstitial closes, the game gets videoDismiss(2).
     */
    protected boolean willShowRewardInterstitial = false;
    /**
     * Reset when a rewarded video is displayed, set by onUserRewarded, then read and cleared in
     * onAdHidden to choose videoDismiss(1) or videoDismiss(0).
     */
    private boolean mRewardedCompletedSuccess = false;
    /**
     * Makes initAd run at most once per activity instance.
     */
    private boolean mIsAdInitialized = false;
    /**
     * Makes initSdk run at most once per activity instance.
     */
    private boolean mIsSdkInitialized = false;
    /**
     * Created lazily by getBannerADLayout, so the overlay and ADSupport share one container.
     */
    private RelativeLayout mADContentLayout = null;
    /**
     * Null until onIP runs; it then holds the queried country or the FGHelper fallback.
     */
    private String mCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity that is not the task root returns here, so it gets no listener, banner
        // overlay, SDK setup or IP query.
        if (!isTaskRoot()) {
            return;
        }

        DGLog.i("CocosEngine", "CocosEngine version : 3.17.2.10.2-adjust-appsflyer");

        // Registered before queryIP so that the onIP and onNetworkInfo callbacks reach this
        // activity.
        MeltenoSta.setListener(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size overlay added above the game view; it only hosts the banner container.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(layoutParams);
        getContentView().addView(relativeLayout);
        // getBannerADLayout creates the container here, and initAdSupport later passes this same
        // instance to ADSupport.
        relativeLayout.addView(getBannerADLayout());
        UISupport.getInstance().setMainView(getContentView());

        PubShareService.getInstance().setGameHandler(this);

        // Runs after the banner container exists, although getBannerADLayout would create it on
        // demand anyway.
        initSdk();

        AppContext.crashlyticsLog("query ip ..");
        // The answer arrives in onIP, which sets mCountryCode and the DMA consent state.
        MeltenoSta.queryIP();

        // The banner stays hidden until the game calls showBanner.
        hideBanner();

        // Share results are routed to UnityMessenger through a static callback, so the most
        // recently created activity replaces any earlier one.
        UnityShare.sUnityShareCallback = UnityMessenger::onUnityShareResult;
    }

    protected abstract ViewGroup getContentView();

    /**
     * The container is created once and is always 320×50 dp, converted to pixels with the display
     * density and truncated to int; at density 2.0 this gives 640×100 px, and at 2.625 it gives
     * 840×131 px.
     */
    private RelativeLayout getBannerADLayout() {
        if (null == mADContentLayout) {
            mADContentLayout = new RelativeLayout(this);
            int pixelW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    320F, getResources().getDisplayMetrics());
            int pixelH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50F, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pixelW, pixelH);
            mADContentLayout.setLayoutParams(layoutParams);
        }
        return mADContentLayout;
    }

    public void hideSystemUI() {
        UISupport.getInstance().hideSystemUI();
    }

    @Override
    public void hideBanner() {
        ADSupport.getInstance().hideBanner();
    }

    @Override
    public void showBanner(String key, boolean animation) {
        ADSupport.getInstance().showBanner(key, animation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Immersive mode is reapplied at start, at resume and when focus comes back, because
        // dialogs and full-screen ads can bring the system bars back.
        hideSystemUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The paused flag, the game-show state and the notification switch are flipped here and
        // set back in onResume, so the two methods must stay in step.
        Utils.setAppPaused(true);
        MeltenoGameShow.onPause();
        SHNotification.switchNotification(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setAppPaused(false);
        hideSystemUI();
        MeltenoGameShow.onResume();
        SHNotification.switchNotification(false);
    }

    public void onLowMemory() {
        super.onLowMemory();
        AppContext.crashlyticsLog("onLowMemory");
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppContext.crashlyticsLog("onTrimMemory %d", level);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppContext.crashlyticsLog("onWindowFocusChanged %b", hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are logged for crash reports before UnityFB gets the
        // result, and only then the base class.
        AppContext.crashlyticsLog("onActivityResult requestCode %d resultCode %d", requestCode, resultCode);
        UnityFB.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showInterstitialAd(String placement, String tag) {
        // Each show request is logged first, so a crash report shows the last ad call made.
        AppContext.crashlyticsLog("showInterstitialAd %s %s", placement, tag);
        ADSupport.getInstance().showInterstitialAd(placement, tag);
    }

    @Override
    public boolean isInterstitialAdReady(String placement) {
        return ADSupport.getInstance().isGameInterstitialAdReady(placement);
    }

    @Override
    public void showAdWithPlatforms(String placement, String tag, long timeout) {
        AppContext.crashlyticsLog("showAdWithPlatforms %s %s %d", placement, tag, timeout);
        ADSupport.getInstance().showAdWithPlatforms(placement, tag, timeout);
    }

    @Override
    public boolean isAdWithPlatformsReady(String placement, long timeout) {
        return ADSupport.getInstance().isAdWithPlatformsReady(placement, timeout);
    }

    @Override
    public boolean isRewardVideoReady() {
        return ADSupport.getInstance().isRewardVideoReady();
    }

    @Override
    public void showRewardVideo(String placement) {
        AppContext.crashlyticsLog("showRewardVideo %s", placement);
        // If no video is ready, nothing is shown and the game gets no callback from this method.
        if (ADSupport.getInstance().isRewardVideoReady()) {
            ADSupport.getInstance().showRewardVideo(placement);
        }
    }

    @Override
    public void setWillShowRewardInterstitial(boolean set) {
        willShowRewardInterstitial = set;
    }

    @Override
    public void initSdk() {
        if (mIsSdkInitialized) {
            return;
        }
        // The flag is set before the init calls, so a call made again during setup returns at
        // once.
        mIsSdkInitialized = true;

        // Order matters: the ad listener and banner container go to ADSupport before initDcb loads
        // the game show, and the consent listener is added last.
        initAdSupport();
        initDcb();
        initPrivacy();
    }

    protected void initPrivacy() {
        // The context must be set before any consent dialog callback can open the privacy policy.
        DGPrivacyUtils.setContext(this);

        PrivacyManager.getInstance().addConsentDialogListener(new DGAdConsentDialog.Listener() {
            @Override
            public void onClickUrl(DGAdConsentDialog.UrlType urlType) {
                // Every URL type opens the same privacy policy screen.
                DGSpreadPrivacyPolicy.showPrivacyPolicy(GameActivity.this);
            }

            @Override
            public void onDismissWithConsent(boolean consent) {
                UnityMessenger.onConsentDismissWithResult(consent);
            }
        });
    }

    /**
     * Called by subclasses after the billing implementation exists; it sets the implementation,
     * adds one callback object and then disables banners if UnityIap.isIAPNoAD() is already true.
     */
    protected void initIap(IUnityIap impl) {
        AppContext.crashlyticsLog("initIap ..");
        UnityIap.getInstance().setImpl(impl);
        UnityIap.getInstance().addCallback(new UnityIapCallback() {
            @Override
            public void onIapSetupDidFinish(boolean success) {
                UnityMessenger.onIabSetupFinished(success);
            }

            @Override
            public void onIapQuerySkuDetailDidSucceed(IUnitySkuDetails[] skuDetails) {
                // Builds one JSON object mapping sku to price, for example
                // {"coins_100":"$0.99","no_ads":"$2.99"}; a repeated sku keeps the last price, and
                // an entry whose put throws is skipped.
                JSONObject productsJson = new JSONObject();
                // An empty array produces "{}", and the game is still told the query succeeded.
                for (int i = 0; i != skuDetails.length; ++i) {
                    IUnitySkuDetails skuDetail = skuDetails[i];
                    try {
                        productsJson.put(skuDetail.getSku(), skuDetail.getPrice());
                    } catch (JSONException ignored) {
                    }
                }
                UnityMessenger.onProductValidateSucceeded(productsJson.toString());
            }

            @Override
            public void onIapQuerySkuDetailDidFail(String message) {

            }

            @Override
            public void onIapPurchaseDidStart(String sku, IUnitySkuDetails skuDetail) {
            }

            @Override
            public void onIapPurchaseDidFinish(IUnityPurchase purchase, IUnitySkuDetails skuDetail) {
                // When UnityIap.isIAPNoAD() is true, the banner is hidden and disabled before the
                // game hears about the purchase.
                if (UnityIap.isIAPNoAD()) {
                    ADSupport.getInstance().hideBanner();
                    DGAdMediationManager.INSTANCE.disableAd(DGAdType.Banner);
                }
                UnityMessenger.onProductPurchaseSucceeded(purchase.getOriginalJson());
            }

            @Override
            public void onIapPurchaseDidFail(String sku, IUnitySkuDetails skuDetail, String message, UnityBillingError errorType) {
                UnityMessenger.onProductPurchaseFailed(sku);
            }

            @Override
            public void onIapPurchaseDidRevoke(IUnityPurchase purchase) {
            }

            @Override
            public void onIapSubscriptionDidUpdate(IUnityPurchase[] purchases) {
                // A null array is passed on as null; entries whose original JSON does not parse
                // are left out, so the array can be shorter than the input.
                if (null != purchases) {
                    JSONArray purchaseJsonArray = new JSONArray();
                    for (IUnityPurchase purchase : purchases) {
                        try {
                            purchaseJsonArray.put(new JSONObject(purchase.getOriginalJson()));
                        } catch (JSONException ignored) {
                        }
                    }
                    UnityMessenger.onSubscriptions(purchaseJsonArray);
                } else {
                    UnityMessenger.onSubscriptions(null);
                }
            }
        });

        // Disables banners at setup too, so a state where UnityIap.isIAPNoAD() is true from an
        // earlier purchase stops banners before any new purchase.
        if (UnityIap.isIAPNoAD()) {
            DGAdMediationManager.INSTANCE.disableAd(DGAdType.Banner);
        }
        AppContext.crashlyticsLog("initIap Done");
    }

    protected void initAdSupport() {
        AppContext.crashlyticsLog("initAdSupport ..");
        ADSupport.getInstance().setContext(this);
        ADSupport.getInstance().setBannerContentLayout(getBannerADLayout());
        ADSupport.getInstance().setAdListener(new DGAdManagerListener() {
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
            public void onAdLoaded(DGAdInfo adInfo) {
                // Banner loads are not reported; interstitial and rewarded loads send the unit id
                // and platform name.
                if (adInfo.getAdType() == DGAdType.Banner) { // banner

                } else if (adInfo.getAdType() == DGAdType.Interstitial) { // interstitial
                    UnityMessenger.onInterstitialLoaded(adInfo.getUnitId(), adInfo.getPlatform().getName());
                } else if (adInfo.getAdType() == DGAdType.RewardedVideo) {
                    UnityMessenger.onRewardedVideoLoaded(adInfo.getUnitId(), adInfo.getPlatform().getName());
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, String errorMessage) {

            }

            @Override
            public void onBidResponse(DGAdInfo dgAdInfo) {

            }

            @Override
            public void onBidResponseFailure(DGAdInfo dgAdInfo) {

            }

            // Display events send the ad token rather than the unit id that load events use.
            @Override
            public void onAdDisplayed(DGAdInfo adInfo) {
                if (adInfo.getAdType() == DGAdType.Banner) { // banner
                    UnityMessenger.onBannerShown(adInfo.getToken(), adInfo.getPlatform().getName());
                } else if (adInfo.getAdType() == DGAdType.Interstitial) { // interstitial
                    UnityMessenger.onInterstitialShown(adInfo.getToken(), adInfo.getPlatform().getName());
                } else if (adInfo.getAdType() == DGAdType.RewardedVideo) {
                    // Cleared when a rewarded video appears, so a reward from an earlier view
                    // cannot turn this one into a success.
                    mRewardedCompletedSuccess = false;
                    UnityMessenger.onRewardedVideoShown(adInfo.getToken(), adInfo.getPlatform().getName());
                }
            }

            @Override
            public void onAdDisplayFailed(DGAdInfo adInfo) {
                // A rewarded video that fails to display goes through the hide path, so the game
                // still gets a dismiss; since onAdHidden clears the flag each time, this usually
                // ends in videoDismiss(0).
                if (adInfo.getAdType() == DGAdType.RewardedVideo) {
                    onAdHidden(adInfo);
                }
            }

            @Override
            public void onAdHidden(DGAdInfo adInfo) {
                // Every full-screen type gets immersive mode back once it closes.
                if (adInfo.getAdType().isFullScreenAd()) {
                    hideSystemUI();
                }
                if (adInfo.getAdType() == DGAdType.Interstitial) { // interstitial
                    UnityMessenger.onInterstitialDismissed(adInfo.getToken(), adInfo.getPlatform().getName());
                    // An interstitial shown while willShowRewardInterstitial is set counts as a
                    // reward substitute: the flag is cleared and the game gets code 2.
                    if (willShowRewardInterstitial) {
                        setWillShowRewardInterstitial(false);
                        UnityMessenger.videoDismiss(2);
                    }
                } else if (adInfo.getAdType() == DGAdType.RewardedVideo) {
                    // For rewarded video the code is 1 if onUserRewarded fired between display and
                    // hide and 0 otherwise, and both flags are then cleared for the next view.
                    setWillShowRewardInterstitial(false);
                    UnityMessenger.onRewardedVideoDismissed(adInfo.getToken(), adInfo.getPlatform().getName());
                    if (mRewardedCompletedSuccess) {
                        UnityMessenger.videoDismiss(1);
                    } else {
                        UnityMessenger.videoDismiss(0);
                    }
                    mRewardedCompletedSuccess = false;
                }
            }

            @Override
            public void onAdClicked(DGAdInfo adInfo) {
                if (adInfo.getAdType() == DGAdType.Banner) { // banner
                    UnityMessenger.onBannerClicked(adInfo.getToken(), adInfo.getPlatform().getName());
                } else if (adInfo.getAdType() == DGAdType.Interstitial) { // interstitial
                    UnityMessenger.onInterstitialClicked(adInfo.getToken(), adInfo.getPlatform().getName());
                } else if (adInfo.getAdType() == DGAdType.RewardedVideo) {
                    UnityMessenger.onRewardedVideoClicked(adInfo.getToken(), adInfo.getPlatform().getName());
                }
            }

            @Override
            public void onRewardedVideoStarted(DGAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoCompleted(DGAdInfo adInfo) {
            }

            @Override
            public void onUserRewarded(DGAdInfo adInfo, DGAdReward reward) {
                // Only this callback marks success; started and completed events leave the flag
                // untouched.
                mRewardedCompletedSuccess = true;
                UnityMessenger.onRewardedVideoCompleted(adInfo.getToken(), adInfo.getPlatform().getName());
            }
        });
        AppContext.crashlyticsLog("initAdSupport done");
    }

    protected void initDcb() {
        AppContext.crashlyticsLog("initDcb ..");
        // The game-show delegate is handed over here, before the ad-id lookup below starts the
        // game show.
        ADSupport.getInstance().loadMeltenoGameShow(dgGameDelegate);

        FGHelper.setDelegate(this);

        // Runs when the ad id lookup returns; googleAdId may be null. MeltenoGameShow starts only
        // from here, so it never starts before this lookup answers.
        FGHelper.getGoogleAdId(this, googleAdId -> {
            // A null ad id leaves the stored ids unchanged, but the steps below still run.
            if (googleAdId != null) {
                Utils.setPlayAdId(googleAdId);
                AppContext.getInstance().getDeviceInfo().setPlayAdId(googleAdId);
            }

            String deviceAndroidId = AppContext.getInstance().getDeviceInfo().androidId;
            // When the device info has no Android id, FGHelper.getSSAID is tried, and a non-null
            // result is written back for later readers.
            if (TextUtils.isEmpty(deviceAndroidId)) {
                deviceAndroidId = FGHelper.getSSAID(this);
                if (deviceAndroidId != null) {
                    AppContext.getInstance().getDeviceInfo().androidId = deviceAndroidId;
                }
            }
            JSONObject json = new JSONObject();
            try {
                // Only non-empty ids are added, so the properties can be {}, {"gaid":…},
                // {"android_id":…} or both.
                if (!TextUtils.isEmpty(googleAdId)) {
                    json.put("gaid", googleAdId);
                }
                if (!TextUtils.isEmpty(deviceAndroidId)) {
                    json.put("android_id", deviceAndroidId);
                }
            } catch (JSONException ignore) {
            }
            TA.updateProperties(TALabel.DEFAULT.toString(), json);

            // start comes before cacheAppConfig, and both run after the ids are set.
            MeltenoGameShow.start();

            MeltenoGameShow.cacheAppConfig();

            // Here the country comes from the no-argument FGHelper.getCountryCode, separately from
            // the value onIP sets.
            DGPrivacyUtils.setCountryCode(FGHelper.getCountryCode());
        });
        AppContext.crashlyticsLog("initDcb done");
    }

    /**
     * Runs once; later calls return at once, even with other settings.
     */
    protected void initAd(DGAdManager mediationManager, DGAdSettings adSettings) {
        if (mIsAdInitialized) {
            return;
        }

        AppContext.crashlyticsLog("initAd ..");
        mIsAdInitialized = true;

        // Installed before ADSupport.initAd, so exceptions raised during mediation setup already
        // reach Crashlytics through UnityFirebase.
        DGAdMediationManager.INSTANCE.setAdExceptionHandler(new DGAdExceptionHandler() {

            @Override
            public void setExceptionCustomKey(String key, String value) {
                DGAdLog.INSTANCE.w("Ad", String.format("setExceptionCustomKey: %s %s", key, value));
                UnityFirebase.setCrashlyticsCustomKey(key, value);
            }

            @Override
            public void onAdException(Exception e) {
                DGAdLog.INSTANCE.e("Ad", String.format("onAdException: %s", e.getMessage()));
                UnityFirebase.recordException(e);
            }
        });

        // Uses whatever onIP last stored; if onIP has not run yet, this is null.
        adSettings.setCountryCode(mCountryCode);
        ADSupport.getInstance().initAd(this, mediationManager, adSettings);

        AppContext.crashlyticsLog("initAd Done");
    }

    @Override
    public void onIabPurchaseFinished(String sku) {
        // Same banner shutdown as the IAP callback, for purchases reported through the
        // game-handler path.
        if (UnityIap.isIAPNoAD()) {
            hideBanner();
            DGAdMediationManager.INSTANCE.disableAd(DGAdType.Banner);
        }
    }

    @Override
    public boolean hasMeltenoInterstitial() {
        return ADSupport.getInstance().hasMeltenoInterstitial();
    }

    @Override
    public void showMeltenoInterstitial(String placement) {
        ADSupport.getInstance().showMeltenoInterstitial(placement);
    }

    /**
     * Final and created with the instance, so it exists before initDcb hands it to ADSupport.
     */
    private final MeltenoGameShowDelegate dgGameDelegate = new MeltenoGameShowDelegate() {

        @Override
        public boolean shouldDisplayInterstitial() {
            // Interstitials from the game show are always allowed.
            return true;
        }

        @Override
        public void didCacheAlertData() {
        }

        @Override
        public void didClickAlert(String placement) {
        }

        @Override
        public void didDisplayAlert(String placement) {
        }

        @Override
        public void didClickInterstitial(String placement, FGAppItem item) {
            UnityMessenger.interstitialDidClick(placement);
            if (item != null) {
                // Tracking happens only for an item with a non-empty tracker; the click is still
                // reported to the game without one.
                if (item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                    UnityAdjust.trackClickUrl(item.adjust_tracker, GameActivity.this.getPackageName(), "interstitial", item.adjust_creative);
                }
            }
        }

        @Override
        public void didDisplayInterstitial(String placement, FGAppItem item) {
            UnityMessenger.interstitialDidShow(placement);
            if (item != null) {
                if (item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                    UnityAdjust.trackImpressionUrl(item.adjust_tracker, GameActivity.this.getPackageName(), "interstitial", item.adjust_creative);
                }
            }
        }

        @Override
        public void didCloseInterstitial() {
            // The close work is posted to the UI thread and, like onAdHidden, turns a pending
            // reward-interstitial request into videoDismiss(2).
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.interstitialDidClose("");
                if (willShowRewardInterstitial) {
                    setWillShowRewardInterstitial(false);
                    UnityMessenger.videoDismiss(2);
                }
            });
        }

        @Override
        public void didDisplayStartInterstitial(String placement) {
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.startInterstitialDidShow(placement);
            });
        }

        @Override
        public void didClickStartInterstitial(String placement) {
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.startInterstitialDidClick(placement);
            });
        }

        @Override
        public void didDisplayStickee(String placement) {
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.stickeeDidShow(placement);
            });
        }

        @Override
        public void didClickStickee(String placement) {
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.stickeeDidClick(placement);
            });
        }

        /**
         * 通过此接口 判断是否进行后续的更多游戏广告操作包括请求和展示（true为被允许）
         */
        @Override
        public boolean shouldDisplayMore() {
            // Adjust is checked first and AppsFlyer only when no Adjust implementation is set;
            // with no attribution network the answer is false, and an organic install is allowed
            // only in debug builds, so an Adjust user with network "organic", isOrganic true and
            // debug off gets false.
            IUnityAdjust impl = UnityAdjust.getInstance().getImpl();
            if (impl != null) {
                if (TextUtils.isEmpty(UnityAdjust.adjustGetAttrNetwork())) {
                    return false;
                } else {
                    return !UnityAdjust.isOrganic() || AppContext.getInstance().isDebug();
                }
            }
            if (UnityAppsFlyer.getImpl() != null) {
                if (TextUtils.isEmpty(UnityAppsFlyer.getAttrNetwork())) {
                    return false;
                } else {
                    return !UnityAppsFlyer.isOrganic() || AppContext.getInstance().isDebug();
                }
            }
            // With neither attribution implementation set, the more-games feature stays off.
            return false;
        }

        @Override
        public void didClickBanner(String placement, FGAppItem item) {
            if (item != null) {
                if (item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                    // Banner tracking uses the same tracker test as interstitials but the "banner"
                    // label, and nothing is sent to the game.
                    UnityAdjust.trackClickUrl(item.adjust_tracker, getPackageName(), "banner", item.adjust_creative);
                }
            }
        }

        @Override
        public void didDisplayBanner(String placement, FGAppItem item) {
            if (item != null) {
                if (item.adjust_tracker != null && !item.adjust_tracker.isEmpty()) {
                    UnityAdjust.trackImpressionUrl(item.adjust_tracker, getPackageName(), "banner", item.adjust_creative);
                }
            }
        }

        @Override
        public void didDisplayNative(String placement) {

        }

        @Override
        public void didClickNative(String placement) {

        }

        @Override
        public void didHideBanner(String placement) {

        }

        @Override
        public void didHideNative(String placement) {

        }

        @Override
        public void didClickMore(String placement) {

        }

        /**
         * 进行展示的刷新，可以用此事件重新填充更新列表
         *
         * @param page
         * @param totalPages
         */
        @Override
        public void didRefreshMore(long page, long totalPages) {
            // The page numbers are captured by the lambda and sent unchanged on the UI thread.
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.moreDidRefresh(page, totalPages);
            });
        }

        @Override
        public void didDisplayMore(String placement) {
            GameActivity.this.runOnUiThread(() -> {
                UnityMessenger.moreDidShow(placement);
            });
        }

        @Override
        public void didReciveError(String s, String s1, String s2) {

        }
    };

    @Override
    public void onNetworkInfo(String info) {
    }

    @Override
    public void onComplete(boolean success, boolean cache) {
        // The game gets only the success flag; whether the values came from cache is only logged
        // when logging is enabled.
        UnityMessenger.onRemoteConfigSuccess(success);
        if (AppContext.getInstance().isEnableLog()) {
            Log.w("FirebaseRemoteConfig", "firebase request: " + success);
        }
    }

    @Override
    public void onIP(String ip, String country, boolean success) {
        AppContext.crashlyticsLog("query ip status: %b country: %s", success, country);
        // A non-empty country from the query is pushed to UnitySta, the privacy utilities and TA
        // super properties.
        if (!TextUtils.isEmpty(country)) {
            mCountryCode = country;
            UnitySta.setCountryCode(mCountryCode);
            DGPrivacyUtils.setCountryCode(mCountryCode);

            JSONObject json = new JSONObject();
            try {
                json.put("country_code", mCountryCode);
            } catch (JSONException ignore) {
            }
            TA.setSuperProperties(TALabel.DEFAULT.toString(), json);
        } else {
            // On an empty country, the context-based FGHelper lookup is stored but not sent to
            // UnitySta, the privacy utilities or TA.
            mCountryCode = FGHelper.getCountryCode(this);
        }
        // Both branches reach here, so the crash key, auto-tracking and DMA handling run however
        // the query ended.
        AppContext.setExceptionCustomKey("country_code", mCountryCode);

        TA.enableAutoTrack();

        // One EEA check drives both the Firebase and the Adjust DMA handling.
        boolean isEEAUser = PrivacyUtil.isEEAUser(mCountryCode);
        firebaseGatherDMA(isEEAUser);
        UnityAdjust.gatherDMA(isEEAUser);
    }

    private void firebaseGatherDMA(boolean isEEAUser) {
        // Only an EEA user with no Adjust DMA flag gets collection turned on and all four Firebase
        // consent types set to GRANTED; everyone else is left as is.
        if (isEEAUser && !UnityAdjust.hasDMAFlag()) {
            AnalyticsFirebase.getInstance().getFirebaseAnalytics().setAnalyticsCollectionEnabled(true);

            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
            consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
            AnalyticsFirebase.getInstance().getFirebaseAnalytics().setConsent(consentMap);
        }
    }

    @Override
    public String getAdjustId() {
        // Adjust wins when its implementation exists, and a null adid becomes ""; otherwise the
        // AppsFlyer UID is returned unchanged, and with neither the result is "".
        IUnityAdjust adjustImpl = UnityAdjust.getInstance().getImpl();
        if (adjustImpl != null) {
            String adjustAdid = UnityAdjust.adjustGetAdid();
            return adjustAdid != null ? adjustAdid : "";
        }
        if (UnityAppsFlyer.getImpl() != null) {
            return UnityAppsFlyer.getAppsFlyerUID();
        }
        return "";
    }

    @Override
    public void showExitConfirmDlg() {

    }

    public String getCountryCode() {
        // Falls back to the FGHelper lookup until onIP stores a non-empty value.
        return TextUtils.isEmpty(mCountryCode) ? FGHelper.getCountryCode(this) : mCountryCode;
    }

    @Override
    public void runOnGameThread(Runnable r) {
        // Game work is handed to the subclass, which knows the render thread.
        runOnRenderThread(r);
    }

    protected abstract void runOnRenderThread(Runnable r);

    /**
     * request remote config
     */
    public void requestRemoteConfig() {
        // Sets a new Firebase-backed implementation on each call, then fetches; the result arrives
        // in onComplete on this activity.
        RemoteConfig.setImpl(new DGFirebaseRemoteConfig());
        RemoteConfig.fetch(this, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to DetectTouchUtils first and then dispatched as usual, so the
        // return value is unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }
}
