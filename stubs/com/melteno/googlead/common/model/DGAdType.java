// Stand-in for the ad SDK's ad types.
package com.melteno.googlead.common.model;

public enum DGAdType {
    Banner, Interstitial, RewardedVideo;

    public boolean isFullScreenAd() {
        return this != Banner;
    }
}
