package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Result of logging in by user name only: the returned account data is merged into the user and
 * kept locally.
 */
class LoginWithUsernameHandler extends TextHttpResponseHandler{
	final MeUser user;
	private final SignUpCallback callback;
	
	LoginWithUsernameHandler(MeUser user, SignUpCallback callback){
		super();
		this.user = user;
		this.callback = callback;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		if(null != callback)
			callback.onFailure(MeError.CONNECTION_FAILED);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		JSONObject o = JSONObject.parseObject(arg2);
		if(o.containsKey("errCode")){
			if(null != callback)
				callback.onFailure(new MeError(o));
		}else{
			user.updates.clear();
			user.merge(o);
			user.saveLocally();
			if(null != callback)
				callback.onSuccess(user);
		}
	}

}
