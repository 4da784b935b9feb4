// Stand-in for the ad SDK's listener of paid impressions.
package com.melteno.googlead.common.listener;

import com.melteno.googlead.common.model.DGAdInfo;

public interface DGAdRevenueListener {
    void onAdRevenuePaid(DGAdInfo adInfo);
}
