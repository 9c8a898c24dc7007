/*
 * Loads the team list for MyTeamFragment, showing the loading view on start and hiding it on
 * finish. A "000" reply replaces teamItems, builds a new MyTeamAdapter over it, attaches the
 * adapter to mListView and then refreshes chat info. Any other code toasts the server message.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class MyTeamFragmentResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamItem>>> {
    final MyTeamFragment fragment;

    MyTeamFragmentResponseHandler(MyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hideLoadingView();
    }

    @Override
    public void onSuccess(String url, ResponseParams<List<TeamItem>> responseParams) {
        super.onSuccess(url, responseParams);
        String code = responseParams.getCode();
        if ("000".equals(code)) {
            fragment.teamItems = responseParams.getObj();
            // A new adapter is built on each success instead of refilling the old one, so the list
            // view shows the list just received.
            fragment.adapter = fragment.new MyTeamAdapter(fragment.teamItems, fragment.getActivity());
            fragment.mListView.setAdapter(fragment.adapter);
            //获取聊天信息
            fragment.refreshChatInfo();
        } else {
            ToastUtils.makeText(fragment.getActivity(), responseParams.getMsg());
        }
    }
}
