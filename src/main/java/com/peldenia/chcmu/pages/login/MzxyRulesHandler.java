package com.peldenia.chcmu.pages.login;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.UserRulesEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class MzxyRulesHandler extends HttpResponseHandler<ResponseParams<UserRulesEntity>> {

    final RegistMZXYActivity activity;

    MzxyRulesHandler(RegistMZXYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String result, ResponseParams<UserRulesEntity> resposeParams) {
        super.onSuccess(result, resposeParams);
        // Only code "000" counts as success. Any other code shows the same network-error toast as
        // a transport failure.
        if ("000".equals(resposeParams.getCode())) {
            String simpleText = resposeParams.getObj().getContent();
            // The content is loaded as HTML, with UTF-8 declared in the MIME type. Without base64,
            // loadData reads the data as URL text, so '%' and '#' are escaped first.
            activity.webView.loadData(simpleText.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
        } else {
            activity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
    }
}
