// Stand-in for the maker's Firebase analytics module: FCM is not here, so the install's token is made on the device.
package com.melteno.analytics.firebase;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melteno.common.AppContext;

import java.util.UUID;

public class AnalyticsFirebase {
    private static final AnalyticsFirebase sInstance = new AnalyticsFirebase();

    private final FirebaseAnalytics mAnalytics = new FirebaseAnalytics();
    private FirebaseListener mListener;

    public static AnalyticsFirebase getInstance() {
        return sInstance;
    }

    public void setListener(FirebaseListener listener) {
        mListener = listener;
    }

    FirebaseListener getListener() {
        return mListener;
    }

    public void setLog(boolean log) {
        // The stand-in always logs what the services would receive.
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mAnalytics;
    }

    /** The token is made once per install and kept; the listener hears it later, posted. */
    public void init() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("fcm", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        final String result = token;
        AppContext.getInstance().getHandler().post(() -> {
            Log.i("FCM", "token " + result);
            if (mListener != null) {
                mListener.onGetTokenDidComplete(result);
            }
        });
    }
}
