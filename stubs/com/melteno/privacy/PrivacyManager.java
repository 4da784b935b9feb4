// Stand-in for the maker's consent manager (CMP): a plain consent dialog, the answer kept on the device.
package com.melteno.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.melteno.common.util.PrivacyUtil;
import com.melteno.privacy.tools.DGPrivacyUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivacyManager {
    private static final PrivacyManager sInstance = new PrivacyManager();
    private final List<DGAdConsentDialog.Listener> mListeners = new CopyOnWriteArrayList<>();

    public static PrivacyManager getInstance() {
        return sInstance;
    }

    public void addConsentDialogListener(DGAdConsentDialog.Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Asks an EEA user who has not answered. A decline is asked again on up to continueTimes
     * later calls.
     */
    public void initCMP(Activity activity, boolean on, int continueTimes) {
        SharedPreferences prefs = activity.getSharedPreferences("melteno_privacy", 0);
        boolean eea = PrivacyUtil.isEEAUser(DGPrivacyUtils.getCountryCode());
        boolean ask = !prefs.contains("consent")
                || !prefs.getBoolean("consent", false) && prefs.getInt("declines", 0) <= continueTimes;
        Log.i("Privacy", "initCMP on=" + on + " eea=" + eea + " ask=" + ask);
        if (on && eea && ask) {
            showDialog(activity, prefs);
        }
    }

    private void showDialog(Activity activity, SharedPreferences prefs) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_text)
                .setPositiveButton(R.string.consent_ok, (d, which) -> answer(prefs, true))
                .setNeutralButton(R.string.consent_pp, null)
                // Backing out of the dialog is the decline.
                .setOnCancelListener(d -> answer(prefs, false))
                .show();
        // Set after show so the privacy link leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
            for (DGAdConsentDialog.Listener l : mListeners) l.onClickUrl(DGAdConsentDialog.UrlType.PRIVACY_POLICY);
        });
        Log.i("Privacy", "consent dialog shown");
    }

    private void answer(SharedPreferences prefs, boolean consent) {
        prefs.edit().putBoolean("consent", consent)
                .putInt("declines", prefs.getInt("declines", 0) + (consent ? 0 : 1)).apply();
        Log.i("Privacy", "consent: " + consent);
        for (DGAdConsentDialog.Listener l : mListeners) l.onDismissWithConsent(consent);
    }
}
