package net.ixlerex.zhsc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.ixlerex.hj.sz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "szhj";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.1.35";
  public static final String BaseURL = "http://hj-server.example:2533";
  public static final String versionDateTime = "2022_09_26";
}
