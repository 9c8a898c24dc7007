/*
 * Wraps a payload of type T with the request fields inherited from BaseRequestParams. It renders
 * them either as an ampersand-joined string or as a parameter map. Both forms serialize the whole
 * object with Gson and read the recdata member back out as JSON text.
 */
package com.peldenia.chcmu.entities.base;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RequestParams<T> extends BaseRequestParams {

    // 数据
    protected T recdata;

    public RequestParams(T recdata) {
        super();
        this.recdata = recdata;
    }

    /**
     * 获取attachmentData
     */
    public T getAttachmentData() {
        return recdata;
    }

    /**
     * 设置attachmentData
     *
     * @param recdata
     */
    public void SetAttachmentData(T recdata) {
        this.recdata = recdata;
    }

    /**
     * 转换为JSON
     */
    public JSONObject toJSONObject() {
        JSONObject mResult = null;
        try {
            Gson mGson = new Gson();
            mResult = new JSONObject(mGson.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mResult;
    }

    public String toRequestParams() {
        StringBuilder sb = new StringBuilder();
        // Each pair starts with "&", so the result begins with one. A null field appears as the
        // text "null".
        sb.append("&REQTIME=" + this.getReqtime());
        sb.append("&SIGN=" + this.getSign());
        sb.append("&VERSION=" + this.getVersion());
        sb.append("&TOKEN=" + this.getToken());
        sb.append("&PHONE=" + this.getPhone());

        JSONObject jsonObject = toJSONObject();
        try {
            // Gson drops null fields by default, so a null recdata makes getString throw; RECDATA
            // is then left out after the stack trace.
            sb.append("&RECDATA=" + jsonObject.getString("recdata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public Map<String, String> getRequestParams(String method){
        // Stored before the map is built, because METHOD is read back through getMethod below.
        setMethod(method);

        Map<String, String> map = new HashMap<>();
        map.put("REQTIME", this.getReqtime());
        map.put("SIGN",this.getSign());
        map.put("VERSION",this.getVersion());
        map.put("TOKEN",this.getToken());
        map.put("PHONE",this.getPhone());
        map.put("METHOD",this.getMethod());
        map.put("CTYPE",this.getCtype());

        JSONObject jsonObject = toJSONObject();
        try {
           // Holds recdata's JSON text. A string payload yields its bare value, while an object
           // yields its serialized JSON.
           map.put("RECDATA",jsonObject.getString("recdata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
