package com.welnebex.digitalpublishingguide;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welnebex.examplemagazine";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23470010;
  public static final String VERSION_NAME = "2.34.70.1";
  public static final String AMAZON_SENDER_ID = "YOUR_AMAZON_SENDER_ID";
  public static final boolean DISABLE_SCREENSHOT_PROTECTION = false;
  public static final boolean JAPAN = false;
  public static final String STORE_HASH = "YOUR_STORE_HASH";
  public static final boolean WHITE_LABEL = false;
}
