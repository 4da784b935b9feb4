// Stand-in for the maker's Firebase implementation: events go to FirebaseAnalytics, crash data is logged.
package com.melteno.analytics.firebase;

import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseImpl {
    private static final String TAG = "Crashlytics";

    private final JSONObject mSuperProperties = new JSONObject();

    public void crashlyticsLog(String msg) {
        Log.i(TAG, "log " + msg);
    }

    public void recordException(Throwable throwable) {
        Log.i(TAG, "recordException " + throwable, throwable);
    }

    public void setCrashlyticsCustomKey(String key, String value) {
        Log.i(TAG, "setCustomKey " + key + "=" + value);
    }

    public void setCrashlyticsCustomKeys(Map<String, String> keys) {
        for (Map.Entry<String, String> entry : keys.entrySet()) {
            setCrashlyticsCustomKey(entry.getKey(), entry.getValue());
        }
    }

    public void setUserProperty(String name, String value) {
        AnalyticsFirebase.getInstance().getFirebaseAnalytics().setUserProperty(name, value);
    }

    /** Kept and merged into every later event. */
    public synchronized void setSuperProperty(JSONObject properties) {
        putAll(mSuperProperties, properties);
    }

    /** Super properties, then the event's params, then the listener's edit. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        JSONObject props = new JSONObject();
        synchronized (this) {
            putAll(props, mSuperProperties);
        }
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    props.put(key, params.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
        FirebaseListener listener = AnalyticsFirebase.getInstance().getListener();
        if (listener != null) {
            props = listener.onWillTrackEvent(name, props);
        }
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = props.opt(key);
            if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        AnalyticsFirebase.getInstance().getFirebaseAnalytics().logEvent(name, bundle);
    }

    private static void putAll(JSONObject to, JSONObject from) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
