/*
 * Turns a query's text reply into MeObjects for a ListCallback. The body is parsed with fastjson:
 * when its boolean result is true, param holds the array of records; otherwise param holds an
 * errCode/errMsg object that becomes a MeError. Connection failures report CONNECTION_FAILED. With
 * a null callback, neither path does anything, not even parsing.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class FindObjectsHandler extends TextHttpResponseHandler{
	final MeQuery query;
	private final ListCallback callback;
	
	FindObjectsHandler(MeQuery query, ListCallback callback){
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
				JSONArray content = o.getJSONArray("param");
				List<MeObject> result = new ArrayList<MeObject>();
				// An empty param array gives an empty list, not null.
				for(int i=0; i<content.size(); i++){
					result.add(new MeObject(query.className, content.getJSONObject(i)));
				}
				callback.done(result, null);
			}else{
				callback.done(null, new MeError(o.getJSONObject("param")));
			}
		}
	}
}
