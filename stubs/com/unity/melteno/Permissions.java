// Stand-in for the game bridge's permission requests: the request's result is handed on as JSON.
package com.unity.melteno;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Permissions {
    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void onRequestPermissionsResult(String dataJson) {
        for (Listener l : sListeners) l.onResult(dataJson);
    }

    public interface Listener {
        void onResult(String dataJson);
    }
}
