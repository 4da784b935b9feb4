/*
 * Forwards Android-side events (ad, login, share, purchase, consent, data-change and similar
 * callbacks) into native game code through JNI declarations whose names end in N. Every native
 * call here is wrapped in Cocos2dxHelper.runOnGLThread, so the public static methods can be called
 * from any thread and the native side receives them on the Cocos2d-x GL thread. Many methods first
 * consult AppContext's game-paused flag. While it is set, they re-post themselves on AppContext's
 * Handler every sDelayMills. Once it clears, they post one more delayed task that queues the
 * native call. onDataDidChange reaches the same waiting loop through ConditionalRunnable and
 * conditionalRun.
 */
package com.fenrezo;

import android.util.Log;

import com.melteno.common.AppContext;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessenger {

    /**
     * Milliseconds used for two things: the interval between pause-flag re-checks, and the extra
     * delay before a deferred event is queued for the GL thread. Changing it shifts both, so an
     * event that arrives while paused reaches the GL queue roughly one interval after the flag is
     * first seen clear.
     */
    final static int sDelayMills = 100;

    public static void moreDidShow(String adPlacement) {
    }

    public static void moreDidClick(String adPlacement) {
    }

    /**
     * Deferred pattern shared by the other pause-aware methods. When paused, the same arguments
     * are re-submitted to this method after 100 ms, with no retry limit, so the event is held for
     * as long as the flag stays set. Example: the flag is set at 0, 100 and 200 ms and clear at
     * 300 ms, so the native call is queued to the GL thread at about 400 ms. Even when not paused,
     * the call still waits one interval.
     */
    public static void moreDidRefresh(long page, long totalPages) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                moreDidRefresh(page, totalPages);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onMoreDidRefreshN(page, totalPages));
            }, sDelayMills);
        }
    }

    public static native void onMoreDidRefreshN(long page, long totalPages);

    public static native void onAppQuitN();

    /**
     * Immediate forwarding with no pause check, so this reaches the GL thread queue whatever
     * AppContext's pause flag says.
     */
    public static void onAppQuit() {
        Cocos2dxHelper.runOnGLThread(UnityMessenger::onAppQuitN);
    }

    public static native void onBackPressedN();

    public static void onBackPressed() {
        Cocos2dxHelper.runOnGLThread(UnityMessenger::onBackPressedN);
    }

    public static native void onQueryNotificatonSettingN(boolean allow);

    public static void onQueryNotificatonSetting(boolean allow) {
        Cocos2dxHelper.runOnGLThread(() -> onQueryNotificatonSettingN(allow));
    }

    public static native void onBannerLoadedN(String adPlacement, String adName);

    public static void onBannerLoaded(String adPlacement, String adName) {
        // A null placement or name is replaced by an empty string before crossing into native
        // code. The check runs inside the lambda on the captured references, and the same
        // substitution is repeated in every ad callback below.
        Cocos2dxHelper.runOnGLThread(() -> onBannerLoadedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onBbannerLoadedN(String adPlacement, String adName);

    public static void onBbannerLoaded(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onBbannerLoadedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onNativeAdLoadedN(String adPlacement, String adName);

    public static void onNativeAdLoaded(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onNativeAdLoadedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onInterstitialLoadedN(String adPlacement, String adName);

    public static void onInterstitialLoaded(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onInterstitialLoadedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onRewardedVideoLoadedN(String adPlacement, String adName);

    public static void onRewardedVideoLoaded(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onRewardedVideoLoadedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onBannerShownN(String adPlacement, String adName);

    public static void onBannerShown(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onBannerShownN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onBannerClickedN(String adPlacement, String adName);

    public static void onBannerClicked(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onBannerClickedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onBbannerShownN(String adPlacement, String adName);

    public static void onBbannerShown(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onBbannerShownN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onBbannerClickedN(String adPlacement, String adName);

    public static void onBbannerClicked(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onBbannerClickedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onNativeAdShownN(String adPlacement, String adName);

    public static void onNativeAdShown(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onNativeAdShownN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onNativeAdClickedN(String adPlacement, String adName);

    public static void onNativeAdClicked(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onNativeAdClickedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onInterstitialShownN(String adPlacement, String adName);

    public static void onInterstitialShown(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onInterstitialShownN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onInterstitialClickedN(String adPlacement, String adName);

    public static void onInterstitialClicked(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onInterstitialClickedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onInterstitialDismissedN(String adPlacement, String adName);

    /**
     * Dismissal callbacks are pause-aware, unlike the load, show and click ones, so a dismissal
     * that arrives while paused is held until the flag clears.
     */
    public static void onInterstitialDismissed(String adPlacement, String adName) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onInterstitialDismissed(adPlacement, adName);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onInterstitialDismissedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
            }, sDelayMills);
        }
    }

    public static native void onRewardedVideoShownN(String adPlacement, String adName);

    public static void onRewardedVideoShown(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onRewardedVideoShownN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onRewardedVideoCompletedN(String adPlacement, String adName);

    public static void onRewardedVideoCompleted(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onRewardedVideoCompletedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static native void onRewardedVideoDismissedN(String adPlacement, String adName);

    public static void onRewardedVideoDismissed(String adPlacement, String adName) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onRewardedVideoDismissed(adPlacement, adName);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onRewardedVideoDismissedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
            }, sDelayMills);
        }
    }

    public static native void onRewardedVideoClickedN(String adPlacement, String adName);

    public static void onRewardedVideoClicked(String adPlacement, String adName) {
        Cocos2dxHelper.runOnGLThread(() -> onRewardedVideoClickedN(adPlacement == null ? "" : adPlacement, adName == null ? "" : adName));
    }

    public static void onFBPromotion(String link) {
    }

    public static native void onFBLoginN(String userId);

    public static void onFBLogin(String userId) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onFBLogin(userId);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onFBLoginN(userId));
            }, sDelayMills);
        }
    }

    public static native void onFBGraphRequestN(String requestId, String response);

    /**
     * The outcome depends on both arguments: it counts as success only when err is null and
     * response is non-null, and any other combination is reported as an error object.
     */
    public static void onFBGraphRequest(String requestId, JSONObject response, String err) {

        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onFBGraphRequest(requestId, response, err);
            }, sDelayMills);
        } else {
            // The success path keeps the extra delay and serializes response only when the GL task
            // runs, so the JSON reflects the object's state at that moment rather than at call
            // time.
            if (err == null && response != null) {
                AppContext.getInstance().getHandler().postDelayed(() -> {
                    Cocos2dxHelper.runOnGLThread(() -> onFBGraphRequestN(requestId, response.toString()));
                }, sDelayMills);
            } else {
                // The error path skips the extra delay and goes straight to the GL queue. A null
                // err is reported as "Cancel". Example: err = null with response = null yields
                // {"err":"Cancel"}, and err = "timeout" yields {"err":"timeout"}.
                String errMsg = err == null ? "Cancel" : err;
                Cocos2dxHelper.runOnGLThread(() -> {
                    JSONObject temp = new JSONObject();
                    try {
                        temp.put("err", errMsg);
                        onFBGraphRequestN(requestId, temp.toString());
                    } catch (JSONException e) {
                        // Fallback if put throws, so the native side still receives a JSON object
                        // carrying an err key for this request id.
                        onFBGraphRequestN(requestId, "{\"err\":null}");
                    }
                });
            }
        }
    }

    public static void onFBGameRequest(JSONObject response, String err) {
    }

    public static void onFBFetchFriends(JSONArray friends, String err) {
    }

    public static native void onFBShareN(String dataJson);

    /**
     * Same success/error split and "Cancel" default as onFBGraphRequest, but without a request id.
     * Success sends the serialized dataJson, and failure sends an {"err": ...} object in the same
     * single argument.
     */
    public static void onFBShare(JSONObject dataJson, String err) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onFBShare(dataJson, err);
            }, sDelayMills);
        } else {
            if (err == null && dataJson != null) {
                AppContext.getInstance().getHandler().postDelayed(() -> {
                    Cocos2dxHelper.runOnGLThread(() -> onFBShareN(dataJson.toString()));
                }, sDelayMills);
            } else {
                String errMsg = err == null ? "Cancel" : err;
                Cocos2dxHelper.runOnGLThread(() -> {
                    JSONObject temp = new JSONObject();
                    try {
                        temp.put("err", errMsg);
                        onFBShareN(temp.toString());
                    } catch (JSONException e) {
                        onFBShareN("{\"err\":null}");
                    }
                });
            }
        }
    }

    public static native void onUnityShareResultN(boolean succ);

    public static void onUnityShareResult(boolean succ) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onUnityShareResult(succ);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onUnityShareResultN(succ));
            }, sDelayMills);
        }
    }

    public static void onRequestPermissionsResult(String dataJson) {
    }

    public static void tapjoyContentIsReady() {
    }

    public static void onFirebaseDynamicLink(long requestReferrer, String dataJson) {
    }

    public static void onFirebaseShortUrl(String dataJson) {
    }

    public static void onIabSetupFinished(boolean result) {
    }

    public static native void onProductPurchaseSucceededN(String dataJson);

    public static void onProductPurchaseSucceeded(String dataJson) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onProductPurchaseSucceeded(dataJson);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onProductPurchaseSucceededN(dataJson));
            }, sDelayMills);
        }
    }

    public static native void onProductPurchaseFailedN(String dataJson);

    public static void onProductPurchaseFailed(String dataJson) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onProductPurchaseFailed(dataJson);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onProductPurchaseFailedN(dataJson == null ? "" : dataJson));
            }, sDelayMills);
        }
    }

    public static native void onProductValidateSucceededN(String dataJson);

    public static void onProductValidateSucceeded(String dataJson) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onProductValidateSucceeded(dataJson);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onProductValidateSucceededN(dataJson == null ? "" : dataJson));
            }, sDelayMills);
        }
    }

    public static native void onSubscriptionsN(String dataJson);

    public static void onSubscriptions(JSONArray dataJson) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onSubscriptions(dataJson);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                // A null array is sent as the literal "[]", so the native side receives a JSON
                // array string in every case, empty when there is nothing to report.
                Cocos2dxHelper.runOnGLThread(() -> onSubscriptionsN(dataJson != null ? dataJson.toString() : "[]"));
            }, sDelayMills);
        }
    }

    public static void addTapjoyCurrency(int amount) {
    }

    public static void stickeeDidShow(String dataJson) {
    }

    public static void stickeeDidClick(String dataJson) {
    }

    public static void onNativeXDismissed(String adPlacement) {
    }

    public static void onEcpmLaunched() {
    }

    public static void startInterstitialDidClick(String dataJson) {
    }

    public static void startInterstitialDidShow(String dataJson) {
    }

    public static void startInterstitialDidClose() {
    }

    public static void interstitialDidClick(String dataJson) {
    }

    public static void interstitialDidShow(String dataJson) {
    }

    /**
     * dataJson is used only to re-submit this method while paused. The native callback takes no
     * arguments, so its content is not passed to native code.
     */
    public static void interstitialDidClose(String dataJson) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                interstitialDidClose(dataJson);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onInterstitalDidCloseN());
            }, sDelayMills);
        }
    }

    public static native void onInterstitalDidCloseN();

    public static void onConsentDismissWithResult(boolean isAllowAds) {
        if (AppContext.getInstance().isGameDidPause()) {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                onConsentDismissWithResult(isAllowAds);
            }, sDelayMills);
        } else {
            AppContext.getInstance().getHandler().postDelayed(() -> {
                Cocos2dxHelper.runOnGLThread(() -> onConsentDismissWithResultN(isAllowAds));
            }, sDelayMills);
        }
    }

    public static native void onConsentDismissWithResultN(boolean isAllowAds);
    public static native void onDataDidChangeN(String key, String data);

    /**
     * Takes one JSON string with key and data fields. A missing field becomes "" through
     * optString. Any exception while parsing is logged and leaves key empty. Example:
     * {"key":"coins","data":"5"} forwards ("coins", "5").
     */
    public static void onDataDidChange(String jsonStr) {
        String key = "";
        String data = "";
        try {
            JSONObject jsonData = new JSONObject(jsonStr);
            key = jsonData.optString("key");
            data = jsonData.optString("data");
        } catch (Exception e) {
            Log.e("UnityMessenger","onDataDidChange:json解析失败");
        }
        // An empty key means no event is forwarded, whether the field was missing, was empty, or
        // parsing failed. For example, {"data":"5"} or unparseable text sends nothing.
        if (!key.isEmpty()){
            onDataDidChange(key, data);
        }
    }
    /**
     * Unlike the other pause-aware methods, this adds no extra delay once unpaused: if the game is
     * not paused now, conditionalRun hands the task to AppContext.run straight away.
     */
    public static void onDataDidChange(String key, String data) {
        // Checked only once, before any waiting begins. If either activity is null the event is
        // discarded rather than re-queued, and an activity that becomes null during the wait is
        // not re-checked here.
        if (AppContext.getInstance().getActivity() == null || Cocos2dxHelper.getActivity() == null) {
            return;
        }
        conditionalRun(new ConditionalRunnable() {
            @Override
            public boolean prepared() {
                // Re-evaluated on every attempt, so the pause flag is read fresh each interval
                // rather than captured once.
                return !AppContext.getInstance().isGameDidPause();
            }

            @Override
            public void run() {
                // Whichever thread AppContext.run uses for run(), this hop places the native call
                // on the GL thread.
                Cocos2dxHelper.runOnGLThread(() -> onDataDidChangeN(key, data == null ? "" : data));
            }
        }, sDelayMills);
    }

    public static native void onRemoteConfigN(boolean shouldUpdate);

    public static void onRemoteConfigSuccess(boolean shouldUpdate) {
        Cocos2dxHelper.runOnGLThread(() -> onRemoteConfigN(shouldUpdate));
    }

    public static native void onNetworkStatusChangeN(boolean isPermit);

    /**
     * Forwarded immediately with no pause check, so a network status change that happens while
     * paused is not held back.
     */
    public static void onNetworkStatusChange(boolean isPermit) {
        Cocos2dxHelper.runOnGLThread(() -> onNetworkStatusChangeN(isPermit));
    }

    public static void videoDismiss(int dismissCount) {
    }

    public static native void onGoogleReviewShowResultN(boolean successful);

    public static void onGoogleReviewShowResult(boolean successful) {
        Cocos2dxHelper.runOnGLThread(() -> onGoogleReviewShowResultN(successful));
    }

    public static native void onGoogleReviewLoadResultN();

    public static void onGoogleReviewLoadResult() {
        Cocos2dxHelper.runOnGLThread(UnityMessenger::onGoogleReviewLoadResultN);
    }

    /**
     * A Runnable paired with a readiness test. conditionalRun calls prepared() before each attempt
     * and hands the runnable to AppContext.run only after the first true result.
     */
    public interface ConditionalRunnable extends Runnable {
        boolean prepared();
    }

    // Retries until the runnable reports it is ready, then runs it through AppContext.
    private static void conditionalRun(ConditionalRunnable runnable, long mills) {
        // The first check happens synchronously on the caller's thread. Only later checks run on
        // AppContext's Handler.
        if (runnable.prepared()) {
            AppContext.run(runnable);
        } else {
            // Re-posts itself with the same interval and no attempt limit, so a runnable whose
            // prepared() never returns true keeps being polled every mills milliseconds.
            AppContext.getInstance().getHandler().postDelayed(() -> {
                conditionalRun(runnable, mills);
            }, mills);
        }
    }
}
