/*
 * Receives the team list. When the code is "000" and the list is not null, it counts unread
 * session messages for the list on a new thread through UnreadSessionCounter, instead of inside
 * onSuccess.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class TeamResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamItem>>> {
  TeamResponseHandler(NewHomeFragment newHomeFragment){
    this.homeFragment = newHomeFragment;
  }
  final NewHomeFragment homeFragment;
  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onFinish() {
    super.onFinish();
  }
  @Override public void onSuccess(String response, ResponseParams<List<TeamItem>> paramsResponse) {
    super.onSuccess(response, paramsResponse);
    if ("000".equals(paramsResponse.getCode())) {
      final List<TeamItem> teamItems = paramsResponse.getObj();
      if (teamItems != null) {
        // 获取每个会话的消息数
        Thread t = new Thread(new UnreadSessionCounter(this,teamItems));
        t.start();
      }

    }

  }
}
