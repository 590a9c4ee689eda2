package com.alrenex.manhwaland;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alrenex.manhwaland";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final String BASE_URL = "https://203.0.113.10/api/";
  public static final int CONNECT_TIMEOUT = 30;
  public static final int READ_TIMEOUT = 30;
  public static final String REGISTER_URL = "https://203.0.113.10/register";
  public static final int WRITE_TIMEOUT = 30;
}
