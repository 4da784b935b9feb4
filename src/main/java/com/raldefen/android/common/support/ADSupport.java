package com.raldefen.android.common.support;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoGameShowDelegate;
import com.melteno.google_ad_manager.DGAdMediationManager;
import com.melteno.googlead.common.listener.DGAdManagerListener;
import com.melteno.googlead.common.model.DGAdManager;
import com.melteno.googlead.common.model.DGAdSettings;
import com.melteno.googlead.common.model.DGAdType;

/**
 * The glue between the game and its ads. Banners, interstitials and rewarded videos come from the
 * mediation manager; when mediation has no interstitial, MeltenoGameShow's cross-promotion
 * interstitial stands in. The game calls from its own thread, so views and shows go to the UI
 * thread of the activity set here.
 */
public class ADSupport {
    private static final ADSupport sInstance = new ADSupport();
    private Activity mActivity;
    private RelativeLayout mBannerLayout;

    public static ADSupport getInstance() {
        return sInstance;
    }

    public void setContext(Activity activity) {
        mActivity = activity;
    }

    public void setBannerContentLayout(RelativeLayout layout) {
        mBannerLayout = layout;
    }

    public void setAdListener(DGAdManagerListener listener) {
        DGAdMediationManager.INSTANCE.addAdManagerListener(listener);
    }

    public void initAd(Activity activity, DGAdManager manager, DGAdSettings settings) {
        mActivity = activity;
        DGAdMediationManager.INSTANCE.start(manager, settings);
    }

    public void loadMeltenoGameShow(MeltenoGameShowDelegate delegate) {
        MeltenoGameShow.setDelegate(delegate);
    }

    /**
     * The holder shows at once; mediation fills it as soon as it has a banner.
     */
    public void showBanner(String key, boolean animation) {
        mActivity.runOnUiThread(() -> {
            mBannerLayout.setVisibility(View.VISIBLE);
            DGAdMediationManager.INSTANCE.showBanner(mBannerLayout);
        });
    }

    public void hideBanner() {
        mActivity.runOnUiThread(() -> {
            mBannerLayout.setVisibility(View.GONE);
            DGAdMediationManager.INSTANCE.hideBanner();
        });
    }

    public void showInterstitialAd(String placement, String tag) {
        showAdWithPlatforms(placement, tag, 0);
    }

    public boolean isGameInterstitialAdReady(String placement) {
        return isAdWithPlatformsReady(placement, 0);
    }

    /**
     * Mediation answers at once whether it has an interstitial, so the timeout has nothing to
     * wait for.
     */
    public void showAdWithPlatforms(String placement, String tag, long timeout) {
        mActivity.runOnUiThread(() -> {
            if (DGAdMediationManager.INSTANCE.isReady(DGAdType.Interstitial)) {
                DGAdMediationManager.INSTANCE.show(DGAdType.Interstitial, placement);
            } else {
                MeltenoGameShow.showInterstitial(placement);
            }
        });
    }

    public boolean isAdWithPlatformsReady(String placement, long timeout) {
        return DGAdMediationManager.INSTANCE.isReady(DGAdType.Interstitial) || hasMeltenoInterstitial();
    }

    public boolean isRewardVideoReady() {
        return DGAdMediationManager.INSTANCE.isReady(DGAdType.RewardedVideo);
    }

    public void showRewardVideo(String placement) {
        mActivity.runOnUiThread(() -> DGAdMediationManager.INSTANCE.show(DGAdType.RewardedVideo, placement));
    }

    public boolean hasMeltenoInterstitial() {
        return MeltenoGameShow.hasInterstitial();
    }

    public void showMeltenoInterstitial(String placement) {
        mActivity.runOnUiThread(() -> MeltenoGameShow.showInterstitial(placement));
    }
}
