/*
 * Sends a POST through GsonRequest and forwards the outcome to a ResponseListenter. The Volley
 * listeners are fixed fields, but the target listener they forward to is replaced on each post. So
 * a response to an earlier request on the same instance reaches the most recently supplied
 * listener.
 */
package dt.peldenia.com.basemodule.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;

import java.lang.reflect.Type;
import java.util.Map;

public class HttpRequest<T extends ResponseParams> {

    ResponseListenter responseListenter;

    private Response.Listener<T> listener = new Response.Listener<T>() {
        @Override
        public void onResponse(T response) {
            // A response with code "10007" is dropped and neither callback runs. A null response
            // is forwarded to onSuccessResponse.
            if (response != null && "10007".equals(response.getCode())) {

            } else {
                if (responseListenter != null)
                    responseListenter.onSuccessResponse(response);
            }
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (responseListenter != null)
                responseListenter.onErrorResponse(volleyError);
        }
    };


    /**
     * @param url 请求的url
     * @param method api方法
     * @param params 请求参数
     * @param type 返回参数的格式
     * @param responseListenter 事件监听
     * @param tag volley请求tag
     */
    public void post(String url, String method, Map<String, String> params, Type type, ResponseListenter<T> responseListenter, String tag) {
        this.responseListenter = responseListenter;
        // 1 = POST
        GsonRequest<T> request = new GsonRequest<>(1, url,
                method, params,
                type, listener, errorListener);
        // A non-null tag lets RequestQueueManager.cancelAll(tag) cancel this request; a queue that
        // is not initialized causes the add to fail with only a printed trace.
        RequestQueueManager.addRequest(request, tag);
    }

}
