// Stand-in for the game bridge's A/B tests: the game's scripts set a test's value.
package com.unity.melteno;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ABTest {
    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void setValue(String key, String value) {
        for (Listener l : sListeners) l.onValue(key, value);
    }

    public interface Listener {
        void onValue(String key, String value);
    }
}
