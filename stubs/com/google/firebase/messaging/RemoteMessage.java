// Stand-in for Firebase Messaging's message: what the push service hands over (null title and body = data-only).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Notification mNotification;
    private final Map<String, String> mData;

    /**
     * Firebase builds a RemoteMessage from a Bundle or its Builder; this constructor exists only
     * here.
     */
    public RemoteMessage(String title, String body, Map<String, String> data) {
        mNotification = title == null && body == null ? null : new Notification(title, body);
        mData = data;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
