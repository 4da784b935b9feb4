// Stand-in for the cross-promotion SDK's remote app config: its server is not here.
package com.degoo.diguogameshow;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings come from the config the SDK caches: a JSON object of game function settings in the
 * preferences below (written there by whoever runs the app: the server is not here). Unset keys,
 * or no cached config, give the defaults.
 */
public class AppConfig {
    public static final String PREFS = "melteno_app_config";
    public static final String KEY = "app_config";

    public interface Listener {
        void onCache(boolean has);
    }

    private static final List<Listener> sListeners = new ArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    static void notifyCache(boolean has) {
        for (Listener listener : sListeners) {
            listener.onCache(has);
        }
    }

    /**
     * The cached config, or null when none is cached.
     */
    static JSONObject config(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean getGameFunctionSetting(Context context, String key, boolean def) {
        JSONObject config = config(context);
        return config == null ? def : config.optBoolean(key, def);
    }

    public static float getGameFunctionSetting(Context context, String key, float def) {
        JSONObject config = config(context);
        return config == null ? def : (float) config.optDouble(key, def);
    }

    public static String getGameFunctionSetting(Context context, String key, String def) {
        JSONObject config = config(context);
        return config == null ? def : config.optString(key, def);
    }

    /**
     * The share of users TA samples: "ta_rate", all when unset.
     */
    public static float getTARate(Context context) {
        return getGameFunctionSetting(context, "ta_rate", 1F);
    }

    /**
     * On unless the country is in "ta_off_countries" (comma-separated).
     */
    public static boolean isTAOn(Context context, String country) {
        String off = getGameFunctionSetting(context, "ta_off_countries", "");
        return !Arrays.asList(off.split(",")).contains(country);
    }
}
