// Stand-in for the ThinkingData SDK's config: the project and server an instance reports to.
package com.melteno.analytics.thinkingdata;

import com.melteno.analytics.thinkingdata.banner.BannerAdConfig;

public class ThinkingDataConfig {
    String appId;
    String serverUrl;
    String bundleId;
    long appOpenTime;
    String countryCode;
    double rate;
    BannerAdConfig bannerAdConfig;

    public ThinkingDataConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ThinkingDataConfig setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public ThinkingDataConfig setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public ThinkingDataConfig setAppOpenTime(long appOpenTime) {
        this.appOpenTime = appOpenTime;
        return this;
    }

    public ThinkingDataConfig setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public ThinkingDataConfig setRate(double rate) {
        this.rate = rate;
        return this;
    }

    public ThinkingDataConfig setBannerAdConfig(BannerAdConfig bannerAdConfig) {
        this.bannerAdConfig = bannerAdConfig;
        return this;
    }
}
