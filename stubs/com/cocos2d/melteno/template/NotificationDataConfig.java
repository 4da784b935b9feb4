// Stand-in for the game toolkit's notification configuration: resource ids, in constructor order.
package com.cocos2d.melteno.template;

public class NotificationDataConfig {
    public final int appIcon;
    public final int smallIcon;
    public final Class<?> launchActivity;
    public final int channelIdRes;
    public final int colorRes;
    public final int channelNameRes;
    public final int largeIcon;
    public final int backgroundRes;

    public NotificationDataConfig(int appIcon, int smallIcon, Class<?> launchActivity, int channelIdRes,
                                  int colorRes, int channelNameRes, int largeIcon, int backgroundRes) {
        this.appIcon = appIcon;
        this.smallIcon = smallIcon;
        this.launchActivity = launchActivity;
        this.channelIdRes = channelIdRes;
        this.colorRes = colorRes;
        this.channelNameRes = channelNameRes;
        this.largeIcon = largeIcon;
        this.backgroundRes = backgroundRes;
    }
}
