/*
 * Handles the symptom tag list response for TeamFollowupActivity. Unlike the other handlers here,
 * onStart and onFinish show no loading view. On code "000" the activity's tags are replaced and
 * the tag adapter is refreshed, while other codes and transport failures show a toast.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import com.peldenia.chcmu.entities.visit.TeamSymptomusage;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class SymptomusageResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamSymptomusage>>> {
    final TeamFollowupActivity activity;

    SymptomusageResponseHandler(TeamFollowupActivity activity) {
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
    public void onSuccess(ResponseParams<List<TeamSymptomusage>> t) {
        super.onSuccess(t);
        if (t.getCode().equals("000")) {
            // Clearing before addAll drops the previous tag objects, along with any chosen flags
            // they carried.
            this.activity.tags.clear();
            this.activity.tags.addAll(t.getObj());
            this.activity.tagAdapter.notifyDataSetChanged();
        } else {
            this.activity.showToast(t.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(com.android.volley.VolleyError arg0) {
        super.onFailure(arg0);
        this.activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
