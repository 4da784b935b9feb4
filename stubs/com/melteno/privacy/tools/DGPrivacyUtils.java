// Stand-in for the consent SDK's utilities: the user's country, kept on the device.
package com.melteno.privacy.tools;

import android.content.Context;

public class DGPrivacyUtils {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCountryCode(String countryCode) {
        sContext.getSharedPreferences("melteno_privacy", 0).edit().putString("country_code", countryCode).apply();
    }

    public static String getCountryCode() {
        return sContext.getSharedPreferences("melteno_privacy", 0).getString("country_code", "");
    }
}
