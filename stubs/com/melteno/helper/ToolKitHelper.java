// Stand-in for the maker's toolkit helper (notification toolkit): the init is logged.
package com.melteno.helper;

import android.app.Application;
import android.util.Log;

public class ToolKitHelper {

    public static void init(Application application, String country, long activateTime) {
        Log.i("ToolKit", "init: package=" + application.getPackageName()
                + " country=" + country + " activate_time=" + activateTime);
    }
}
