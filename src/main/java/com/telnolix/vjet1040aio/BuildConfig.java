package com.telnolix.vjet1040aio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "rynantech.com.b1040";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rynanTechB1040";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "2.0.10";
}
