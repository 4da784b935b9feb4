// Stand-in for the maker's TA facade: static analytics entries over ThinkingData, off while no impl is set.
package com.melteno.sdk;

import com.melteno.analytics.thinkingdata.TALabel;
import com.melteno.analytics.thinkingdata.ThinkingDataImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class TA {
    /** Property names of the 12 identifying strings every ad event carries, in call order. */
    private static final String[] AD_KEYS = {"transaction_id", "unit_id", "ad_type", "ad_platform",
            "network_unit_id", "ad_mediation", "token", "creative_id", "review_creative_id", "dsp_id",
            "dsp_name", "waterfall_test_name"};

    private static ThinkingDataImpl sImpl;
    private static boolean sTrackRevenue;

    public static void setImpl(ThinkingDataImpl impl) {
        sImpl = impl;
    }

    public static boolean isInitialized() {
        return sImpl != null;
    }

    public static boolean isOn(String label) {
        return sImpl != null && sImpl.isOn(label);
    }

    public static void track(String label, String event, JSONObject properties) {
        if (sImpl != null) {
            sImpl.track(label, event, properties);
        }
    }

    public static void setSuperProperties(String label, JSONObject properties) {
        if (sImpl != null) {
            sImpl.setSuperProperties(label, properties);
        }
    }

    public static void unsetSuperProperty(String key) {
        if (sImpl != null) {
            sImpl.unsetSuperProperty(key);
        }
    }

    public static void updateProperties(String label, JSONObject properties) {
        if (sImpl != null) {
            sImpl.updateProperties(label, properties);
        }
    }

    public static void userAdd(String label, JSONObject properties) {
        if (sImpl != null) {
            sImpl.userAdd(label, properties);
        }
    }

    public static void login(String label, String accountId) {
        if (sImpl != null) {
            sImpl.login(label, accountId);
        }
    }

    public static void logout(String label) {
        if (sImpl != null) {
            sImpl.logout(label);
        }
    }

    public static void enableAutoTrack() {
        if (sImpl != null) {
            sImpl.enableAutoTrack();
        }
    }

    /** While off, ad revenue and banner revenue are not tracked. */
    public static void enableTrackRevenue(boolean enable) {
        sTrackRevenue = enable;
    }

    /** The shown ad's transaction id becomes the playing_ad_id super property until its close unsets it. */
    public static void trackAdImpression(String label, String txId, String unitId, String adType, String platform,
            String netUnitId, String mediation, String token, String creativeId, String reviewId, String dspId,
            String dspName, String waterfall) {
        setSuperProperties(label, put(new JSONObject(), "playing_ad_id", txId));
        track(label, "ad_impression", ad(txId, unitId, adType, platform, netUnitId, mediation, token,
                creativeId, reviewId, dspId, dspName, waterfall));
    }

    public static void trackAdDidClose(String label, String txId, String unitId, String adType, String platform,
            String netUnitId, String mediation, String token, String creativeId, String reviewId, String dspId,
            String dspName, String waterfall) {
        track(label, "ad_close", ad(txId, unitId, adType, platform, netUnitId, mediation, token,
                creativeId, reviewId, dspId, dspName, waterfall));
    }

    public static void trackAdDidClick(String label, String txId, String unitId, String adType, String platform,
            String netUnitId, String mediation, String token, String creativeId, String reviewId, String dspId,
            String dspName, String waterfall) {
        track(label, "ad_click", ad(txId, unitId, adType, platform, netUnitId, mediation, token,
                creativeId, reviewId, dspId, dspName, waterfall));
    }

    public static void trackAdDidReward(String label, String txId, String unitId, String adType, String platform,
            String netUnitId, String mediation, String token, String creativeId, String reviewId, String dspId,
            String dspName, String waterfall) {
        track(label, "ad_reward", ad(txId, unitId, adType, platform, netUnitId, mediation, token,
                creativeId, reviewId, dspId, dspName, waterfall));
    }

    public static void trackAdRevenue(String label, String txId, String unitId, String adType, String platform,
            String netUnitId, double ecpm, String mediation, String token, String creativeId, String reviewId,
            String dspId, String dspName, String waterfall) {
        if (sTrackRevenue) {
            track(label, "ad_revenue", put(ad(txId, unitId, adType, platform, netUnitId, mediation, token,
                    creativeId, reviewId, dspId, dspName, waterfall), "ecpm", ecpm));
        }
    }

    public static void recordBannerRevenue(double revenue, String mediation, String platform, String unitId,
            String netUnitId) {
        if (sTrackRevenue) {
            JSONObject props = put(new JSONObject(), "revenue", revenue);
            put(props, "ad_mediation", mediation);
            put(props, "ad_platform", platform);
            put(props, "unit_id", unitId);
            track(TALabel.DEFAULT.name(), "banner_revenue", put(props, "network_unit_id", netUnitId));
        }
    }

    private static JSONObject ad(String... values) {
        JSONObject props = new JSONObject();
        for (int i = 0; i < AD_KEYS.length; i++) {
            put(props, AD_KEYS[i], values[i]);
        }
        return props;
    }

    /** A null value leaves the name out. */
    private static JSONObject put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
