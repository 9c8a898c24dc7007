/*
 * Keeps a server record as a fastjson map of current values, with updates collecting pending
 * changes and pointers caching linked records as MeObjects. put records changes flat until the
 * record has an id and under "$set" afterwards, and increment adds to "$inc". saveWithCallback
 * POSTs updates for a new record and PUTs them to the record's own URL otherwise. merge loads
 * server data without marking it pending.
 */
package com.obbelix.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.UnsupportedCharsetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MeObject extends JSONObject implements Parcelable{
	
	protected String className;				//data class name
	protected String objectId;				//data object id
	/**
	 * Holds pending changes in the shape put and increment build; handlers clear it after a
	 * successful save or sign-up.
	 */
	protected JSONObject updates;			//dirty data
	/**
	 * Maps a field name to the cached MeObject for each pointer field; merge and put fill it.
	 */
	protected Map pointers;	
	
	public static final int TYPE_STRING = 1;
	public static final int TYPE_ARRAY = 2;
	public static final int TYPE_OBJECT = 3;
    public static final int TYPE_NULL = 0;
	
    public static MeObject createPointer(String className, String objectId){
    	MeObject pointer = new MeObject(className);
    	pointer.setObjectId(objectId);
    	return pointer;
    }
    
    public static Date parseDate(String date, String format){
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	Date d = null;
    	try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return d;
    }
    
	public MeObject(String className){
		updates = new JSONObject();
		pointers = new HashMap();
		this.className = className;
		super.put("createAt", new Date(System.currentTimeMillis()));
		super.put("updateAt", super.get("createAt"));
	}
	
	public MeObject(String className, JSONObject data){
		updates = new JSONObject();
		pointers = new HashMap();
		this.className = className;
		merge(data);
	}
	
	public String getObjectId(){
		return getString("_id");
	}
	
	public void save(){
		saveWithCallback(null);
	}
	
	protected void merge(JSONObject data){
		if(data.containsKey("_id"))
			objectId = data.getString("_id");
		// Example: {"_id":"a1","owner":{"_type":"pointer","_class":"P","_id":"b2"}} sets objectId
		// to a1, caches a P stub with id b2 under owner, and keeps the raw owner JSON in the map;
		// nothing becomes pending.
		for(Entry<String, Object> e : data.entrySet()){
			String key = e.getKey();
			//单独处理日期
			if((key.equals("createAt") || key.equals("updateAt")) && (e.getValue() instanceof String)){
				super.put(key, parseDate((String)e.getValue(), "yyyy-MM-dd HH:mm:ss.SSSSSS"));
				continue;
			}
			//处理pointer是否已经加载
			if(pointers.containsKey(key)){							//如果原来的数据缓存中有
				MeObject pointer = getPointer(key);					//更新缓存中的数据
				pointer.updates.clear();
				pointer.merge(data.getJSONObject(key).getJSONObject("_content"));
				if(!getJSONObject(key).containsKey("_id"))
					getJSONObject(key).put("_id", pointer.objectId);
				continue;
			}else{
				Object value = e.getValue();
				if(value instanceof JSONObject){					//如果有新元素传进来，并且是pointer类型
					JSONObject temp = (JSONObject)value;
					// A new pointer needs _type "pointer" and an _id; with _content the full
					// linked record is built, otherwise only an id stub.
					if(temp.containsKey("_type") && "pointer".equals(temp.getString("_type")) && temp.containsKey("_id")){	//是否是pointer类型
						if(temp.containsKey("_content")){			//是否含有完整数据
							MeObject pointer = new MeObject(temp.getString("_class"));
							pointer.merge(temp.getJSONObject("_content"));
							pointers.put(key, pointer);
						}else{										//仅有id时创建pointer
							
							MeObject pointer = MeObject.createPointer(temp.getString("_class"), temp.getString("_id"));
							pointers.put(key, pointer);
						}
						super.put(key, temp);
						continue;
					}
				}
			}
			
			super.put(key, e.getValue());
		}
	}
	
	public void saveWithCallback(SaveCallback callback){
		SaveObjectHandler dh = new SaveObjectHandler(this, callback);
		StringEntity entity;
		try {
			entity = new StringEntity(updates.toJSONString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			if(null != callback)
				callback.onFailure(MeError.UNKNOWN_ERROR);
			return;
		}
		if(objectId != null){
			MeCloud.put(MeCloud.getClassesUrl()+className+"/"+objectId, entity, dh);
		}else{
			MeCloud.post(MeCloud.getClassesUrl()+className, entity, dh);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getClassName(){
		return className;
	}
	
	public MeObject getPointer(String key){
		return pointers.containsKey(key) ? (MeObject)pointers.get(key) : null;
	}

	public void setObjectId(String objectId) {
		super.put("_id", objectId);
		this.objectId = objectId;
	}

	@Override
	public Object put(String key, Object value) {
		// Example: on a new record, put("score", 5) leaves updates as {"score":5}; once an id is
		// set, put("score", 6) gives {"$set":{"score":6}}.
		if(objectId != null && !updates.containsKey("$set"))
			updates.put("$set", new JSONObject());
		if(value instanceof MeObject){
			pointers.put(key, (MeObject)value);
			JSONObject temp = new JSONObject();
			temp.put("_type", "pointer");
			temp.put("_class", ((MeObject)value).className);
			if(((MeObject)value).objectId != null)
				temp.put("_id", ((MeObject)value).objectId);
			super.put(key, temp);
			
			// temp is the same object stored in the map, so the stored stub also gains _content,
			// which holds the linked record's pending changes.
			temp.put("_content", ((MeObject)value).updates);
			
			if(objectId == null)
				updates.put(key, temp);
			else
				updates.getJSONObject("$set").put(key, temp);
			
		}else{
			super.put(key, value);
			if(objectId == null)
				updates.put(key, value);
			else
				updates.getJSONObject("$set").put(key, value);
		}
		return this;
	}
	
	/**
	 * getIntValue treats a missing key as 0, so increment("n", 2) on a record without n stores 2
	 * locally and {"$inc":{"n":2}} in updates; it returns the delta that was pending for the key
	 * before, or null.
	 */
	public Object increment(String key, int delta){
		super.put(key, getIntValue(key)+delta);
		if(!updates.containsKey("$inc")){
			updates.put("$inc", new JSONObject());
		}
		return updates.getJSONObject("$inc").put(key, delta);
	}
	
	@Override
	public String toString(){
		JSONObject obj = new JSONObject();
		// Dates are written in the pattern merge parses. Pointer fields become stubs whose
		// _content is the linked record's JSON as a string, with no _id.
		for(Entry<String, Object> e : entrySet()){
			String key = e.getKey();
			Object value = e.getValue();
			if(value instanceof Date){
				obj.put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format((Date)value));
			}else if(pointers.containsKey(key)){
				MeObject pointer = getPointer(key);					//更新缓存中的数据
				JSONObject temp = new JSONObject();
				temp.put("_type", "pointer");
				temp.put("_class", pointer.className);
				temp.put("_content", pointer.toString());
				obj.put(key, temp);
			}else{
				obj.put(key, value);
			}
		}
		return obj.toJSONString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// MeObjectCreator reads these four values in this order, so both must change together;
		// pointers are not written.
		dest.writeString(className);
		dest.writeString(objectId);
		dest.writeMap(this);
		dest.writeMap(updates);
	}
	
	public static final Parcelable.Creator CREATOR = new MeObjectCreator();
}
