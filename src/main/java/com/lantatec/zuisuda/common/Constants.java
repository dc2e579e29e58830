/*
 * Holds app-wide settings: the two mode flags are mutable statics, while the name, tag and server
 * address strings are fixed.
 */
package com.lantatec.zuisuda.common;

public class Constants {
    public static boolean TEST_MODE = false;

    public static boolean DEBUG_MODE = true;

    public static final String APP_UNAME = "zuisuda";
    public static final String APP_TAG = "ZuiSuda";
    public static final String APP_DIR = null;

    public static final String HTTP_SCHEME = "http";
    public static final String HTTP_HOST = "campus.example";
    public static final String HTTP_PATH = "/campus-portal/api";
    /**
     * Spelled out in full rather than built from the scheme, host and path above, so a change to
     * those must be repeated here.
     */
    public static final String SERVER_URL = "http://campus.example/campus-portal/api";
    public static final String HTTP_WIRELESS_DATA_ROOT = "http://campus.example";

    public static final String NEWS_TAG = "News";
    public static final String SCHROUND_TAG = "Schoolround";
}
