// Stand-in for the cross-promotion SDK's device helper: no Play services here.
package com.degoo.diguogameshow;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.melteno.common.AppContext;

import java.util.Locale;

public class FGHelper {
    public interface AdIdCallback {
        void onResult(String adId);
    }

    public static void setDelegate(FGHelperDelegate delegate) {
        // FGHelperDelegate declares no calls: there is nothing to keep.
    }

    /**
     * No Play services here, so no advertising id: null, answered later on the main looper.
     */
    public static void getGoogleAdId(Context context, AdIdCallback callback) {
        AppContext.getInstance().getHandler().post(() -> callback.onResult(null));
    }

    public static String getSSAID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCountryCode() {
        return getCountryCode(AppContext.getContext());
    }

    /**
     * The SIM's country, else the network's, else the locale's; upper case.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }

    public static void enableDisplayCutout(Activity activity, boolean enable) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = enable
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(params);
    }
}
