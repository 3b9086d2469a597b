package com.zalvelor.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zalvelor.app";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String FLAVOR = "trustfirstDemo";
    public static final String CLIENT_ID = "trustfirst_demo";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "1.0.14";
}
