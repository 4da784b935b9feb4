// Stand-in for the game toolkit's entry: keeps the notification configuration.
package com.cocos2d.melteno.template;

import android.util.Log;

public class GameToolkit {
    private static NotificationDataConfig sConfig;

    public static void init(NotificationDataConfig config) {
        sConfig = config;
        Log.i("Notification", String.format("config: appIcon=0x%x smallIcon=0x%x launch=%s channelId=0x%x"
                        + " color=0x%x channelName=0x%x largeIcon=0x%x background=0x%x", config.appIcon,
                config.smallIcon, config.launchActivity.getSimpleName(), config.channelIdRes, config.colorRes,
                config.channelNameRes, config.largeIcon, config.backgroundRes));
    }

    public static NotificationDataConfig getConfig() {
        return sConfig;
    }
}
