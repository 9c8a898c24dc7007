package dt.peldenia.com.basemodule.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peldenia.http.MyUIDataListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import dt.peldenia.com.basemodule.util.LogDebug;

/**
 * POST with the signed parameters whose whole reply is parsed into the given type and handed to a
 * MyUIDataListener.
 */
public class DataRequest<T> extends com.android.volley.Request<T> {

    private static final int SET_TIMEOUT = 30 * 1000;

    private final String method;

    private final Map<String, String> params;

    private final Type type;

    private final MyUIDataListener<T> listener;

    public DataRequest(String url, String method, Map<String, String> params, Type type,
                       final MyUIDataListener<T> listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorOccurred(error.getClass().getSimpleName(), error.getMessage());
            }
        });
        this.method = method;
        this.params = params;
        this.type = type;
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(SET_TIMEOUT, 1, 1.0f));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return com.norrivia.http.Request.getParams(method, params);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            LogDebug.d(method + ":" + json);
            T data = new Gson().fromJson(json, type);
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onDataChanged(response);
    }
}
