// Stand-in for the game template's utilities: values handed to the engine are logged under "engine".
package com.cocos2d.melteno.template;

import android.util.Log;

import com.melteno.common.AppContext;

public class Utils {
    /**
     * The same flag that AppContext.isGameDidPause reads.
     */
    public static void setAppPaused(boolean paused) {
        AppContext.getInstance().setGameDidPause(paused);
    }

    public static void setPlayAdId(String playAdId) {
        Log.i("engine", "setPlayAdId(" + playAdId + ")");
    }
}
