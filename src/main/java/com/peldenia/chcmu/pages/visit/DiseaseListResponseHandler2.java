/*
 * Loads the disease list for TemplateSelectActivity from one HTTP request whose body parses to
 * ResponseParams<List<DiseaseItemEntity>>. The loading view is shown in onStart and hidden in
 * onFailure, in onFinish and on a non-"000" code. A "000" code hands the list to showDiseaseList.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class DiseaseListResponseHandler2 extends HttpResponseHandler<ResponseParams<List<DiseaseItemEntity>>> {
    final TemplateSelectActivity activity;

    DiseaseListResponseHandler2(TemplateSelectActivity paramTemplateSelectActivity) {
        super();
        this.activity = paramTemplateSelectActivity;
    }

    @Override
    public void onFailure(VolleyError paramVolleyError) {
        super.onFailure(paramVolleyError);
        this.activity.hideLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String paramString, ResponseParams<List<DiseaseItemEntity>> paramResponseParams) {
        super.onSuccess(paramString, paramResponseParams);
        if (paramResponseParams.getCode().equals("000")) {
            // The raw List cast passes getObj() on unchanged; if it returns null, showDiseaseList
            // receives null.
            this.activity.showDiseaseList((List) paramResponseParams.getObj());
        } else {
            // On a non-"000" code no list is shown; only the loading view is hidden.
            this.activity.hideLoadingView();
        }
    }
}
