// Stand-in for the game template's JNI bridge: values handed to the engine are logged under "engine".
package com.cocos2d.melteno.template;

import android.util.Log;

public class DDJni {
    public static void setTipWaiting(String tip) {
        Log.i("engine", "setTipWaiting(" + tip + ")");
    }
}
