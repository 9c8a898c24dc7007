/*
 * Adapts HttpResponseHandler to CmbHttpUiCallBack: onSuccess splits server replies by state, and
 * onFailure turns transport errors into a message.
 */
package dt.peldenia.com.basemodule.request;

import com.android.volley.VolleyError;
import com.peldenia.http.callback.CmbHttpUiCallBack;

import dt.peldenia.com.basemodule.base.BaseApplication;
import dt.peldenia.com.basemodule.pramas.ResponseParams;

/**
 * Hands a reply to a CmbHttpUiCallBack: the parsed data on code "000", else the code and message.
 */
public class CallBackResponseHandler<T> extends HttpResponseHandler<ResponseParams<T>> {

    private final CmbHttpUiCallBack<T> callBack;

    public CallBackResponseHandler(CmbHttpUiCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(String state, ResponseParams<T> response) {
        // Any other state, null included, is treated as a failure and carries the server's
        // message.
        if ("000".equals(state)) {
            callBack.onSuccess(response.getObj());
        } else {
            callBack.onFailure(state, response.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        BaseApplication application = BaseApplication.getInstance();
        // A null code marks a transport error; when there is no application, the VolleyError's own
        // message is used instead of VolleyErrorHelper.
        callBack.onFailure(null, application == null ? error.getMessage() : VolleyErrorHelper.getMessage(error, application));
    }
}
