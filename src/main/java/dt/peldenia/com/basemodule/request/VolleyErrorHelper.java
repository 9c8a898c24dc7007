package dt.peldenia.com.basemodule.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dt.peldenia.com.basemodule.R;

import java.util.HashMap;
import java.util.Map;

public class VolleyErrorHelper {

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError)
                || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError)
                || (error instanceof AuthFailureError);
    }

    /**
     * The TimeoutError check runs first and is the only branch with a different message; the server, network
     * and unknown branches all return generic_error.
     */
    public static String getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getResources()
                    .getString(R.string.generic_server_down);
        } else if (isServerProblem(error)) {//服务器
            return context.getResources()
                    .getString(R.string.generic_error);
        } else if (isNetworkProblem(error)) { //网络问题
            return context.getResources()
                    .getString(R.string.generic_error);
        } else { //未知问题
            return context.getResources()
                    .getString(R.string.generic_error);
        }
    }

    /**
     * The argument must be a VolleyError, because it is cast without a check. Statuses 404, 422 and 401 try
     * the body's "error" entry, any other status gets generic_server_down, and a missing response
     * gets generic_error.
     */
    private static String handleServerError(Object err, Context context) {
        String errorStr = "";
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // 404, 422 and 401 fall into one shared case, so all three take the body-parsing path
            // below.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use "Gson" to parse the result 解析之后的错误信息
                        HashMap<String, String> result = (HashMap<String, String>) new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        // Breaking here keeps the server's text. A body without "error", a null
                        // parse result or a parse exception all fall through to the error's own
                        // message.
                        if (result != null && result.containsKey("error")) {
                            errorStr = result.get("error");
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    errorStr = error.getMessage();
                    break;
                default:
                    errorStr = context.getResources()
                            .getString(R.string.generic_server_down);
                    break;
            }
        } else { //其他错误
            errorStr = context.getResources().getString(R.string.generic_error);
        }
        return errorStr;
    }
}
