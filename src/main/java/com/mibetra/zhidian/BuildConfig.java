package com.mibetra.zhidian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mibetra.zhidian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ol";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "3.0.5";
  // Fields from build type: release
  public static final String OSS_BUCKNAME_UAT = "zhidian-prod-bucket";
  // Fields from product flavor: ol
  public static final String H5_BASE_URL = "https://app.vendor.example/";
  public static final String H5_BASE_URL_INTER = "https://apps.vendor.example/";
  public static final String HTTP_BASE_URL = "https://api.vendor.example/app-application/";
  public static final String HTTP_BASE_URL_INTER = "https://apis.vendor.example/app-application/";
}
