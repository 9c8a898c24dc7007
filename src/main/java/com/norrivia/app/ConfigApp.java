/*
 * Holds one lazily built set of endpoint and storage settings, read by reflection from the static
 * fields of the app's generated BuildConfig class. Callers must call one of the init overloads to
 * set the package name before the first getInstance, because the constructor uses it to find that
 * class. Values are read once, in the constructor, so later init calls do not reload them. Lookup
 * failures leave the affected fields null instead of throwing.
 */
package com.norrivia.app;

import android.content.Context;
import android.util.Log;

public class ConfigApp {

	private static ConfigApp instance = null;

	/**
	 * Package prefix for the BuildConfig lookup; it stays null until init runs.
	 */
	private static String spkgName = null;

	private String url_api;
	private String url_im;
	private String url_oss;
	private String url_img;
	private String url_file;
	private String url_weixin;
	private String url_msite;
	private String oss_bucket;
	private String oss_access_key;
	private String oss_img_pre;
	private String oss_file_pre;
	private Integer api_l;

	private ConfigApp() {
		try {
			// For package com.example this loads com.example.BuildConfig. Without init it looks
			// for null.BuildConfig, fails, and every field stays null.
			Class<?> cls = Class.forName(String.format("%s.%s", spkgName, "BuildConfig"));
			Log.d("ConfigApp", "instance initializer()");
			// get(null) reads a static field. Fields are read in order, so a missing one ends the
			// sequence, and it and all later fields stay null.
			url_api = (String) cls.getDeclaredField("URL_API").get(null);
			url_im = (String) cls.getDeclaredField("URL_IM").get(null);
			url_oss = (String) cls.getDeclaredField("URL_OSS").get(null);
			url_img = (String) cls.getDeclaredField("URL_IMG").get(null);
			url_file = (String) cls.getDeclaredField("URL_FILE").get(null);
			url_weixin = (String) cls.getDeclaredField("URL_WEIXIN").get(null);
			url_msite = (String) cls.getDeclaredField("URL_MSITE").get(null);
			oss_bucket = (String) cls.getDeclaredField("OSS_BUCKET").get(null);
			oss_access_key = (String) cls.getDeclaredField("OSS_ACCESS_KEY").get(null);
			oss_img_pre = (String) cls.getDeclaredField("OSS_IMG_PRE").get(null);
			oss_file_pre = (String) cls.getDeclaredField("OSS_FILE_PRE").get(null);
			// A primitive int field comes back boxed as Integer. A field of any other type throws
			// ClassCastException, which none of the catches below handle.
			api_l = (Integer) cls.getDeclaredField("API_L").get(null);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public static void init(Context context) {
		spkgName = context.getPackageName();
	}

	public static void init(String packeageName) {
		spkgName = packeageName;
	}

	public static ConfigApp getInstance() {
		if (instance == null) {
			// The lock is taken only while no instance exists. The second null check stops two
			// threads that both passed the first check from building two instances.
			synchronized (ConfigApp.class) {
				if (instance == null) {
					instance = new ConfigApp();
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

	}

	public String getUrl_oss() {
		return url_oss;
	}

	public void setUrl_oss(String url_oss) {

	}

	public String getUrl_file() {
		return url_file;
	}

	public void setUrl_file(String url_file) {

	}

	public String getUrl_weixin() {
		return url_weixin;
	}

	public void setUrl_weixin(String url_weixin) {

	}

	public String getUrl_msite() {
		return url_msite;
	}

	public void setUrl_msite(String url_msite) {

	}

	public String getOss_bucket() {
		return oss_bucket;
	}

	public void setOss_bucket(String oss_bucket) {

	}

	public String getOss_access_key() {
		return oss_access_key;
	}

	public void setOss_access_key(String oss_access_key) {

	}

	public String getOss_img_pre() {
		return oss_img_pre;
	}

	public void setOss_img_pre(String oss_img_pre) {

	}

	public String getOss_file_pre() {
		return oss_file_pre;
	}

	public void setOss_file_pre(String oss_file_pre) {

	}

	public String getUrl_img() {
		return url_img;
	}

	public void setUrl_img(String url_img) {

	}

	public Integer getApi_l() {
		return api_l;
	}
}
