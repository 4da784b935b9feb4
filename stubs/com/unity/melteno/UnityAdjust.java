// Stand-in for the Adjust bridge: no Adjust impl is set in this app, so nothing reaches Adjust.
package com.unity.melteno;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class UnityAdjust {
    private static final UnityAdjust sInstance = new UnityAdjust();
    private IUnityAdjust mImpl;

    public static UnityAdjust getInstance() {
        return sInstance;
    }

    public IUnityAdjust getImpl() {
        return mImpl;
    }

    private static IUnityAdjust impl() {
        return sInstance.mImpl;
    }

    /**
     * Logs a call that would have gone to Adjust, so a run shows it was made.
     */
    private static void notSent(String call, Object... args) {
        Log.i("Adjust", call + " " + Arrays.toString(args) + ": no Adjust impl, not sent");
    }

    public static void trackClickUrl(String tracker, String packageName, String type, String creative) {
        if (impl() != null) impl().trackClickUrl(tracker, packageName, type, creative);
        else notSent("trackClickUrl", tracker, packageName, type, creative);
    }

    public static void trackImpressionUrl(String tracker, String packageName, String type, String creative) {
        if (impl() != null) impl().trackImpressionUrl(tracker, packageName, type, creative);
        else notSent("trackImpressionUrl", tracker, packageName, type, creative);
    }

    public static String adjustGetAttrNetwork() {
        return impl() != null ? impl().getAttrNetwork() : null;
    }

    public static boolean isOrganic() {
        return impl() != null && impl().isOrganic();
    }

    public static String adjustGetAdid() {
        return impl() != null ? impl().getAdid() : null;
    }

    public static void gatherDMA(boolean isEEAUser) {
        if (impl() != null) impl().gatherDMA(isEEAUser);
        else notSent("gatherDMA", isEEAUser);
    }

    public static boolean hasDMAFlag() {
        return impl() != null && impl().hasDMAFlag();
    }

    public static void addSessionCallbackParameter(String key, String value) {
        if (impl() != null) impl().addSessionCallbackParameter(key, value);
        else notSent("addSessionCallbackParameter", key, value);
    }

    public static void removeSessionCallbackParameter(String key) {
        if (impl() != null) impl().removeSessionCallbackParameter(key);
        else notSent("removeSessionCallbackParameter", key);
    }

    public static void setPushToken(Context context, String token) {
        if (impl() != null) impl().setPushToken(context, token);
        else notSent("setPushToken", token);
    }
}
