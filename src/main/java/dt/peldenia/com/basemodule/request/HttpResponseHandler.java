/*
 * Base callback adapter exposing ready-made Volley listeners. They route results to onSuccess or
 * onFailure and then always call onFinish. Subclasses override onSuccess(String, T), onFailure or
 * onFinish; onStart is never called from this class.
 */
package dt.peldenia.com.basemodule.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.R;
import dt.peldenia.com.basemodule.base.BaseApplication;
import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.util.NetworkUtil;
import dt.peldenia.com.basemodule.util.ToastUtils;

public class HttpResponseHandler<T extends ResponseParams> {

	public  Response.Listener<T> listener = new Response.Listener<T>() {
		@Override
		public void onResponse(final T response) {
			onSuccess(response);
			onFinish();
		}
	};

	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			onFailure(volleyError);
			onFinish();
		}
	};

    public void onStart() {}

	/**
	 * For example, "99999" shows a server-error toast, "10007" calls onTokenExpired with an empty
	 * message, and "10022" calls it with the server's message. The subclass hook still runs for
	 * every non-null response, but a null response skips it, and onFinish runs either way.
	 */
	public void onSuccess(final T response) {
         if (response != null) {
		 	BaseApplication application=BaseApplication.getInstance();
			 if (application != null) {
                if ("99999".equals(response.getCode())) {
                    ToastUtils.makeTextOnceShow(application,R.string.http_connect_server_error_msg);
                } else if ("10007".equals(response.getCode())) {//TOKEN错误
	                application.onTokenExpired("");
                } else if ("10022".equals(response.getCode())) {
                    application.onTokenExpired(response.getMsg());
                }
			 }
             onSuccess(response.getCode(), response);
		 }
	}

    public void onSuccess(String state, final T response) {

    }

    public void onFinish(){

    }

    public void onFailure(VolleyError error) {
		Log.e("HttpResponseHandler", "error="+error.getMessage());
		BaseApplication application=BaseApplication.getInstance();
		if (null == application) {
			return;
		}
        // Shows the no-internet string when no network is available, otherwise the message
        // VolleyErrorHelper derives from the error.
        ToastUtils.makeTextOnceShow(application,!NetworkUtil.isNetWorkAvailable(application)?application.getResources().getString(R.string.no_internet):VolleyErrorHelper.getMessage(error,application));
    }

}
