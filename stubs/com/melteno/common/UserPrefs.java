// Stand-in for the common library's user preferences, kept in SharedPreferences.
package com.melteno.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
