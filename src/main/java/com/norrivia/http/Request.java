/*
 * Builds the signed parameters for every server call, either as a string map or as a multipart
 * body for file uploads. init must be called first with the ITokenMannger that supplies the token,
 * phone, user type, app id, client info, channel and version. Each request carries METHOD,
 * REQTIME, VERSION, CTYPE, USERTYPE, RECDATA (JSON), TOKEN and SIGN, where SIGN is the MD5 of the
 * token joined directly to the request time. A blank token is replaced by a random UUID, so a
 * signature is always produced.
 */
package com.norrivia.http;

import com.google.gson.Gson;
import com.norrivia.log.HttpLogImpl;
import com.norrivia.utils.MD5Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request {

    /**
     * Shared by all static builders; getSign(String) and getVersion use it without checking that
     * init was called.
     */
    private static ITokenMannger tokenMannger;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public static void init(ITokenMannger mannger) {
        tokenMannger = mannger;
    }

    /**
     * Produces 15 digits: two-digit year, month, day, hour, minute and second, then three digits
     * of milliseconds.
     */
    public static final String tf = "yyMMddHHmmssSSS";

    /**
     * Joins the two strings with no separator: token "abc" and time "123" are hashed as "abc123".
     */
    public static String getSign(String token, String requestTime) {
        return MD5Util.MD5(String.format("%s%s", token, requestTime));
    }

    /**
     * A null or blank token is replaced by a fresh UUID that is not returned, so only this call
     * knows which value was hashed.
     */
    public static String getSign(String requestTime) {
        String token = tokenMannger.getToken();
        String str = String.format("%s%s", tokenMannger.getToken() == null || tokenMannger.getToken().trim().length() == 0 ? UUID.randomUUID().toString() : token, requestTime);
        return MD5Util.MD5(str);
    }

    public static String getRequestTime() {
        Date date = new GregorianCalendar().getTime();
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(tf);
        return format.format(date);
    }

    private static final Gson gson = new Gson();

    public static Map<String, String> getParams(String method) {
        // Gson turns the empty Object into "{}", so RECDATA is always present.
        return getParams(method, new Object());
    }

    /**
     * 获取post参数请求参数
     *
     * @param method
     * @return
     */
    public static Map<String, String> getParams(String method, Object object) {

        // The other fields depend on the token manager, so a missing init fails before any
        // parameters are built.
        if (tokenMannger == null) {
            throw new NullPointerException("tokenMannger not Null");
        }

        String recdata = gson.toJson(object);

        String requestTime = getRequestTime();

        Map<String, String> params = new HashMap<>();

        params.put(Request.METHOD, method);
        params.put(Request.REQTIME, requestTime);
        params.put(Request.VERSION, getVersion());

        String token = tokenMannger.getToken();
        // The same substituted token goes into both TOKEN and SIGN, so the signature matches the
        // token that is sent.
        if (token == null || token.trim().length() == 0) {
            token = UUID.randomUUID().toString();
        }
        params.put(Request.TOKEN, token);
        params.put(Request.SIGN, getSign(token, requestTime));

        String phone = tokenMannger.getPhone();
        if (phone != null && phone.trim().length() > 0) {
            params.put(Request.PHONE, phone);
        }

        params.put(Request.CTYPE, "a");
        // Added even when null; HashMap accepts null values.
        params.put(Request.USERTYPE, tokenMannger.getUserType());
        params.put(Request.RECDATA, recdata);

        if (tokenMannger.getAppId() != null && tokenMannger.getAppId().length() != 0) {
            params.put(Request.APPID, tokenMannger.getAppId());
        }

        // cinfo
        if (!isEmpty(tokenMannger.getCInfo())) {
            params.put(Request.CINFO, tokenMannger.getCInfo());
        }

        // channel
        String channel = tokenMannger.getChannelCode();
        if (channel != null && !channel.isEmpty()) {
            params.put(Request.CHANNEL, channel);
        }
        // the token is masked in the log
        Map<String, String> logParams = new HashMap<>(params);
        // Masking a copy leaves the real token in the returned map.
        logParams.put(Request.TOKEN, "***");
        HttpLogImpl.log(logParams.toString());
        return params;
    }

    private static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * These constants are the parameter names shared by the map and multipart builders.
     */
    public static final String CINFO = "CINFO";
    public static final String CHANNEL = "CHANNEL";

    public static final String VERSION = "VERSION";
    private static final String VERSION_VALUE = "1.0.0";
    public static final String METHOD = "METHOD";
    public static final String REQTIME = "REQTIME";
    public static final String SIGN = "SIGN";
    public static final String TOKEN = "TOKEN";
    private static final String CTYPE_VALUE = "a";

    public static final String CTYPE = "CTYPE";

    public static final String USERTYPE = "USERTYPE";

    public static final String RECDATA = "RECDATA";

    public static final String APPID = "APPID";
    public static final String PHONE = "PHONE";

    /**
     * Builds the same signed fields as getParams as a multipart form, with RECDATA set to {"code":
     * content} and one part per file named after the file. APPID, CINFO and CHANNEL are not added,
     * and nothing is logged. An empty list gives a body with only the text fields.
     */
    public static RequestBody getPostFileParams(String method, String content, List<File> files) {

        if (tokenMannger == null) {
            throw new NullPointerException("tokenMannger not Null");
        }

        String requestTime = getRequestTime();

        Map<String, String> data = new HashMap<>();
        data.put("code", content);
        MultipartBody.Builder builder = new MultipartBody.Builder().
                setType(MultipartBody.FORM).
                addFormDataPart(Request.METHOD, method).
                addFormDataPart(Request.REQTIME, requestTime).
                addFormDataPart(Request.VERSION, getVersion()).
                addFormDataPart(Request.CTYPE, "a").
                addFormDataPart(Request.RECDATA, new Gson().toJson(data)).
                addFormDataPart(Request.USERTYPE, tokenMannger.getUserType());

        String token = tokenMannger.getToken();
        if (token == null || token.trim().length() == 0) {
            token = UUID.randomUUID().toString();
        }

        builder.addFormDataPart(Request.TOKEN, token);
        builder.addFormDataPart(Request.SIGN, getSign(token, requestTime));

        String phone = tokenMannger.getPhone();
        if (phone != null && phone.trim().length() > 0) {
            builder.addFormDataPart(Request.PHONE, phone);
        }

        for (File file : files) {
            // Every file is sent as image/png, whatever its actual content.
            builder.addFormDataPart(file.getName(), file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }

        RequestBody requestBody = builder.build();
        return requestBody;
    }

    /**
     * Keeps only the part before the first "-": for example, "1.2-beta" becomes "1.2". A null
     * version becomes "DEFUALT_".
     */
    private static String getVersion() {
        String version = tokenMannger.getVersionCode();
        if (version != null && version.contains("-")) {
            version = version.split("-")[0];
        }
        return version == null ? "DEFUALT_" : version;
    }

    /**
     * The same as getPostFileParams, except that every file part uses the field name "content", so
     * several files arrive as repeated fields with one name.
     */
    public static RequestBody getPostFileParamsContent(String method, String content, List<File> files) {

        if (tokenMannger == null) {
            throw new NullPointerException("tokenMannger not Null");
        }

        String requestTime = getRequestTime();

        Map<String, String> data = new HashMap<>();
        data.put("code", content);
        MultipartBody.Builder builder = new MultipartBody.Builder().
                setType(MultipartBody.FORM).
                addFormDataPart(Request.METHOD, method).
                addFormDataPart(Request.REQTIME, requestTime).
                addFormDataPart(Request.VERSION, getVersion()).
                addFormDataPart(Request.CTYPE, "a").
                addFormDataPart(Request.RECDATA, new Gson().toJson(data)).
                addFormDataPart(Request.USERTYPE, tokenMannger.getUserType());

        String token = tokenMannger.getToken();
        if (token == null || token.trim().length() == 0) {
            token = UUID.randomUUID().toString();
        }

        builder.addFormDataPart(Request.TOKEN, token);
        builder.addFormDataPart(Request.SIGN, getSign(token, requestTime));

        String phone = tokenMannger.getPhone();
        if (phone != null && phone.trim().length() > 0) {
            builder.addFormDataPart(Request.PHONE, phone);
        }

        for (File file : files) {
            builder.addFormDataPart("content", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }

        return builder.build();
    }
}
