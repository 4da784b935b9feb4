// Stand-in for the game template's push service: the push service's entries hand tokens and messages on.
package com.cocos2d.melteno.template;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public class MyFirebaseMessagingService {
    private static final List<Listener> sListeners = new ArrayList<>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void onNewToken(Context context, String token) {
        Log.i("FCM", "new token " + token);
        for (Listener listener : sListeners) listener.onNewToken(context, token);
    }

    public static void onMessageReceived(Context context, RemoteMessage message) {
        Log.i("FCM", "message received");
        for (Listener listener : sListeners) listener.onMessageReceived(context, message);
    }

    public interface Listener {
        void onNewToken(Context context, String token);

        void onMessageReceived(Context context, RemoteMessage remoteMessage);
    }
}
