/*
 * Loads the Introduce data for IntroduceActivity. On "000" it stores the reply's object in
 * activity.introduce; any other code goes straight to loadDoctorFriends. onFinish calls
 * buildIntroduceList whenever introduce is non-null.
 */
package com.peldenia.chcmu.pages.doctor;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.intro.Introduce;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class IntroduceLoadHandler extends HttpResponseHandler<ResponseParams<Introduce>> {

    final IntroduceActivity activity;

    IntroduceLoadHandler(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Introduce> responseParams) {
        super.onSuccess(responseParams);
        if ("000".equals(responseParams.getCode())) {
            activity.introduce = responseParams.getObj();
        }
        else {
            activity.loadDoctorFriends();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.hideLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // introduce can also hold a value from an earlier load, because a reply with another code
        // does not clear it.
        if (activity.introduce != null)
            activity.buildIntroduceList();
    }
}
