// Stand-in for the ThinkingData SDK's banner revenue settings (kept with the config).
package com.melteno.analytics.thinkingdata.banner;

public class BannerAdConfig {
    private boolean mNeedTrackWithBack;
    private String mTimeWindows;

    public BannerAdConfig setNeedTrackWithBack(boolean needTrackWithBack) {
        mNeedTrackWithBack = needTrackWithBack;
        return this;
    }

    public BannerAdConfig setTimeWindows(String timeWindows) {
        mTimeWindows = timeWindows;
        return this;
    }
}
