// Stand-in for the ThinkingData SDK's instance: its server is not here, so each request it would send is logged.
package com.melteno.analytics.thinkingdata;

import android.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingData {
    private static final String TAG = "ThinkingData";
    private static final Map<TALabel, ThinkingData> INSTANCES = new EnumMap<>(TALabel.class);

    private final TALabel mLabel;
    private final JSONObject mSuperProperties = new JSONObject();
    private final List<ThinkingDataLoginHandler> mLoginHandlers = new ArrayList<>();
    private ThinkingDataConfig mConfig;
    private ThinkingDataListener mListener;
    private boolean mDebug;
    private boolean mAutoTrack;
    private String mAccountId;

    private ThinkingData(TALabel label) {
        mLabel = label;
    }

    public static synchronized ThinkingData sharedInstance(TALabel label) {
        return INSTANCES.computeIfAbsent(label, ThinkingData::new);
    }

    public void setLog(boolean log) {
        // The stand-in always logs what the server would receive.
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public synchronized void init(ThinkingDataConfig config, ThinkingDataListener listener) {
        mConfig = config;
        mListener = listener;
        Log.i(TAG, mLabel + " init appId=" + config.appId + " url=" + config.serverUrl + " debug=" + mDebug);
    }

    public synchronized void addLoginEvent(ThinkingDataLoginHandler handler) {
        mLoginHandlers.add(handler);
    }

    /** On only once init has given a listener, and then while that listener says so. */
    public synchronized boolean isOn() {
        return mListener != null && mListener.isOn();
    }

    /** Super properties stay on the device and go into every later event. */
    public synchronized void setSuperProperty(JSONObject properties) {
        putAll(mSuperProperties, properties);
        Log.i(TAG, mLabel + " super " + mSuperProperties);
    }

    public synchronized void unsetSuperProperty(String key) {
        if (mSuperProperties.remove(key) != null) {
            Log.i(TAG, mLabel + " super " + mSuperProperties);
        }
    }

    /** Event properties win over super properties of the same name. */
    public synchronized void track(String event, JSONObject properties) {
        if (!isOn()) {
            return;
        }
        JSONObject props = mListener.onWillTrackEvent(event, properties);
        JSONObject all = new JSONObject();
        putAll(all, mSuperProperties);
        putAll(all, props);
        try {
            all.put("user_activate_day", mListener.getUserActivateDay());
        } catch (JSONException ignored) {
        }
        send("track", event, all);
    }

    public synchronized void userSet(JSONObject properties) {
        if (isOn()) {
            send("user_set", null, properties);
        }
    }

    public synchronized void userAdd(JSONObject properties) {
        if (isOn()) {
            send("user_add", null, properties);
        }
    }

    public synchronized void login(String accountId) {
        mAccountId = accountId;
        for (ThinkingDataLoginHandler handler : mLoginHandlers) {
            handler.onLoggedIn(accountId);
        }
    }

    public synchronized void logout() {
        mAccountId = null;
        for (ThinkingDataLoginHandler handler : mLoginHandlers) {
            handler.onLoggedOut();
        }
    }

    /** Auto tracking starts with the app start event; later calls change nothing. */
    public synchronized void enableAutoTrack() {
        if (!mAutoTrack) {
            mAutoTrack = true;
            track("ta_app_start", new JSONObject());
        }
    }

    private void send(String type, String event, JSONObject properties) {
        JSONObject data = new JSONObject();
        try {
            data.put("#type", type);
            data.put("#app_id", mConfig.appId);
            data.put("#time", System.currentTimeMillis());
            data.put("#event_name", event);
            data.put("#account_id", mAccountId);
            data.put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException ignored) {
        }
        Log.i(TAG, data.toString());
    }

    private static void putAll(JSONObject to, JSONObject from) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
