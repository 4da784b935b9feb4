// Stand-in for Firebase Analytics: Google's collection server is not here, so what it would receive is logged.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalytics {
    private static final String TAG = "Firebase";

    public enum ConsentType {
        ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    /** Collection is on unless the app turns it off; while off, events are not sent. */
    private boolean mCollectionEnabled = true;

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
        Log.i(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        if (!mCollectionEnabled) {
            return;
        }
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
        Log.i(TAG, "logEvent " + name + " " + json);
    }
}
