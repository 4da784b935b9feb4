// Stand-in for the maker's cross-promotion SDK: its server is not here; what it would send is logged.
package com.degoo.diguogameshow;

import android.content.Context;
import android.util.Log;

import com.melteno.common.AppContext;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Its own interstitial promotes the app named by "interstitial_app" in the cached app config
 * (an object with adjust_tracker and adjust_creative); it is ready once started while one is named.
 * A shown interstitial is closed by its user later, on the main looper.
 */
public class MeltenoGameShow {
    private static final String TAG = "GameShow";
    private static final Map<String, String> sPending = new LinkedHashMap<>();
    private static Context sContext;
    private static boolean sInited;
    private static MeltenoGameShowDelegate sDelegate;
    private static String sShowingPlacement;
    private static FGAppItem sShowingItem;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setDelegate(MeltenoGameShowDelegate delegate) {
        sDelegate = delegate;
    }

    public static void start() {
        sInited = true;
        Log.i(TAG, "start " + sContext.getPackageName());
        for (Map.Entry<String, String> entry : sPending.entrySet()) {
            Log.i(TAG, "send " + entry.getKey() + " " + entry.getValue());
        }
        sPending.clear();
    }

    public static boolean isInited() {
        return sInited;
    }

    /**
     * With no server to fetch from, the listeners hear later whether a config is cached.
     */
    public static void cacheAppConfig() {
        AppContext.getInstance().getHandler().post(() -> {
            boolean has = AppConfig.config(sContext) != null;
            Log.i(TAG, "app config cached " + has);
            AppConfig.notifyCache(has);
        });
    }

    public static void onPause() {
        Log.i(TAG, "session pause");
    }

    public static void onResume() {
        Log.i(TAG, "session resume");
    }

    /**
     * Kept until the SDK has started, then sent.
     */
    public static void pending(String key, String value) {
        if (sInited) {
            Log.i(TAG, "send " + key + " " + value);
        } else {
            sPending.put(key, value);
        }
    }

    public static boolean hasInterstitial() {
        return promotedApp() != null;
    }

    public static void showInterstitial(String placement) {
        FGAppItem item = promotedApp();
        if (item == null || sShowingItem != null || sDelegate == null || !sDelegate.shouldDisplayInterstitial()) {
            return;
        }
        Log.i(TAG, "show interstitial at " + placement + " tracker " + item.adjust_tracker);
        sShowingPlacement = placement;
        sShowingItem = item;
        sDelegate.didDisplayInterstitial(placement, item);
        AppContext.getInstance().getHandler().post(() -> {
            Log.i(TAG, "interstitial closed");
            sShowingItem = null;
            sDelegate.didCloseInterstitial();
        });
    }

    /**
     * The user's tap on the interstitial on screen.
     */
    public static void clickInterstitial() {
        if (sShowingItem != null) {
            Log.i(TAG, "interstitial click");
            sDelegate.didClickInterstitial(sShowingPlacement, sShowingItem);
        }
    }

    /**
     * The user opens the more-games list; the delegate decides first whether it may be shown.
     */
    public static void showMore(String placement) {
        boolean allowed = sDelegate != null && sDelegate.shouldDisplayMore();
        Log.i(TAG, "more games at " + placement + (allowed ? " shown" : " blocked"));
        if (allowed) {
            sDelegate.didDisplayMore(placement);
        }
    }

    private static FGAppItem promotedApp() {
        JSONObject config = sInited ? AppConfig.config(sContext) : null;
        JSONObject app = config == null ? null : config.optJSONObject("interstitial_app");
        return app == null ? null : new FGAppItem(app);
    }
}
