package com.peldenia.chcmu.pages.patient;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.PatientTag;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class PatientTagListResponseHandler extends HttpResponseHandler<ResponseParams<List<PatientTag>>> {

    final PatientTagActivity activity;

    PatientTagListResponseHandler(PatientTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content, ResponseParams<List<PatientTag>> resp) {
        super.onSuccess(content, resp);
        LogDebug.d(">>>" + resp);
        activity.hideLoadingView();
        // Calling equals on the literal tolerates a null code, which then takes the error branch.
        if ("000".equals(resp.getCode())) {
            List<PatientTag> tags = resp.getObj();
            // A null or empty list on success shows nothing and raises no message.
            if (tags != null && tags.size() > 0) {
                activity.showTags(tags);
            }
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
