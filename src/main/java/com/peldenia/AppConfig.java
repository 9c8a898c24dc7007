/*
 * Holds one set of server endpoints and OSS storage settings as mutable string fields, shared
 * through a lazily created singleton. Nothing here loads or checks values. Each getter returns
 * null until some caller has run the matching setter on the shared instance, and every reader sees
 * whatever was last written. Code that reads these values must run after the code that sets them.
 */
package com.peldenia;

@Deprecated
public class AppConfig {

    /**
     * Created on the first getInstance call, then handed to every later caller for as long as the
     * class stays loaded.
     */
    private static AppConfig instance;

    // 接口
    private String url_api;
    // im
    private String url_im;
    // oss
    private String url_oss;
    // 文件
    private String url_file;
    // 微信
    private String url_weixin;
    // msite
    private String url_msite;

    private String oss_bucket;

    private String oss_access_key;

    private String oss_img_pre;

    private String oss_file_pre;

    private String url_img;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AppConfig() {
    }

    /**
     * Being static synchronized, the method already holds the AppConfig.class lock for the whole
     * call, so the inner block re-enters that same lock. The null checks create the instance only
     * once.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String getUrl_api() {
        return url_api;
    }

    public void setUrl_api(String url_api) {
        this.url_api = url_api;
    }

    public String getUrl_im() {
        return url_im;
    }

    public void setUrl_im(String url_im) {
        this.url_im = url_im;
    }

    public String getUrl_oss() {
        return url_oss;
    }

    public void setUrl_oss(String url_oss) {
        this.url_oss = url_oss;
    }

    public String getUrl_file() {
        return url_file;
    }

    public void setUrl_file(String url_file) {
        this.url_file = url_file;
    }

    public String getUrl_weixin() {
        return url_weixin;
    }

    public void setUrl_weixin(String url_weixin) {
        this.url_weixin = url_weixin;
    }

    public String getUrl_msite() {
        return url_msite;
    }

    public void setUrl_msite(String url_msite) {
        this.url_msite = url_msite;
    }

    public String getOss_bucket() {
        return oss_bucket;
    }

    public void setOss_bucket(String oss_bucket) {
        this.oss_bucket = oss_bucket;
    }

    public String getOss_access_key() {
        return oss_access_key;
    }

    public void setOss_access_key(String oss_access_key) {
        this.oss_access_key = oss_access_key;
    }

    public String getOss_img_pre() {
        return oss_img_pre;
    }

    public void setOss_img_pre(String oss_img_pre) {
        this.oss_img_pre = oss_img_pre;
    }

    public String getOss_file_pre() {
        return oss_file_pre;
    }

    public void setOss_file_pre(String oss_file_pre) {
        this.oss_file_pre = oss_file_pre;
    }

    public String getUrl_img() {
        return url_img;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }
}
