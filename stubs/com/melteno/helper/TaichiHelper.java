// Stand-in for the maker's Taichi helper (ad-revenue events through Firebase): the init is logged.
package com.melteno.helper;

import android.app.Application;
import android.util.Log;

public class TaichiHelper {

    public static void init(Application application, String country, long activateTime) {
        Log.i("Taichi", "init: package=" + application.getPackageName()
                + " country=" + country + " activate_time=" + activateTime);
    }
}
