package com.melteno.gametoolkit;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int notification_button = 2131363135;

    public static int notification_contentView = 2131363136;

    public static int notification_imageView = 2131363137;

    public static int notification_paddingRight = 2131363140;
  }

  public static final class layout {
    private layout() {}

    public static int notification = 2131558876;
  }
}
