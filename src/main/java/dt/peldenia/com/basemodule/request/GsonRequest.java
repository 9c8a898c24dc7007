package dt.peldenia.com.basemodule.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norrivia.http.Request;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.util.LogDebug;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Request whose body comes from Request.getParams(method, mParams). The reply is parsed in two
 * passes: the envelope first, then its data into mType.
 */
public class GsonRequest<T extends ResponseParams> extends com.android.volley.Request<T> {

    private Response.Listener<T> mListener = null;

    private Object mParams;

    protected static final String PROTOCOL_CHARSET = "utf-8";

    private static String TAG = GsonRequest.class.getSimpleName();

    private Type mType;

    private String method;

    /**
     * In milliseconds: 30 * 1000 = 30000.
     */
    private final static int SET_TIMEOUT = 30 * 1000;

    /**
     * Make a request and return a parsed object from JSON.
     * The API method name is taken from the part of the URL after the first "=".
     *
     * @param method        HTTP method
     * @param url           URL of the request to make
     * @param mGetParams    Map[String,String] of params
     * @param mType         Relevant class object, for Gson's reflection
     * @param listener      success listener
     * @param errorListener error listener
     */
    public GsonRequest(int method, String url, Map<String, String> mGetParams, Type mType,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mParams = mGetParams;
        this.mListener = listener;
        if (!TextUtils.isEmpty(url)) {
            // Keeps everything after the first "=", e.g. "a?m=login" gives "login". With no "=",
            // indexOf is -1 and the whole url is kept. An empty url leaves method null.
            this.method = url.substring(url.indexOf("=") + 1, url.length());
        }
        this.mType = mType;
        // 30 s initial timeout, one retry, backoff multiplier 1.0, so the retry also waits 30 s.
        setRetryPolicy(new DefaultRetryPolicy(SET_TIMEOUT, 1,
                1.0f));
    }

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param method        HTTP method
     * @param url           URL of the request to make
     * @param requestMethod API method name
     * @param params        Map[String,String] of params
     * @param type          Relevant class object, for Gson's reflection
     * @param listener      success listener
     * @param errorListener error listener
     */
    public GsonRequest(int method, String url, String requestMethod, Map<String, String> params, Type type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.method = requestMethod;
        this.mParams = params;
        this.mListener = listener;
        this.mType = type;
        setRetryPolicy(new DefaultRetryPolicy(SET_TIMEOUT, 1,
                1.0f));
    }

    public GsonRequest(int method, String url, String requestMethod, Object params, Type type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.method = requestMethod;
        this.mParams = params;
        this.mListener = listener;
        this.mType = type;
        setRetryPolicy(new DefaultRetryPolicy(SET_TIMEOUT, 1,
                1.0f));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Called by Volley when it builds the body, so method and mParams must be set by then.
        return Request.getParams(method, mParams);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;
        try {
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            LogDebug.d(method + ":" + json);
            Gson gson = new Gson();
            // Raw ResponseParams type, so only the envelope is read here. Its data is converted
            // afterwards by parseObj with mType.
            Type responseType = new TypeToken<ResponseParams>() {
            }.getType();
            ResponseParams params = gson.fromJson(json, responseType);
            // parseObj catches its own JsonSyntaxException, so a bad data payload still gives a
            // success with a null obj.
            params.parseObj(mType);
            // The object is always a plain ResponseParams, whatever subtype T names.
            result = Response.success((T) params, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

}
