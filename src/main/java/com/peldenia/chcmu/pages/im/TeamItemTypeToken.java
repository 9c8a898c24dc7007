package com.peldenia.chcmu.pages.im;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamItem;

/**
 * 获取对应类型数据
 */
class TeamItemTypeToken extends TypeToken<TeamItem> {
    /**
     * Subclassing TypeToken captures TeamItem as the generic type that Gson reads.
     */
    final GroupChatActivity activity;

    TeamItemTypeToken(GroupChatActivity activity) {
        this.activity = activity;
    }
}
