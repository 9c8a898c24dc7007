/*
 * Rebuilds a MeObject from a parcel in the order writeToParcel wrote it. The map entries read back
 * replace the timestamps the constructor set, and pointers start empty.
 */
package com.obbelix.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

class MeObjectCreator implements Parcelable.Creator{

	@Override
	public MeObject createFromParcel(Parcel source) {
		MeObject obj = new MeObject(source.readString());
		obj.objectId = source.readString();
		source.readMap(obj, JSONObject.class.getClassLoader());
		source.readMap(obj.updates, JSONObject.class.getClassLoader());
		return obj;
	}

	@Override
	public MeObject[] newArray(int size) {
		return new MeObject[size];
	}
}
