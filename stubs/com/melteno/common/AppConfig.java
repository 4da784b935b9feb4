// Stand-in for the common library's app configuration.
package com.melteno.common;

import android.content.Context;

import com.melteno.common.handler.ExceptionHandler;

public class AppConfig {
    private final Context mContext;
    private final boolean mDebug;
    private final boolean mEnableLog;
    private final String mGameActivityName;
    private ExceptionHandler mExceptionHandler;

    public AppConfig(Context context, boolean debug, boolean enableLog, String gameActivityName) {
        mContext = context;
        mDebug = debug;
        mEnableLog = enableLog;
        mGameActivityName = gameActivityName;
    }

    public void setExceptionHandler(ExceptionHandler handler) {
        mExceptionHandler = handler;
    }

    public ExceptionHandler getExceptionHandler() {
        return mExceptionHandler;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }
}
