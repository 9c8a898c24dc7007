/*
 * Works like the list handler but for one record. A true result wraps the param object in a
 * MeObject of the query's class, a false result turns param into a MeError, and a connection
 * failure reports CONNECTION_FAILED. Nothing is parsed when the callback is null.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class GetObjectHandler extends TextHttpResponseHandler{
	final MeQuery query;
	private final ObjectCallback callback;
	
	GetObjectHandler(MeQuery query, ObjectCallback callback){
		super();
		this.query = query;
		this.callback = callback;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		if(callback != null){
			callback.done(null, MeError.CONNECTION_FAILED);
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		if(callback != null){
			JSONObject o = JSONObject.parseObject(arg2);
			if(o.getBoolean("result")){
				MeObject obj = new MeObject(query.className, o.getJSONObject("param"));
				callback.done(obj, null);
			}else{
				callback.done(null, new MeError(o.getJSONObject("param")));
			}
		}
	}
}
