// Stand-in for the Amazon ad adapter: Amazon's ad SDK is not here; the start it would make is logged.
package com.melteno.amazonadapter;

import android.content.Context;
import android.util.Log;

public class AmazonHelper {
    public static void initAmazon(Context context, String appKey) {
        Log.i("Amazon", "init " + context.getPackageName() + " app key " + appKey);
    }
}
