// Stand-in for the game template's handler interface: what the game's scripts call on the activity.
package com.cocos2d.melteno.template;

public interface GameHandlerInterface {
    void hideBanner();

    void showBanner(String key, boolean animation);

    void showInterstitialAd(String placement, String tag);

    boolean isInterstitialAdReady(String placement);

    void showAdWithPlatforms(String placement, String tag, long timeout);

    boolean isAdWithPlatformsReady(String placement, long timeout);

    boolean isRewardVideoReady();

    void showRewardVideo(String placement);

    void setWillShowRewardInterstitial(boolean set);

    void initSdk();

    void onIabPurchaseFinished(String sku);

    boolean hasMeltenoInterstitial();

    void showMeltenoInterstitial(String placement);

    String getAdjustId();

    void showExitConfirmDlg();

    void runOnGameThread(Runnable r);
}
