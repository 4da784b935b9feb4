// Stand-in for the maker's app statistics: kept in SharedPreferences on the device.
package com.unity.melteno;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.melteno.common.AppContext;
import com.melteno.google_ad_manager.DGAdMediationManager;

public class UnitySta {
    private static SharedPreferences sPrefs;
    private static boolean sFirstInstall;

    /**
     * On first use in a process: records this app open and starts summing ad revenue.
     */
    private static synchronized SharedPreferences prefs() {
        if (sPrefs == null) {
            sPrefs = AppContext.getContext().getSharedPreferences("unity_sta", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            String today = DateFormat.format("yyyyMMdd", now).toString();
            sFirstInstall = !sPrefs.contains("activate_time");
            boolean newDay = !today.equals(sPrefs.getString("open_day", null));
            // open_days counts the days after the install day on which the app was opened.
            sPrefs.edit()
                    .putLong("activate_time", sPrefs.getLong("activate_time", now))
                    .putString("open_day", today)
                    .putInt("open_days", sPrefs.getInt("open_days", 0) + (newDay && !sFirstInstall ? 1 : 0))
                    .putInt("daily_opens", (newDay ? 0 : sPrefs.getInt("daily_opens", 0)) + 1)
                    .apply();
            DGAdMediationManager.INSTANCE.addAdRevenueListener(info -> addAdRevenue(info.getRevenue()));
        }
        return sPrefs;
    }

    private static synchronized void addAdRevenue(double revenue) {
        double total = getAdRevenue() + revenue;
        prefs().edit().putLong("ad_revenue", Double.doubleToRawLongBits(total)).apply();
    }

    /**
     * True for the whole first process after install.
     */
    public static boolean isFirstInstall() {
        prefs();
        return sFirstInstall;
    }

    public static double getAdRevenue() {
        return Double.longBitsToDouble(prefs().getLong("ad_revenue", 0L));
    }

    public static int getAppOpenTimesDaily() {
        return prefs().getInt("daily_opens", 0);
    }

    public static int getAppOpenDays() {
        return prefs().getInt("open_days", 0);
    }

    public static long getAppActivateTime() {
        return prefs().getLong("activate_time", 0L);
    }

    public static String getCountryCode() {
        return prefs().getString("country_code", "");
    }

    public static void setCountryCode(String countryCode) {
        prefs().edit().putString("country_code", countryCode).apply();
    }
}
