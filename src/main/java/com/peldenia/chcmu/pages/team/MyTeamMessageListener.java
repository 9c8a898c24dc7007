/*
 * Listens for IM messages on behalf of MyTeamActivity. Only GROUP messages are acted on; the
 * notify and poll callbacks do nothing.
 */
package com.peldenia.chcmu.pages.team;

import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.List;

class MyTeamMessageListener implements IMMessageManager.NotifyObserver {
    final MyTeamActivity activity;

    MyTeamMessageListener(MyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotify(String title, String message, String extras) {

    }

    @Override
    public void onReceiveMessage(String message, IMMessageManager.MessageType type) {
        // Drops the first and last characters of the message, the braces named in the comment, and
        // compares the rest with each team's rid. For example, "{42}" becomes "42".
        String e = message.substring(1, message.length() - 1);// 去头尾大括号
        //判断团队id
        if (type == IMMessageManager.MessageType.GROUP) {
            List<TeamItem> teamItems = activity.adapter.getDataList();
            for (int i = 0; i < teamItems.size(); i++) {
                TeamItem teamItem = teamItems.get(i);
                if (teamItem.getRid().equals(e)) {
                    activity.updateItemChatInfo(message, teamItem);
                }
            }
            // Re-sorts the teams after the scan, even when no rid matched.
            activity.sortTeamsByTime();
        }
    }

    @Override
    public void onPollMessage(boolean b) {

    }
}
