// Stand-in for the Cocos2d-x engine's helper: the GL thread is a queue on the main looper here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

public class Cocos2dxHelper {
    private static Activity sActivity;
    private static Handler sGLHandler;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /**
     * Queues the runnable on the stand-in's GL queue; it never runs inside the call.
     */
    public static void runOnGLThread(Runnable runnable) {
        if (sGLHandler == null) {
            sGLHandler = new Handler(Looper.getMainLooper());
        }
        sGLHandler.post(runnable);
    }

    public static void terminateProcess() {
        Log.i("engine", "terminateProcess");
        Process.killProcess(Process.myPid());
    }
}
