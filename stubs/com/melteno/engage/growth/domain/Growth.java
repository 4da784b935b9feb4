// Stand-in for the maker's Growth (engagement) SDK: its server is not here, the init is logged.
package com.melteno.engage.growth.domain;

import android.util.Log;

public class Growth {
    public static final Growth INSTANCE = new Growth();

    public void init(String versionName, int versionCode) {
        Log.i("Growth", "init version=" + versionName + " code=" + versionCode);
    }
}
