package com.welvotra.android.mahjongmatch;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_notification_small = 2131231461;

    public static int notification_play = 2131231805;
  }

  public static final class id {
    private id() {}

    public static int notification_button = 2131363135;

    public static int notification_contentView = 2131363136;

    public static int notification_imageView = 2131363137;

    public static int notification_paddingRight = 2131363140;

    public static int ppWebView = 2131363199;

    public static int pp_close_button = 2131363200;

    public static int pp_main_bg = 2131363201;

    public static int pp_title_textview = 2131363202;

    public static int topbar = 2131363448;
  }

  public static final class layout {
    private layout() {}

    public static int notification = 2131558876;

    public static int spread_privacy_policy = 2131558928;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int app_icon = 2131755008;

    public static int app_icon_round = 2131755009;

    public static int ic_launcher_background = 2131755011;

    public static int ic_launcher_foreground = 2131755012;
  }

  public static final class string {
    private string() {}

    public static int ADMOB_APP_ID = 2131951616;

    public static int Adjust_App_Token = 2131951617;

    public static int AppLovin_SDK_KEY = 2131951618;

    public static int ChartBoost_APPID = 2131951619;

    public static int ChartBoost_AppSignature = 2131951620;

    public static int DailyBonusReadyText = 2131951622;

    public static int DailyGoalsText = 2131951623;

    public static int MeltenoTrack_App_ID = 2131951624;

    public static int FLURRY_ID = 2131951625;

    public static int INMOBI_ACCOUNT_ID = 2131951626;

    public static int MOPUB_AD_UNIT_ID = 2131951627;

    public static int NotifyWeak1 = 2131951628;

    public static int NotifyWeak10 = 2131951629;

    public static int NotifyWeak11 = 2131951630;

    public static int NotifyWeak12 = 2131951631;

    public static int NotifyWeak13 = 2131951632;

    public static int NotifyWeak14 = 2131951633;

    public static int NotifyWeak15 = 2131951634;

    public static int NotifyWeak16 = 2131951635;

    public static int NotifyWeak17 = 2131951636;

    public static int NotifyWeak18 = 2131951637;

    public static int NotifyWeak19 = 2131951638;

    public static int NotifyWeak2 = 2131951639;

    public static int NotifyWeak20 = 2131951640;

    public static int NotifyWeak3 = 2131951641;

    public static int NotifyWeak4 = 2131951642;

    public static int NotifyWeak5 = 2131951643;

    public static int NotifyWeak6 = 2131951644;

    public static int NotifyWeak7 = 2131951645;

    public static int NotifyWeak8 = 2131951646;

    public static int NotifyWeak9 = 2131951647;

    public static int SaturdayTipText1 = 2131951648;

    public static int SaturdayTipText2 = 2131951649;

    public static int SaturdayTipText3 = 2131951650;

    public static int SaturdayTipText4 = 2131951651;

    public static int TalkingData_APPID = 2131951652;

    public static int Tapjoy_sdkkey = 2131951653;

    public static int app_name = 2131951743;

    public static int com_crashlytics_android_build_id = 2131951849;

    public static int consent_title = 2131951898;

    public static int daily_reward = 2131951905;

    public static int default_notification_channel_id = 2131951909;

    public static int default_notification_channel_name = 2131951910;

    public static int default_web_client_id = 2131951912;

    public static int dlg_cancel = 2131951918;

    public static int dlg_exit_title = 2131951919;

    public static int dlg_iab_not_support = 2131951923;

    public static int dlg_iab_notice = 2131951924;

    public static int dlg_iab_ok = 2131951925;

    public static int dlg_ok = 2131951926;

    public static int facebook_app_id = 2131952013;

    public static int facebook_client_token = 2131952014;

    public static int fb_login_protocol_scheme = 2131952018;

    public static int firebase_database_url = 2131952022;

    public static int gcm_defaultSenderId = 2131952023;

    public static int google_api_key = 2131952024;

    public static int google_app_id = 2131952025;

    public static int google_crash_reporting_api_key = 2131952026;

    public static int google_storage_bucket = 2131952027;

    public static int ic_color_notification_small = 2131952042;

    public static int notification_play_button = 2131952219;

    public static int privacy_policy = 2131952247;

    public static int project_id = 2131952248;

    public static int shortcut_created = 2131952264;

    public static int tip_waiting = 2131952292;

    public static int wakeUpText1 = 2131952421;

    public static int wakeUpText2 = 2131952422;

    public static int wakeUpText3 = 2131952423;

    public static int wakeUpText4 = 2131952424;

    public static int wakeUpText5 = 2131952425;
  }

  public static final class style {
    private style() {}

    public static int BaseUnityTheme = 2132017458;

    public static int UnityThemeSelector = 2132018000;

    public static int UnityThemeSelector_Translucent = 2132018001;

    public static int spread_dialog = 2132018427;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2132148232;

    public static int provider_paths = 2132148234;

    public static int remote_config_defaults = 2132148235;
  }
}
