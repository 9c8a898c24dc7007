/*
 * Handles the static login reply. A body containing errCode becomes a MeError; anything else
 * becomes a MeUser, which is stored in shared preferences before the callback sees it. Parsing and
 * local saving happen even when the callback is null.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class LoginHandler extends TextHttpResponseHandler{
	private final UserCallback callback;
	
	LoginHandler(UserCallback callback){
		super();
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
			MeUser user = new MeUser(o);
			user.saveLocally();
			if(null != callback)
				callback.onSuccess(user);
		}
	}

}
