// Stand-in for SafeDK's start hook in the Application.
package com.safedk.android.internal;

import android.content.Context;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Log.i("SafeDK", "app start " + context.getPackageName());
    }
}
