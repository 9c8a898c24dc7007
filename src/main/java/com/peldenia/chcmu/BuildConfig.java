package com.peldenia.chcmu;

/**
 * Build settings that com.norrivia.app.ConfigApp reads by reflection. The server addresses are settings:
 * system properties that default to the local servers on this machine (see README).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.peldenia.chcmu";

    public static final String URL_API = System.getProperty("chcmu.url.api", "http://127.0.0.1:18080/");
    public static final String URL_IM = System.getProperty("chcmu.url.im", "http://127.0.0.1:18081/");
    public static final String URL_OSS = System.getProperty("chcmu.url.oss", URL_API + "oss/");
    public static final String URL_IMG = System.getProperty("chcmu.url.img", URL_API + "oss/");
    public static final String URL_FILE = System.getProperty("chcmu.url.file", URL_API + "oss/");
    public static final String URL_WEIXIN = System.getProperty("chcmu.url.weixin", URL_API + "weixin/");
    public static final String URL_MSITE = System.getProperty("chcmu.url.msite", URL_API + "msite");
    public static final String OSS_BUCKET = "local-bucket";
    public static final String OSS_ACCESS_KEY = "local-access-key";
    public static final String OSS_IMG_PRE = "img/";
    public static final String OSS_FILE_PRE = "file/";
    public static final int API_L = Integer.getInteger("chcmu.api.l", 0);

    private BuildConfig() {
    }
}
