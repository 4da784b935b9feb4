// Stand-in for the ad SDK's listener of mediation events.
package com.melteno.googlead.common.listener;

import com.melteno.googlead.common.model.DGAdInfo;
import com.melteno.googlead.common.model.DGAdReward;
import com.melteno.googlead.common.model.DGAdType;

public interface DGAdManagerListener {
    void onSdkInitStart(String log);

    void onSdkInitComplete(String log);

    void onAdStartLoad(DGAdType adType, String token);

    void onAdLoaded(DGAdInfo adInfo);

    void onAdLoadFailed(String adUnitId, String error);

    void onBidResponse(DGAdInfo adInfo);

    void onBidResponseFailure(DGAdInfo adInfo);

    void onAdDisplayed(DGAdInfo adInfo);

    void onAdDisplayFailed(DGAdInfo adInfo);

    void onAdHidden(DGAdInfo adInfo);

    void onAdClicked(DGAdInfo adInfo);

    void onRewardedVideoStarted(DGAdInfo adInfo);

    void onRewardedVideoCompleted(DGAdInfo adInfo);

    void onUserRewarded(DGAdInfo adInfo, DGAdReward reward);
}
