/*
 * A user record of class _User. Every constructor adds package, device, system and manufacturer
 * fields through put, so these join the pending changes that signUp or loginWithUsername send;
 * construction needs MeCloud.init to have set the context. login and loginWithCredentials send
 * username and password as GET query parameters to user/login. Successful logins and sign-ups, as
 * well as loadLocal, use one shared-preferences entry holding toString's JSON.
 */
package com.obbelix.me;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

/**
 * 注册用户类
 * 该类继承匿名数据对象，可对自定义字段进行操作
 *
 */
public class MeUser extends MeObject{
	
	/**
	 * merge runs before addDeviceInfo, so when data has an _id the device fields land under
	 * "$set", as in {"$set":{"package":...}}.
	 */
	public MeUser(JSONObject data){
		super("_User", data);
		addDeviceInfo();
	}
	
	public MeUser(){
		super("_User");
		addDeviceInfo();
	}
	
	private void addDeviceInfo(){
		this.put("package", MeCloud.context.getPackageName());
		this.put("device", "Android " + Build.MODEL);
		this.put("system", Build.VERSION.RELEASE);
		this.put("manufacturer", Build.MANUFACTURER);
	}
	
	/**
	 * static method
	 * @param username
	 * @param password
	 * @param callback
	 */
	public static void login(String username, String password, UserCallback callback){
		// With a callback, a null username or password is reported without any request being sent.
		if(username == null && callback != null){
			callback.onFailure(MeError.USERNAME_MISSING);
			return;
		}
		if(password == null && callback != null){
			callback.onFailure(MeError.PASSWORD_MISSING);
			return;
		}
		LoginHandler dh = new LoginHandler(callback);
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		MeCloud.getWithParams(MeCloud.getUserUrl()+"login", params, dh);
	}
	
	public void onUserChanged(){
		
	}
	/**
	 * 将登录此用户信息保存到本地
	 */
	protected void saveLocally(){
		// Stores toString's JSON under "info", overwriting any user saved before; commit writes
		// synchronously.
		MeCloud.context.getSharedPreferences("_user", Context.MODE_PRIVATE).edit().putString("info", toString()).commit();
	}
	
	/**
	 * 将保存在本地的用户信息清除
	 */
	protected void clearLocal(){
		MeCloud.context.getSharedPreferences("_user", Context.MODE_PRIVATE).edit().remove("info").commit();
	}
	
	/**
	 * 在本地读取登陆用户数据
	 */
	protected MeUser loadLocal(){
		// Returns null when nothing is stored; otherwise the parsed JSON goes through the data
		// constructor, which adds device info again.
		String obj = MeCloud.context.getSharedPreferences("_user", Context.MODE_PRIVATE).getString("info", null);
		if(obj!=null){
			return new MeUser(JSONObject.parseObject(obj));
		}else
			return null;
	}
	
	public void loginWithCredentials(UserCallback callback){
		// The credentials come from this record's own fields, which must have been put beforehand.
		String username = getString("username");
		String password = getString("password");
		if(username == null && callback != null){
			callback.onFailure(MeError.USERNAME_MISSING);
			return;
		}
		if(password == null && callback != null){
			callback.onFailure(MeError.PASSWORD_MISSING);
			return;
		}
		UserLoginHandler dh = new UserLoginHandler(this, callback);
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		MeCloud.getWithParams(MeCloud.getUserUrl()+"login", params, dh);
	}
	
	public void signUp(SignUpCallback callback){
		SignUpHandler dh = new SignUpHandler(this, callback);
		StringEntity entity;
		try {
			// The body is every change pending since construction, device info included.
			entity = new StringEntity(updates.toJSONString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			if(null != callback)
				callback.onFailure(MeError.UNKNOWN_ERROR);
			return;
		}
		MeCloud.post(MeCloud.getUserUrl()+"signUp", entity, dh);
	}
	
	public void loginWithUsername(String username, SignUpCallback callback){
		// Put first so the username is part of the posted updates.
		put("username", username);
		String url = MeCloud.getUserUrl()+"loginWithoutPwd";
		LoginWithUsernameHandler dh = new LoginWithUsernameHandler(this, callback);
		StringEntity entity;
		try {
			entity = new StringEntity(updates.toJSONString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			if(null != callback)
				callback.onFailure(MeError.UNKNOWN_ERROR);
			return;
		}
		MeCloud.post(url, entity, dh);
	}
	
	public void logout(){
		clearLocal();
		clear();
	}
}
