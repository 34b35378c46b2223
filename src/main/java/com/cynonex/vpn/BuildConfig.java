package com.cynonex.vpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cynonex.vpn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1008;
  public static final String VERSION_NAME = "1.0.8";
}
