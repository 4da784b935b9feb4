// Stand-in for the common library's crash-report hook, which the app implements.
package com.melteno.common.handler;

import java.util.Map;

public interface ExceptionHandler {
    void log(String msg);

    void onException(Throwable throwable);

    void setExceptionCustomKey(String key, String value);

    void setExceptionCustomKeys(Map<String, String> keys);
}
