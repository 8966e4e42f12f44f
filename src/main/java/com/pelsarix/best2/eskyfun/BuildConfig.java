package com.pelsarix.best2.eskyfun;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meta.twzb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "eskyfun";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "1.0.18";
}
