// Stand-in for the game template's local notifications, built with the platform's NotificationManager.
package com.cocos2d.melteno.template;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

public class SHNotification {
    public static final String EXTRA_PUSH_CONTENT = "push_content";
    private static boolean sNotificationOn = true;

    public static void createNotificationDefaultChannel(Context context) {
        NotificationDataConfig config = GameToolkit.getConfig();
        String id = context.getString(config.channelIdRes);
        String name = context.getString(config.channelNameRes);
        manager(context).createNotificationChannel(
                new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT));
        Log.i("Notification", "channel created: " + id + " " + name);
    }

    /**
     * On while the game is in the background; a notification is shown only then.
     */
    public static void switchNotification(boolean on) {
        sNotificationOn = on;
    }

    public static String getContent(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_PUSH_CONTENT);
    }

    public static boolean isNotificationSysOn(Context context) {
        return manager(context).areNotificationsEnabled();
    }

    /**
     * Tapping the notification opens the launch activity with the body as its push content.
     */
    public static void showNotificationRemote(Context context, String body, String title, int id) {
        if (!sNotificationOn) {
            Log.i("Notification", "in foreground, not shown: " + title);
            return;
        }
        NotificationDataConfig config = GameToolkit.getConfig();
        Intent intent = new Intent(context, config.launchActivity)
                .putExtra(EXTRA_PUSH_CONTENT, body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context, context.getString(config.channelIdRes))
                .setSmallIcon(config.smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), config.largeIcon))
                .setColor(Color.parseColor(context.getString(config.colorRes)))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager(context).notify(id, notification);
        Log.i("Notification", "shown: " + title + " / " + body);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
