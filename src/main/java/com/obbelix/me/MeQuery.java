/*
 * Builds an org.json filter in where and runs it. findAll sends the filter text as the json query
 * parameter of a GET to the class URL and hands the reply to FindObjectsHandler, while getById
 * fetches one record by id under that URL. Each where call sets one key, replacing any earlier
 * condition on it, and whereNear stores {"$near":[latitude, longitude]}.
 */
package com.obbelix.me;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeQuery {
	JSONObject where;
	String className;
	
	public MeQuery(String ClassName){
		className = ClassName;
		where = new JSONObject();
	}
	
	public void findAll(ListCallback callback){
		RequestParams params = new RequestParams();
		params.put("json", where.toString());
		MeCloud.getWithParams(MeCloud.getClassesUrl()+className, params, new FindObjectsHandler(this, callback));
	}
	
	public void whereNear(String key, double latitude, double longitude){
		JSONObject temp = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			array.put(latitude);
			array.put(longitude);
			temp.put("$near", array);
			where.put(key, temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void getById(String deviceId, ObjectCallback callback){
		MeCloud.get(MeCloud.getClassesUrl()+className+"/"+deviceId, new GetObjectHandler(this, callback));
	}
	
	public void whereEqualTo(String key, Object object){
		try {
			where.put(key, object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
