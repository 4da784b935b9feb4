// Stand-in for the maker's AppsFlyer wrapper: the attribution server is not here, sends are logged.
package com.melteno.appsflyer;

import android.content.SharedPreferences;
import android.util.Log;

import com.melteno.common.AppContext;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class DGAppsFlyer {
    private static final DGAppsFlyer sShared = new DGAppsFlyer();
    private boolean mEnabled;
    private JSONObject mConversionData;
    private DGAFEventDataSource mEventDataSource;

    public static DGAppsFlyer shared() {
        return sShared;
    }

    public void setEnable(boolean enable) {
        mEnabled = enable;
        Log.i("AppsFlyer", "enabled: " + enable);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * The attribution server's last answer, null until one has come.
     */
    public JSONObject getConversionData() {
        return mConversionData;
    }

    public void setConversionData(JSONObject conversionData) {
        mConversionData = conversionData;
    }

    public void setEventDataSource(DGAFEventDataSource eventDataSource) {
        mEventDataSource = eventDataSource;
    }

    /**
     * Made once on the device, then kept, like AppsFlyer's install id.
     */
    public synchronized String getAppsFlyerUID() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("appsflyer", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + (new SecureRandom().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /**
     * Reports an event; the data source's total revenue goes with it.
     */
    public void logEvent(String event, Map<String, Object> values) {
        if (!mEnabled) {
            return;
        }
        Map<String, Object> sent = new HashMap<>(values);
        if (mEventDataSource != null) {
            sent.put("af_revenue", mEventDataSource.getTotalRevenue());
            sent.put("af_currency", mEventDataSource.getRevenueCurrency());
        }
        Log.i("AppsFlyer", "event " + event + " " + new JSONObject(sent) + " uid=" + getAppsFlyerUID());
    }
}
