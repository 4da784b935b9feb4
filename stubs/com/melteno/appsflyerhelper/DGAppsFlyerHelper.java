// Stand-in for the maker's AppsFlyer helper: the attribution server is not here, it answers organic.
package com.melteno.appsflyerhelper;

import android.content.Context;
import android.util.Log;

import com.melteno.appsflyer.DGAppsFlyer;
import com.melteno.common.AppContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DGAppsFlyerHelper {
    public static final DGAppsFlyerHelper INSTANCE = new DGAppsFlyerHelper();
    private Listener mListener;

    /**
     * Starts AppsFlyer and asks for this install's conversion data; the answer comes posted.
     */
    public void init(boolean debug, boolean firstInstall, Listener listener) {
        mListener = listener;
        if (!DGAppsFlyer.shared().isEnabled()) {
            return;
        }
        Log.i("AppsFlyer", "start: uid=" + DGAppsFlyer.shared().getAppsFlyerUID()
                + " first_launch=" + firstInstall + " debug=" + debug);
        // No campaign stands behind an install here, so the server would call it organic.
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", firstInstall);
        AppContext.getInstance().getHandler().post(() -> onConversionDataSuccess(data));
    }

    public void setDMAStatus(Context context, boolean isEEAUser) {
        Log.i("AppsFlyer", "consent data: gdpr_applies=" + isEEAUser);
    }

    /**
     * The attribution server's answer with conversion data.
     */
    public void onConversionDataSuccess(Map<String, Object> data) {
        JSONObject json = new JSONObject(data);
        Log.i("AppsFlyer", "conversion data: " + json);
        DGAppsFlyer.shared().setConversionData(json);
        if (mListener != null) {
            mListener.onAFConversionSuccess(json, data);
        }
    }

    /**
     * The attribution server's answer when it could not attribute the install.
     */
    public void onConversionDataFail(String error) {
        Log.i("AppsFlyer", "conversion failed: " + error);
        if (mListener != null) {
            mListener.onAFConversionFailure(error);
        }
    }

    public interface Listener {
        void onAFConversionSuccess(JSONObject attribution, Map<String, ?> conversionData);

        void onAFConversionFailure(String error);
    }
}
