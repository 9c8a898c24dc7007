/*
 * Handles the visit list response for TeamFollowupFragment, with the fragment's loading view shown
 * around the request. Code "000" replaces visitList in place and refreshes the adapter. Other
 * codes and transport failures show a toast through ToastUtils, using the fragment's activity.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.visit.VisitListEntity;
import com.peldenia.chcmu.utils.LogUtils2;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class VisitListResponseHandler2 extends HttpResponseHandler<ResponseParams<List<VisitListEntity>>> {
    final TeamFollowupFragment fragment;

    VisitListResponseHandler2(TeamFollowupFragment teamFollowupFragment) {
        this.fragment = teamFollowupFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.fragment.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.fragment.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<List<VisitListEntity>> t) {
        super.onSuccess(t);
        // The whole response is logged before its code is checked.
        LogUtils2.i(t.toString());
        if (t.getCode().equals("000")) {
            List<VisitListEntity> visits = t.getObj();
            // The list is cleared before addAll, so a successful empty result empties the list on
            // screen, while a failed request keeps the old rows.
            this.fragment.visitList.clear();
            this.fragment.visitList.addAll(visits);
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }
        ToastUtils.makeText(this.fragment.getActivity(), t.getMsg());
    }

    @Override
    public void onFailure(com.android.volley.VolleyError arg0) {
        super.onFailure(arg0);
        ToastUtils.makeText(this.fragment.getActivity(), "访问服务器异常！请稍后再试！");
    }
}
