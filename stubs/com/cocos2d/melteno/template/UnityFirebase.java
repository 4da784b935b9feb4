// Stand-in for the game template's Firebase facade: static entries over its implementation, no-op while none is set.
package com.cocos2d.melteno.template;

import android.os.Bundle;

import com.melteno.analytics.firebase.FirebaseImpl;

import java.util.Map;

import org.json.JSONObject;

public class UnityFirebase {
    private static FirebaseImpl sImpl;

    public static void setImpl(FirebaseImpl impl) {
        sImpl = impl;
    }

    public static void crashlyticsLog(String msg) {
        if (sImpl != null) {
            sImpl.crashlyticsLog(msg);
        }
    }

    public static void recordException(Throwable throwable) {
        if (sImpl != null) {
            sImpl.recordException(throwable);
        }
    }

    public static void setCrashlyticsCustomKey(String key, String value) {
        if (sImpl != null) {
            sImpl.setCrashlyticsCustomKey(key, value);
        }
    }

    public static void setCrashlyticsCustomKeys(Map<String, String> keys) {
        if (sImpl != null) {
            sImpl.setCrashlyticsCustomKeys(keys);
        }
    }

    public static void logEvent(String name, Bundle params) {
        if (sImpl != null) {
            sImpl.logEvent(name, params);
        }
    }

    public static void setUserProperty(String name, String value) {
        if (sImpl != null) {
            sImpl.setUserProperty(name, value);
        }
    }

    public static void setSuperProperty(JSONObject properties) {
        if (sImpl != null) {
            sImpl.setSuperProperty(properties);
        }
    }
}
