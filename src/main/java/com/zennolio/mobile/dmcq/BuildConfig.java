package com.zennolio.mobile.dmcq;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zennolio.mobile.dmcq";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "dev";
    public static final String FLAVOR_NAME = "xxdev";
    public static final int VERSION_CODE = 332;
    public static final String VERSION_NAME = "3.3.2";

    public BuildConfig() {
    }
}
