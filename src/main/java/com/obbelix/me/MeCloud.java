/*
 * Holds the shared state every request uses: both HTTP clients, the app context, the app
 * credentials and the base URL. init must run before any request or device-id lookup, because it
 * creates the clients, stores the context, and adds the content-type, app ID and app key headers
 * to each. The request wrappers choose the async or the blocking client by useAsync, and URLs are
 * rebuilt from baseUrl on every call.
 */
package com.obbelix.me;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 框架初始化类
 *
 */
public class MeCloud {
	public static AsyncHttpClient asyncClient;
	public static SyncHttpClient syncClient;
	public static Context context;
	public static final String JSON_CONTENT_TYPE = "application/json";
	public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
	private static String cachedDeviceId = null;
	protected static String appId;
	protected static String mAppKey;
	/**
	 * This is the default root; the static block below lets the chcmu.url.mecloud system property
	 * replace it at class load, and setDebugMode can replace it later.
	 */
	private static String baseUrl = "https://api.cloud-service.example/";
	static {
		baseUrl = System.getProperty("chcmu.url.mecloud", baseUrl);	// a local server, for runs
	}
	
	private static String apiVersion = "1.0";
	
	/**
	 * When false, requests go through the blocking client and finish on the calling thread before
	 * the wrapper returns.
	 */
	public static boolean useAsync = true;
	
	/**
	 * Example: a root R gives R + "1.0/", so getClassesUrl yields R + "1.0/classes/" and
	 * getUserUrl yields R + "1.0/user/".
	 */
	public static String getApiRoot(){
		return baseUrl + apiVersion + "/";
	}
	
	public static String getClassesUrl(){
		return getApiRoot() + "classes/";
	}
	
	public static String getUserUrl(){
		return getApiRoot() + "user/";
	}
	/**
	 * 获取设备唯一ID
	 * @return
	 */
	public static String getDeviceId(){
		// The id is computed once and cached for the process; it reads the context's content
		// resolver, so init must have run.
		if(cachedDeviceId == null){
			// Each term is one digit, a Build field's length mod 10 (a 12-character MODEL adds 2),
			// which gives "35" followed by 13 digits.
			String devIDShort = "35" +
					Build.BOARD.length()%10 + Build.BRAND.length()%10 +
					Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
					Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
					Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
					Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
					Build.TAGS.length()%10 + Build.TYPE.length()%10 +
					Build.USER.length()%10 ;
			String serial = Build.SERIAL;

			String androidId = Settings.Secure.getString(context.getContentResolver(), 
					Settings.Secure.ANDROID_ID);

			// The serial, the digit string and the ANDROID_ID are joined and hashed with MD5, so
			// the id stays the same as long as those inputs do.
			String rawId = serial + devIDShort + androidId;
			//md5 掉
			MessageDigest digest = null;
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			digest.update(rawId.getBytes(), 0, rawId.length());
			byte[] md5Data = digest.digest();
			String md5Code = new String();
			// Each of the 16 digest bytes becomes two hex digits: 0x0A gives "0a" thanks to the
			// padding and 0xC8 gives "c8", so the uppercased id is 32 characters.
			for(int i=0; i < md5Data.length; i++){
				int b = (0xFF & md5Data[i]);
				//if it is a single digit, make sure it have 0 in front (proper padding)
				if(b <= 0xF){
					md5Code += "0";
				}
				md5Code += Integer.toHexString(b); 
			}
			
			cachedDeviceId = md5Code.toUpperCase();
			return cachedDeviceId;
		}else{
			return cachedDeviceId;
		}
	}
	/**
	 * 里面是一些get，post，put方法的封装
	 * @param urlString
	 * @param h
	 */
	public static void get(String urlString, com.loopj.android.http.AsyncHttpResponseHandler h){
		if(useAsync)
			asyncClient.get(null, urlString, h);
		else
			syncClient.get(null, urlString, h);
	}
	
	public static void getWithParams(String urlString, com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler h){
		if(useAsync)
			asyncClient.get(null, urlString, params, h);
		else
			syncClient.get(null, urlString, params, h);
	}
	
	public static void post(String urlString, org.apache.http.HttpEntity params, com.loopj.android.http.AsyncHttpResponseHandler h){
		if(useAsync)
			asyncClient.post(null, urlString, params, JSON_CONTENT_TYPE, h);
		else
			syncClient.post(null, urlString, params, JSON_CONTENT_TYPE, h);
	}
	
	public static void put(String urlString, org.apache.http.HttpEntity params, com.loopj.android.http.AsyncHttpResponseHandler h){
		if(useAsync)
			asyncClient.put(null, urlString, params, JSON_CONTENT_TYPE, h);
		else
			syncClient.put(null, urlString, params, JSON_CONTENT_TYPE, h);
	}
	
	/**
	 * Switches baseUrl between two fixed roots and discards any value the system property
	 * supplied.
	 */
	public static void setDebugMode(boolean isDebug){
		if(isDebug)
			baseUrl = "http://192.168.31.221:8888/";
		else
			baseUrl = "https://api.cloud-service.example/";
	}
	
	/**
	 * Always sends through the async client, whatever useAsync says, with a DeleteHandler that
	 * adds no handling of the reply.
	 */
	public static void delete(String url){
        asyncClient.delete(null, url, new DeleteHandler());
	}
	/**
	 * 框架初始化
	 * @param context
	 * @param appID
	 * @param appKey
	 */
	public static void init(Context context, String appID, String appKey){
		// Each call builds new clients, so headers from an earlier init are dropped rather than
		// doubled.
		asyncClient = new AsyncHttpClient();
		syncClient = new SyncHttpClient();
		MeCloud.context = context;
		appId = appID;
		mAppKey = appKey;
		asyncClient.addHeader("Content-Type", JSON_CONTENT_TYPE);
		asyncClient.addHeader("X-MeCloud-AppID", appID);
		asyncClient.addHeader("X-MeCloud-AppKey", appKey);
		asyncClient.setEnableRedirects(true);
		
		syncClient.addHeader("Content-Type", JSON_CONTENT_TYPE);
		syncClient.addHeader("X-MeCloud-AppID", appID);
		syncClient.addHeader("X-MeCloud-AppKey", appKey);
		syncClient.setEnableRedirects(true);
	}
}
