/*
 * The envelope of every server reply, which Gson fills from the reply JSON. data holds the payload
 * as text that is parsed a second time by parse, parseType or the Map* functions. A reply counts
 * as successful when its code is "000" or "00000".
 */
package com.norrivia.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 默认的响应结果
 *
 */
public class Response {
    /**
     * 返回码
     */
    public String code;
    /**
     * 提示信息
     */
    public String msg;
    /**
     * 响应时间
     */
    public String resptime;
    /**
     * 签名
     */
    public String sign;

    /**
     * Because this is a String, Gson fills it from a string value, so the payload is embedded JSON
     * text that gets parsed again later.
     */
    public String data;

    /**
     * token过期
     */
    public static final String FAIL_10007 = "10007";

    /* 成功 */
    public static final String SUCCESS = "000";
    public static final String SUCCESS5 = "00000";
    public static final String FAIL_10022="10022";
    public static final String FAIL_99999="99999";


    @Override
    public String toString() {
        return "Response{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", resptime='" + resptime + '\'' +
                ", sign='" + sign + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public static <T> T parse(Response data, Class<T> clazz) {
        // data must be non-null; a null payload string makes Gson return null.
        return gson.fromJson(data.data, clazz);
    }

    public static <T> T parseType(Response data, Type type) {
        return gson.fromJson(data.data, type);
    }

    private static final Gson gson = new Gson();

    public static <T> T parseType(String data, Type type) {
        return gson.fromJson(data, type);
    }


    /**
     * @throws com.google.gson.JsonSyntaxException
     */
    public static Response parseResponse(String data) {
        return gson.fromJson(data, Response.class);
    }

    public boolean checkTokenExpired() {
        // code must be non-null here, unlike in checkSuccess.
        return code.equals(Response.FAIL_10007);
    }

    public boolean checkSuccess() {
        // String.valueOf turns a null code into "null", so a reply without a code counts as a
        // failure rather than throwing.
        return  String.valueOf(code).equals(Response.SUCCESS)||String.valueOf(code).equals(Response.SUCCESS5);
    }
}
