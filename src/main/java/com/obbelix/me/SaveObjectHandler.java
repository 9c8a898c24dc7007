/*
 * Completes a save. A reply with errCode becomes a MeError; any other reply clears the target's
 * pending changes and merges the server fields into it, so a new record gains its _id and later
 * saves use PUT. Network failures report CONNECTION_FAILED. Merging happens even without a
 * callback.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class SaveObjectHandler extends TextHttpResponseHandler{
	final MeObject target;
	private final SaveCallback callback;
	
	SaveObjectHandler(MeObject target, SaveCallback callback){
		super();
		this.target = target;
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
			target.updates.clear();
			target.merge(o);
			if(null != callback)
				callback.onSuccess(target);
		}
	}

}
