/*
 * Parses a server reply envelope with sign, resptime, code, msg and data, copies those fields into
 * this object and returns the data part. The data comes back either as raw JSON text or
 * deserialized by Gson into a type the caller chooses. The org.json overloads read keys by name,
 * while the Gson overload first parses the whole envelope into a fresh instance. The parsers never
 * set obj or method.
 */
package com.peldenia.chcmu.entities.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseParams<T> {
    protected T obj;
    protected String sign;// 签名
    protected String resptime;// 时间戳
    protected String code;// 响应码
    protected String msg;// 提示信息
    protected String data;// 返回内容(json格式)
    protected String datas;
    protected String method;
    public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	// 解析json数据
    public String parseResponseData(JSONObject response_data) {
        // getString throws if a key is missing. This overload then returns null, and fields read
        // before the missing key have already been overwritten.
        try {
            setSign(response_data.getString("sign"));
            setResptime(response_data.getString("resptime"));
            setCode(response_data.getString("code"));
            setMsg(response_data.getString("msg"));
            setData(response_data.getString("data"));
            return getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same reading order as the JSONObject overload, but failures reach the caller instead of
     * being printed.
     */
    public String parseResponseData(String json)throws JSONException {
    	try {
    		JSONObject response_data = new JSONObject(json);
			setSign(response_data.getString("sign"));
			setResptime(response_data.getString("resptime"));
			setCode(response_data.getString("code"));
			setMsg(response_data.getString("msg"));
			setData(response_data.getString("data"));
			return getData();
		} catch (JSONException e) {
			throw e;
		}
       
    }

    /**
     * Reads only the datas key; sign, code, msg and data stay unchanged.
     */
    public String parseResponseDatas(String json)throws JSONException {
    	try {
    		JSONObject response_data = new JSONObject(json);
			setDatas(response_data.getString("datas"));
			return getDatas();
		} catch (JSONException e) {
			throw e;
		}

    }

    /**
     * The method's own T shadows the class's T, so the result type comes from the object argument.
     */
    public <T> T parseResponseData(String respData, Type object) {
        Gson gson = new Gson();
        BaseResponseParams base = (BaseResponseParams) gson.fromJson(respData, new TypeToken<BaseResponseParams>(){}.getType());
        if (base != null) {
            setSign(base.getSign());
            setResptime(base.getResptime());
            setCode(base.getCode());
            setMsg(base.getMsg());
            setData(base.getData());
            // Missing data, "{}" and "[]" all return null, so an empty list reply cannot be told
            // apart from a failed parse.
            if(!(base.getData() == null || base.getData().equals("{}") || base.getData().equals("[]"))) {
            	return gson.fromJson(base.getData(), object);
            }
        }
        return null;
    }

    public <T> T parseResponseData(String responseData, Class<T> object) {
    	// Widens the Class to a Type and reuses the Gson path.
    	return parseResponseData(responseData,(Type)object);
	}

    public BaseResponseParams() {
        super();
    }

    public BaseResponseParams(T obj) {
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getResptime() {
        return resptime;
    }

    public void setResptime(String resptime) {
        this.resptime = resptime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

	public String getDatas() {
		return datas;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}

}
