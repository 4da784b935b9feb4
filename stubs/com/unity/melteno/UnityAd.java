// Stand-in for the game bridge's ad entry: the game's scripts call init when they want ads.
package com.unity.melteno;

import java.util.ArrayList;
import java.util.List;

public class UnityAd {
    public interface Listener {
        void onInit();
    }

    private static final List<Listener> sListeners = new ArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    /**
     * The game's entry: it wants ads now; every listener hears it.
     */
    public static void init() {
        for (Listener listener : sListeners) {
            listener.onInit();
        }
    }
}
