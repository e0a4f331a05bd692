package com.bh.babyhouse;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.bh.babyhouse";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1010;
  public static final String VERSION_NAME = "fbb_2020050110_v1010-debugSign";
  // Fields from build type: debug
  public static final String API_HOST = "http://www.api.example";
  public static final boolean LOG_DEBUG = true;
}
