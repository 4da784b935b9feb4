package com.melteno.privacy;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int autosize_text = 2130903042;
    }

    public static final class drawable {
        private drawable() {}

        public static int alertdialog_single_selector = 2131230907;
        public static int consent_background = 2131231294;
        public static int consent_background_gray = 2131231295;
        public static int consent_background_white = 2131231296;
    }

    public static final class id {
        private id() {}

        public static int content_text = 2131362229;
        public static int content_title = 2131362230;
        public static int ppWebView = 2131363199;
        public static int pp_close_button = 2131363200;
        public static int pp_main_bg = 2131363201;
        public static int pp_title_textview = 2131363202;
        public static int topbar = 2131363448;
    }

    public static final class layout {
        private layout() {}

        public static int consent = 2131558669;
        public static int dg_spread_privacy_policy = 2131558698;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131951743;
        public static int consent_ok = 2131951894;
        public static int consent_pp = 2131951895;
        public static int consent_terms = 2131951896;
        public static int consent_text = 2131951897;
        public static int consent_title = 2131951898;
        public static int des_img = 2131951914;
        public static int privacy_policy = 2131952247;
        public static int terms_of_service = 2131952291;
    }

    public static final class style {
        private style() {}

        public static int consent_dialog = 2132018399;
        public static int spread_dialog = 2132018427;
    }
}
