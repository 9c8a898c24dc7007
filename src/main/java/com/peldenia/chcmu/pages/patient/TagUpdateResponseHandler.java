package com.peldenia.chcmu.pages.patient;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

class TagUpdateResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final PatientTagActivity activity;

    TagUpdateResponseHandler(PatientTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content, ResponseParams<BaseMarker> resp) {
        super.onSuccess(content, resp);
        LogDebug.d(">>>" + resp);
        activity.hideLoadingView();
        if ("000".equals(resp.getCode())) {
            activity.finish();
            // The toast uses the application context, which outlives the activity finished just
            // above.
            ToastUtils.makeText(activity.getApplicationContext(), "更新标签成功！");
        } else {
            ToastUtils.makeText(activity.getBaseContext(), resp.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.hideLoadingView();
    }

}
