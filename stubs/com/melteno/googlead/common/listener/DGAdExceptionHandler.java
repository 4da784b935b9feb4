// Stand-in for the ad SDK's crash-report hook.
package com.melteno.googlead.common.listener;

public interface DGAdExceptionHandler {
    void setExceptionCustomKey(String key, String value);

    void onAdException(Exception e);
}
