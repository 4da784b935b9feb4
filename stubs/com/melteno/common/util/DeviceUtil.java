// Stand-in for the common library's device utilities.
package com.melteno.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceUtil {
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /**
     * {free, total} memory in MB.
     */
    public static double[] getRAM(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return new double[]{info.availMem / 1048576.0, info.totalMem / 1048576.0};
    }
}
