/*
 * Sums unread IM message counts over the team sessions. It posts 300 to the fragment's Handler
 * when the sum is positive and 301 otherwise; nothing is posted if that Handler is null.
 */
package com.peldenia.chcmu.pages.home;

import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.List;

class UnreadSessionCounter implements Runnable {

  UnreadSessionCounter(TeamResponseHandler handler,List teamItems){
    this.handler = handler;
    this.teamItems = teamItems;
  }

  final List teamItems;
  final TeamResponseHandler handler;
  @Override public void run() {
    int count = 0;
    for (TeamItem teamItem : ((List<TeamItem>) teamItems)) {
      // Each team maps to the session id "g" + rid + "&"; for example, rid 12 gives "g12&".
      String sessionId = "g" + teamItem.getRid() + "&";
      count =count + IMMessageManager.getInstance().obtainSessionMessage(sessionId,true).getUnreadMessageCount();
    }
    if (count > 0) {
      if (handler.homeFragment.handler != null) {
        handler.homeFragment.handler.sendEmptyMessage(300);
      }
    } else {
      if (handler.homeFragment.handler != null) {
        handler.homeFragment.handler.sendEmptyMessage(301);
      }
    }
  }
}
