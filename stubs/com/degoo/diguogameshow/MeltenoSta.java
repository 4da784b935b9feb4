// Stand-in for the cross-promotion SDK's statistics client: its IP server is not here.
package com.degoo.diguogameshow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melteno.common.AppContext;

public class MeltenoSta {
    private static MeltenoStaListener sListener;

    public static void setListener(MeltenoStaListener listener) {
        sListener = listener;
    }

    /**
     * Answered later on the main looper with the device's country; the public IP is not known.
     */
    public static void queryIP() {
        AppContext.getInstance().getHandler().post(() -> {
            String country = FGHelper.getCountryCode(AppContext.getContext());
            boolean success = !TextUtils.isEmpty(country);
            Log.i("GameShow", "ip answer: country " + country + " success " + success);
            if (sListener != null) {
                sListener.onIP("", country, success);
            }
        });
    }

    public static boolean isTAOn() {
        Context context = AppContext.getContext();
        return AppConfig.isTAOn(context, FGHelper.getCountryCode(context));
    }

    public static void uploadRemotePushToken(String token) {
        Log.i("GameShow", "upload push token " + token);
    }
}
