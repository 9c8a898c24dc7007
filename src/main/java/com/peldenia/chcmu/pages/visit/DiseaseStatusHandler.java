/*
 * Handles the response that reports the doctor's disease status, showing the loading view from
 * start to finish of the request and filling MyFollowDiseaseActivity's diseaseStatusText from the
 * result.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.DocMainInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DiseaseStatusHandler extends HttpResponseHandler<ResponseParams<DocMainInfoEntity>> {
    final MyFollowDiseaseActivity activity;

    DiseaseStatusHandler(MyFollowDiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String responst, ResponseParams<DocMainInfoEntity> entity) {
        super.onSuccess(responst, entity);
        // Only a response code of "000" updates the label; any other code leaves it as it was.
        if ("000".equals(entity.getCode())) {
            // A diseasestatus of "0" shows the "not set" label, and any other value clears the
            // text; for example, status "1" gives an empty label.
            if ("0".equals(entity.getObj().getDiseasestatus())) {
                activity.diseaseStatusText.setText("未设置");
            } else {
                activity.diseaseStatusText.setText("");
            }

        }
    }
}
