// Stand-in for the common library's app context: config, crash-report routing, threads, activity.
package com.melteno.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melteno.common.util.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContext {
    private static final AppContext sInstance = new AppContext();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DeviceInfo mDeviceInfo = new DeviceInfo();
    private AppConfig mAppConfig;
    private Activity mActivity;
    private boolean mGameDidPause;

    public static AppContext getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.mAppConfig == null ? null : sInstance.mAppConfig.getContext();
    }

    /**
     * Before onCreate there is no exception handler yet, so the line only goes to logcat.
     */
    public static void crashlyticsLog(String fmt, Object... args) {
        String msg = StringUtil.format(fmt, args);
        if (sInstance.mAppConfig == null || sInstance.mAppConfig.getExceptionHandler() == null) {
            Log.i("AppContext", msg);
        } else {
            sInstance.mAppConfig.getExceptionHandler().log(msg);
        }
    }

    public static void recordException(Throwable throwable) {
        if (sInstance.mAppConfig == null || sInstance.mAppConfig.getExceptionHandler() == null) {
            Log.e("AppContext", "exception", throwable);
        } else {
            sInstance.mAppConfig.getExceptionHandler().onException(throwable);
        }
    }

    public static void setExceptionCustomKey(String key, String value) {
        if (sInstance.mAppConfig != null && sInstance.mAppConfig.getExceptionHandler() != null) {
            sInstance.mAppConfig.getExceptionHandler().setExceptionCustomKey(key, value);
        }
    }

    public static void async(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sInstance.mHandler.post(runnable);
        }
    }

    public static String getVersion() {
        return "1.0.0-standin";
    }

    public void onCreate(AppConfig appConfig) {
        mAppConfig = appConfig;
        ((Application) appConfig.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        mActivity = activity;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        mActivity = activity;
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (mActivity == activity) {
                            mActivity = null;
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }
                });
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public boolean isDebug() {
        return mAppConfig != null && mAppConfig.isDebug();
    }

    public boolean isEnableLog() {
        return mAppConfig != null && mAppConfig.isEnableLog();
    }

    public boolean isGameDidPause() {
        return mGameDidPause;
    }

    public void setGameDidPause(boolean pause) {
        mGameDidPause = pause;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public static class DeviceInfo {
        public String androidId;
        private String mPlayAdId;

        public void setPlayAdId(String playAdId) {
            mPlayAdId = playAdId;
        }

        public String getPlayAdId() {
            return mPlayAdId;
        }
    }
}
