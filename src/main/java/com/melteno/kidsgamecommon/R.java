package com.melteno.kidsgamecommon;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int activeColor = 2130968614;
        public static int activeType = 2130968615;
        public static int backColor = 2130968700;
        public static int centered = 2130968815;
        public static int clipPadding = 2130968864;
        public static int customTypeface = 2130969029;
        public static int fadeOut = 2130969163;
        public static int fillColor = 2130969170;
        public static int footerColor = 2130969220;
        public static int footerLineHeight = 2130969221;
        public static int footerTriangleHeight = 2130969222;
        public static int inactiveColor = 2130969278;
        public static int inactiveType = 2130969279;
        public static int selectedBold = 2130969718;
        public static int selectedColor = 2130969719;
        public static int selectedSize = 2130969720;
        public static int sidebuffer = 2130969772;
        public static int strokeColor = 2130969826;
        public static int textColor = 2130969940;
        public static int textSize = 2130969958;
        public static int titlePadding = 2130969997;
        public static int yPoint = 2130970077;
    }

    public static final class color {
        private color() {}

        public static int iap_background = 2131099903;
        public static int transparent_background = 2131100523;
    }

    public static final class drawable {
        private drawable() {}

        public static int translucent_background = 2131231897;
        public static int ui_no = 2131232011;
        public static int ui_yes = 2131232016;
    }

    public static final class id {
        private id() {}

        public static int ContentLayout = 2131361796;
        public static int MaskView = 2131361802;
        public static int ad_unit = 2131361887;
        public static int native_ad = 2131363084;
        public static int native_ad_body = 2131363085;
        public static int native_ad_call_to_action = 2131363086;
        public static int native_ad_icon = 2131363087;
        public static int native_ad_media = 2131363088;
        public static int native_ad_social_context = 2131363089;
        public static int native_ad_title = 2131363090;
        public static int no = 2131363127;
        public static int title = 2131363434;
        public static int yes = 2131363547;
    }

    public static final class layout {
        private layout() {}

        public static int fb_native_ad_layout = 2131558713;
        public static int native_ad_exit = 2131558873;
        public static int native_ad_x = 2131558874;
    }

    public static final class style {
        private style() {}

        public static int Theme_Translucent = 2132017890;
        public static int common_alert_dialog = 2132018398;
        public static int iap_dialog = 2132018415;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] CircleFlowIndicator = {2130968614, 2130968615, 2130968815, 2130969163, 2130969170, 2130969278, 2130969279, 2130969826};
        public static int CircleFlowIndicator_activeColor = 0;
        public static int CircleFlowIndicator_activeType = 1;
        public static int CircleFlowIndicator_centered = 2;
        public static int CircleFlowIndicator_fadeOut = 3;
        public static int CircleFlowIndicator_fillColor = 4;
        public static int CircleFlowIndicator_inactiveColor = 5;
        public static int CircleFlowIndicator_inactiveType = 6;
        public static int CircleFlowIndicator_strokeColor = 7;
        public static int[] ProgressBar = {16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};
        public static int ProgressBar_android_max = 2;
        public static int ProgressBar_android_maxHeight = 1;
        public static int ProgressBar_android_maxWidth = 0;
        public static int ProgressBar_android_minHeight = 7;
        public static int ProgressBar_android_minWidth = 6;
        public static int ProgressBar_android_progress = 3;
        public static int ProgressBar_android_progressDrawable = 5;
        public static int ProgressBar_android_secondaryProgress = 4;
        public static int[] SeekBar = {16843074, 16843075};
        public static int SeekBar_android_thumb = 0;
        public static int SeekBar_android_thumbOffset = 1;
        public static int[] SplashWidget = {2130968700, 2130970077};
        public static int SplashWidget_backColor = 0;
        public static int SplashWidget_yPoint = 1;
        public static int[] Theme = {16842803};
        public static int Theme_android_disabledAlpha = 0;
        public static int[] TitleFlowIndicator = {2130968864, 2130969029, 2130969220, 2130969221, 2130969222, 2130969718, 2130969719, 2130969720, 2130969940, 2130969958, 2130969997};
        public static int TitleFlowIndicator_clipPadding = 0;
        public static int TitleFlowIndicator_customTypeface = 1;
        public static int TitleFlowIndicator_footerColor = 2;
        public static int TitleFlowIndicator_footerLineHeight = 3;
        public static int TitleFlowIndicator_footerTriangleHeight = 4;
        public static int TitleFlowIndicator_selectedBold = 5;
        public static int TitleFlowIndicator_selectedColor = 6;
        public static int TitleFlowIndicator_selectedSize = 7;
        public static int TitleFlowIndicator_textColor = 8;
        public static int TitleFlowIndicator_textSize = 9;
        public static int TitleFlowIndicator_titlePadding = 10;
        public static int[] ViewFlow = {2130969772};
        public static int ViewFlow_sidebuffer = 0;
    }
}
