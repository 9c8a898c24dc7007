/*
 * Adapter that pairs each team with its IM session. The sessions map, keyed by team rid, is filled
 * from IMMessageManager by updateChatInfo or refreshChatInfo. getView reads this map for each
 * row's last message, time and unread badge. sortByTime reorders the backing list by session time
 * and redraws. Rows show only what the last refresh stored, because getView never queries the IM
 * manager itself.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.widgets.CustomImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My teams with the last team-chat message, its time and the unread count, newest chat first.
 */
class TeamListAdapter extends BaseListAdapter<TeamItem> {
    /**
     * Chat state per team rid, read from the local IM session cache.
     */
    private final Map<String, SessionEntity> sessions = new HashMap<>();

    TeamListAdapter(List<TeamItem> list, Context context) {
        super(list, context);
    }

    /**
     * A team chat session id is "g" + rid + "&".
     */
    static String buildSessionId(TeamItem item) {
        // Example: rid "12" gives "g12&". A null rid gives "gnull&" through string concatenation.
        return "g" + item.getRid() + "&";
    }

    void updateChatInfo(String sessionId, TeamItem item) {
        // Stored under the rid rather than the session id, so getView and chatTime can find it
        // from the TeamItem alone; an earlier entry for the same rid is replaced.
        sessions.put(item.getRid(), IMMessageManager.getInstance().obtainSessionMessage(sessionId, true));
    }

    void refreshChatInfo() {
        for (TeamItem item : getDataList()) {
            updateChatInfo(buildSessionId(item), item);
        }
        // Sorting last also triggers notifyDataSetChanged, so the refreshed sessions appear on
        // screen.
        sortByTime();
    }

    void sortByTime() {
        // Sorts the adapter's own list in place. Collections.sort is stable, so items that tie
        // keep their previous relative order.
        Collections.sort(getDataList(), new ChatTimeComparator());
        notifyDataSetChanged();
    }

    private long chatTime(TeamItem item) {
        SessionEntity session = sessions.get(item.getRid());
        // A team with no session counts as time 0, which places it after any chat with a positive
        // time.
        return session == null ? 0 : session.getTime();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.team_my_team_item, parent, false);
        }
        CustomImageView avatar = obtainViewFromViewHolder(convertView, R.id.iv_team_avatar);
        TextView name = obtainViewFromViewHolder(convertView, R.id.tv_team_name);
        TextView lastMessage = obtainViewFromViewHolder(convertView, R.id.tv_team_last_message);
        TextView time = obtainViewFromViewHolder(convertView, R.id.tv_team_time);
        TextView unread = obtainViewFromViewHolder(convertView, R.id.tv_team_unread);
        TeamItem item = getItem(position);
        avatar.loadImage(item.getPname(), R.drawable.ic_team_head);
        name.setText(item.getTeamname());
        SessionEntity session = sessions.get(item.getRid());
        // A session whose time is 0 is shown like no chat at all. Both texts are cleared because a
        // recycled row still holds the previous team's text.
        if (session != null && session.getTime() > 0) {
            lastMessage.setText(session.getLastMessageOverview());
            time.setText(IMDateUtil.getTimeDisplay(IMDateUtil.getDate(session.getTime())));
        } else {
            lastMessage.setText("");
            time.setText("");
        }
        // A missing session means zero unread messages.
        int count = session == null ? 0 : session.getUnreadMessageCount();
        if (count > 0) {
            unread.setVisibility(View.VISIBLE);
            // Example: a count of 5 shows "5" and a count of 120 shows "99+".
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            // GONE also hides a badge left over on a recycled row.
            unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Newest chat first; teams without a chat keep their order at the end.
     */
    private class ChatTimeComparator implements Comparator<TeamItem> {
        @Override
        public int compare(TeamItem item1, TeamItem item2) {
            // The arguments are swapped to sort in descending order. Example: for times 300 and
            // 100, Long.compare(100, 300) is negative, so the item with time 300 comes first.
            return Long.compare(chatTime(item2), chatTime(item1));
        }
    }
}
