// Stand-in for the engine's native library: receives each native ...N call of UnityMessenger.
package org.cocos2dx.lib;

import android.util.Log;

import com.fenrezo.UnityMessenger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Named in robolectric.properties, so the host routes every native method of UnityMessenger here.
 * Each call is logged under tag "engine" as name(arg, ...), which is what the game would receive.
 */
@Implements(UnityMessenger.class)
public class ShadowUnityMessenger {

    private static void received(String method, Object... args) {
        StringBuilder line = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        Log.i("engine", line.append(')').toString());
    }

    /**
     * Unlike the native methods, which run code in the engine's loaded library, these shadows only
     * log, so no engine state changes and no native library has to be loaded.
     */
    @Implementation protected static void onMoreDidRefreshN(long page, long totalPages) { received("onMoreDidRefreshN", page, totalPages); }
    @Implementation protected static void onAppQuitN() { received("onAppQuitN"); }
    @Implementation protected static void onBackPressedN() { received("onBackPressedN"); }
    @Implementation protected static void onQueryNotificatonSettingN(boolean allow) { received("onQueryNotificatonSettingN", allow); }
    @Implementation protected static void onBannerLoadedN(String adPlacement, String adName) { received("onBannerLoadedN", adPlacement, adName); }
    @Implementation protected static void onBbannerLoadedN(String adPlacement, String adName) { received("onBbannerLoadedN", adPlacement, adName); }
    @Implementation protected static void onNativeAdLoadedN(String adPlacement, String adName) { received("onNativeAdLoadedN", adPlacement, adName); }
    @Implementation protected static void onInterstitialLoadedN(String adPlacement, String adName) { received("onInterstitialLoadedN", adPlacement, adName); }
    @Implementation protected static void onRewardedVideoLoadedN(String adPlacement, String adName) { received("onRewardedVideoLoadedN", adPlacement, adName); }
    @Implementation protected static void onBannerShownN(String adPlacement, String adName) { received("onBannerShownN", adPlacement, adName); }
    @Implementation protected static void onBannerClickedN(String adPlacement, String adName) { received("onBannerClickedN", adPlacement, adName); }
    @Implementation protected static void onBbannerShownN(String adPlacement, String adName) { received("onBbannerShownN", adPlacement, adName); }
    @Implementation protected static void onBbannerClickedN(String adPlacement, String adName) { received("onBbannerClickedN", adPlacement, adName); }
    @Implementation protected static void onNativeAdShownN(String adPlacement, String adName) { received("onNativeAdShownN", adPlacement, adName); }
    @Implementation protected static void onNativeAdClickedN(String adPlacement, String adName) { received("onNativeAdClickedN", adPlacement, adName); }
    @Implementation protected static void onInterstitialShownN(String adPlacement, String adName) { received("onInterstitialShownN", adPlacement, adName); }
    @Implementation protected static void onInterstitialClickedN(String adPlacement, String adName) { received("onInterstitialClickedN", adPlacement, adName); }
    @Implementation protected static void onInterstitialDismissedN(String adPlacement, String adName) { received("onInterstitialDismissedN", adPlacement, adName); }
    @Implementation protected static void onRewardedVideoShownN(String adPlacement, String adName) { received("onRewardedVideoShownN", adPlacement, adName); }
    @Implementation protected static void onRewardedVideoCompletedN(String adPlacement, String adName) { received("onRewardedVideoCompletedN", adPlacement, adName); }
    @Implementation protected static void onRewardedVideoDismissedN(String adPlacement, String adName) { received("onRewardedVideoDismissedN", adPlacement, adName); }
    @Implementation protected static void onRewardedVideoClickedN(String adPlacement, String adName) { received("onRewardedVideoClickedN", adPlacement, adName); }
    @Implementation protected static void onFBLoginN(String userId) { received("onFBLoginN", userId); }
    @Implementation protected static void onFBGraphRequestN(String requestId, String response) { received("onFBGraphRequestN", requestId, response); }
    @Implementation protected static void onFBShareN(String dataJson) { received("onFBShareN", dataJson); }
    @Implementation protected static void onUnityShareResultN(boolean succ) { received("onUnityShareResultN", succ); }
    @Implementation protected static void onProductPurchaseSucceededN(String dataJson) { received("onProductPurchaseSucceededN", dataJson); }
    @Implementation protected static void onProductPurchaseFailedN(String dataJson) { received("onProductPurchaseFailedN", dataJson); }
    @Implementation protected static void onProductValidateSucceededN(String dataJson) { received("onProductValidateSucceededN", dataJson); }
    @Implementation protected static void onSubscriptionsN(String dataJson) { received("onSubscriptionsN", dataJson); }
    @Implementation protected static void onInterstitalDidCloseN() { received("onInterstitalDidCloseN"); }
    @Implementation protected static void onConsentDismissWithResultN(boolean isAllowAds) { received("onConsentDismissWithResultN", isAllowAds); }
    @Implementation protected static void onDataDidChangeN(String key, String data) { received("onDataDidChangeN", key, data); }
    @Implementation protected static void onRemoteConfigN(boolean shouldUpdate) { received("onRemoteConfigN", shouldUpdate); }
    @Implementation protected static void onNetworkStatusChangeN(boolean isPermit) { received("onNetworkStatusChangeN", isPermit); }
    @Implementation protected static void onGoogleReviewShowResultN(boolean successful) { received("onGoogleReviewShowResultN", successful); }
    @Implementation protected static void onGoogleReviewLoadResultN() { received("onGoogleReviewLoadResultN"); }
}
