package com.example.regen;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;
    public static int regen_cream = 0x7f050307;
    public static int regen_green = 0x7f050308;
    public static int white = 0x7f050319;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_dummy = 0x7f0700a5;
    public static int ic_launcher_background = 0x7f0700a7;
    public static int ic_launcher_foreground = 0x7f0700a8;
    public static int regen_logo = 0x7f0700fd;
    public static int regen_logo_rust = 0x7f0700fe;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f10001e;
    public static int default_web_client_id = 0x7f100048;
    public static int gcm_defaultSenderId = 0x7f100052;
    public static int google_api_key = 0x7f100053;
    public static int google_app_id = 0x7f100054;
    public static int google_crash_reporting_api_key = 0x7f100055;
    public static int google_storage_bucket = 0x7f100056;
    public static int project_id = 0x7f100100;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f11000b;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f130000;
    public static int data_extraction_rules = 0x7f130001;
  }
}
