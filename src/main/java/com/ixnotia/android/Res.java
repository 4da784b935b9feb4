/*
 * Gives other code one fixed set of names for resource ids from the
 * com.welvotra.android.mahjongmatch R class, grouped into nested id, layout, drawable, string and
 * xml holders, plus the activity class that notifications launch.
 */
package com.ixnotia.android;

import com.ixnotia.android.colorio.UnityPlayerNativeActivity;

/**
 * Maps the ids generated for com.welvotra.android.mahjongmatch onto one fixed set of names, so
 * other code never refers to that R class except through this file.
 */
public final class Res {

    public static final class id {

        public static final int notification_contentView = com.welvotra.android.mahjongmatch.R.id.notification_contentView;

    }

    public static final class layout {

        public static final int notification = com.welvotra.android.mahjongmatch.R.layout.notification;

    }

    public static final class drawable {

        public static final int ic_notification_small = com.welvotra.android.mahjongmatch.R.drawable.ic_notification_small;

        /**
         * Sits in the drawable holder but takes its id from the R mipmap group, so callers reach
         * both notification icons through one holder.
         */
        public static final int app_icon = com.welvotra.android.mahjongmatch.R.mipmap.app_icon;

    }

    public static final class string {

        /// 游戏名称
        public static final int app_name = com.welvotra.android.mahjongmatch.R.string.app_name;

        /// 等待提示
        public static final int tip_waiting = com.welvotra.android.mahjongmatch.R.string.tip_waiting;

        /// iap
        public static final int dlg_iab_notice = com.welvotra.android.mahjongmatch.R.string.dlg_iab_notice;
        public static final int dlg_iab_not_support = com.welvotra.android.mahjongmatch.R.string.dlg_iab_not_support;
        public static final int dlg_iab_ok = com.welvotra.android.mahjongmatch.R.string.dlg_iab_ok;

        /// notification
        public static final int default_notification_channel_name = com.welvotra.android.mahjongmatch.R.string.default_notification_channel_name;
        public static final int default_notification_channel_id = com.welvotra.android.mahjongmatch.R.string.default_notification_channel_id;
        /**
         * Despite the icon-like name this is a string resource id; GlobalApplication passes it in
         * a string position of the notification config.
         */
        public static final int ic_color_notification_small = com.welvotra.android.mahjongmatch.R.string.ic_color_notification_small;

    }

    public static final class xml {

        public static final int remote_config_defaults = com.welvotra.android.mahjongmatch.R.xml.remote_config_defaults;

    }

    /**
     * GlobalApplication hands this class to GameToolkit.init through NotificationDataConfig as the
     * notification launch target.
     */
    public static final Class<?> launchActivityCls = UnityPlayerNativeActivity.class;

}
