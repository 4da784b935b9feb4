// Stand-in for the consent SDK's privacy policy page: opens the policy's URL in the browser.
package com.melteno.privacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class DGSpreadPrivacyPolicy {

    public static void showPrivacyPolicy(Activity activity) {
        String url = activity.getString(R.string.privacy_policy);
        Log.i("Privacy", "open privacy policy: " + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
