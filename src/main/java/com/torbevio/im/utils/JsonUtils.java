/*
 * Reads one key's value from JSON text: null or empty text throws IllegalArgumentException, and
 * malformed JSON or a missing key yields an empty string.
 */
package com.torbevio.im.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getValueByJSONkey(String json, String key) {

        if (TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException();
        }

        String value = "";
        try {
            JSONObject object = new JSONObject(json);
            value = object.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

}
