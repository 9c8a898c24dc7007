/*
 * Fills the ranking screen from the rank list response. onStart shows the loading view and
 * onFinish hides it. On a "000" message it replaces the activity's list and numbers each entry by
 * position. It then switches between the list and the empty layout, sets the title and redraws the
 * adapter.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.RankEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class RankListResponseHandler extends HttpResponseHandler<ResponseParams<List<RankEntity>>> {

    final DoctorListRankingListActivity activity;

    RankListResponseHandler(DoctorListRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg, ResponseParams<List<RankEntity>> params) {
        super.onSuccess(msg, params);

        // The check is on msg. Any other value leaves the list and views untouched.
        if ("000".equals(msg)) {
            activity.list.clear();
            if (params.getObj() != null) {
                activity.list.addAll(params.getObj());
            }

            for (int i = 0; i < activity.list.size(); i++) {
                // Rank numbers start at 0, so the first item gets 0 and the third gets 2.
                activity.list.get(i).setRankNum(i);
            }

            if (params.getObj() == null || params.getObj().size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                // With no entries the title falls back to the fixed ranking list text instead of a
                // month.
                activity.setMyActionBarTitle("排行榜");
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                //每一项里都有时间，取第一项的
                activity.setMyActionBarTitle(params.getObj().get(0).getDatamonth());
            }

            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // On failure the list is shown and the empty layout is hidden, so any earlier entries stay
        // visible.
        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
