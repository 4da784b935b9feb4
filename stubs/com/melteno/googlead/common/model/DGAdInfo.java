// Stand-in for the ad SDK's ad description: one placeholder ad of the stand-in mediation.
package com.melteno.googlead.common.model;

import java.util.UUID;

public class DGAdInfo {
    /**
     * Who served the ad, as platform and as mediation: the stand-in alone.
     */
    public enum Source {
        StandIn;

        public String getName() {
            return name();
        }
    }

    private final DGAdType mType;
    private final String mUnitId;
    private final double mEcpm;
    /** One id per loaded ad: its token and its transaction id. */
    private final String mId = UUID.randomUUID().toString();

    public DGAdInfo(DGAdType type, String unitId, double ecpm) {
        mType = type;
        mUnitId = unitId;
        mEcpm = ecpm;
    }

    public DGAdType getAdType() {
        return mType;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public String getNetworkUnitId() {
        return mUnitId;
    }

    public String getToken() {
        return mId;
    }

    public String getTransactionId() {
        return mId;
    }

    public Source getPlatform() {
        return Source.StandIn;
    }

    public Source getAdMedian() {
        return Source.StandIn;
    }

    /** USD per thousand impressions. */
    public double getEcpm() {
        return mEcpm;
    }

    /** USD paid for this one impression. */
    public double getRevenue() {
        return mEcpm / 1000;
    }

    // A placeholder ad has no creative, DSP or waterfall test.
    public String getCreativeId() {
        return "";
    }

    public String getAdReviewCreativeId() {
        return "";
    }

    public String getAdDspId() {
        return "";
    }

    public String getAdDspName() {
        return "";
    }

    public String getAdWaterfallTestName() {
        return "";
    }
}
