package com.drarania.purchase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.drarania.purchase";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final String IAP_VERSION = "1.3.2.0";
}
