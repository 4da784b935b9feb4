package com.melteno.iap.googleplay;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int dlg_iab_bt_ok = 2131951920;
        public static int dlg_iab_error_tips = 2131951921;
        public static int dlg_iab_error_title = 2131951922;
    }
}
