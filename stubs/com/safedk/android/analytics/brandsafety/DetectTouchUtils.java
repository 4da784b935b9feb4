// Stand-in for SafeDK's touch detector: the touches it would attribute to ads are logged.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String source, MotionEvent event) {
        Log.i("SafeDK", "touch " + MotionEvent.actionToString(event.getAction()) + " from " + source);
    }
}
