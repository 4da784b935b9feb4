// Stand-in for the AppsFlyer bridge's impl: answers from the wrapper's conversion data and uid.
package com.melteno.appsflyer;

import android.util.Log;

import com.melteno.unityappsflyer.UnityAppsFlyer;

import org.json.JSONObject;

public class UnityAppsFlyerImpl implements UnityAppsFlyer.Impl {

    /**
     * "" until the attribution server has answered; "Organic" for an organic install.
     */
    @Override
    public String getAttrNetwork() {
        JSONObject data = DGAppsFlyer.shared().getConversionData();
        if (data == null) {
            return "";
        }
        return isOrganic() ? "Organic" : data.optString("media_source");
    }

    @Override
    public boolean isOrganic() {
        JSONObject data = DGAppsFlyer.shared().getConversionData();
        return data != null && "Organic".equalsIgnoreCase(data.optString("af_status"));
    }

    @Override
    public String getAppsFlyerUID() {
        return DGAppsFlyer.shared().getAppsFlyerUID();
    }

    @Override
    public void updateUninstallToken(String token) {
        Log.i("AppsFlyer", "uninstall token: " + token);
    }
}
