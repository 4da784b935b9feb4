// Stand-in for the game bridge's game events: the game's scripts call the entries below.
package com.unity.melteno;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityGame {
    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void gameLevelDidChange(int level) {
        for (Listener l : sListeners) l.onGameLevelDidChange(level);
    }

    public static void gameAccountDidChange(String account) {
        for (Listener l : sListeners) l.onGameAccountDidChange(account);
    }

    public static void userLevelDidChange(int level) {
        for (Listener l : sListeners) l.onUserLevelDidChange(level);
    }

    public static void gameEvent(String eventName, String json) {
        for (Listener l : sListeners) l.onGameEvent(eventName, json);
    }

    public interface Listener {
        void onGameLevelDidChange(int level);

        void onGameAccountDidChange(String account);

        void onUserLevelDidChange(int level);

        void onGameEvent(String eventName, String json);
    }
}
