package com.melteno.columbusadapter;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int banner_columbus_native_action_button_background = 2131099715;

    public static int banner_columbus_native_action_button_text = 2131099716;
  }

  public static final class id {
    private id() {}

    public static int actionButton = 2131361856;

    public static int bodyView = 2131362061;

    public static int brandView = 2131362071;

    public static int iconView = 2131362467;

    public static int mediaView = 2131363034;

    public static int sponsoredView = 2131363350;

    public static int titleView = 2131363436;
  }

  public static final class layout {
    private layout() {}

    public static int banner_columbus_native = 2131558448;
  }
}
