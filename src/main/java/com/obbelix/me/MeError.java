/*
 * An error value with a numeric code and a message. The constants cover local and connection
 * failures, and the JSON constructor builds one from a server body.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;

/**
 * 错误码
 *
 */
public class MeError {
	public static final MeError UNKNOWN_ERROR = new MeError(-1, "Local unknow error.");
	public static final MeError INTERNAL_ERROR = new MeError(1, "Internal server error. No information available.");
	public static final MeError CONNECTION_FAILED = new MeError(100, "The connection to the MeCloud servers failed.");
	
	public static final MeError USERNAME_MISSING = new MeError(200, "Username is missing or empty");
	public static final MeError PASSWORD_MISSING = new MeError(201, "Password is missing or empty.");
	
	protected int code = -1;
	protected String msg;
	
	public MeError(int code, String msg){
		this.code = code;
		this.msg = msg;
	}
	
	/**
	 * Handlers call this only after finding errCode in a reply, or with a false result's param
	 * object.
	 */
	public MeError(JSONObject obj){
		code = obj.getInteger("errCode");
		msg = obj.getString("errMsg");
	}
	
	public int getCode(){
		return code;
	}
	public String getMsg(){
		return msg;
	}
}
