/*
 * Saves the dialog's text as a reply template once for each group ticked in checked. On click it
 * first reports the event to VdsAgent, then walks checked by index. Each true entry is paired with
 * the group id and name at the same index and the shared content, and one ReplyTempEntity per
 * group is inserted through a fresh ReplyTempDao.
 */
package com.peldenia.chcmu;

import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.db.ReplyTempDao;
import com.peldenia.chcmu.entities.ReplyTempEntity;

class SaveGroupClickListener implements DialogInterface.OnClickListener {

    final String[] groupIds;
    final LiveDelegateImpl owner;
    final boolean[] checked;
    final String[] groupNames;
    final String content;
    final Context context;

    SaveGroupClickListener(LiveDelegateImpl owner,
                           boolean[] checked,
                           String[] groupIds,
                           String[] groupNames,
                           String content,
                           Context context) {
        this.owner = owner;
        this.checked = checked;
        this.groupIds = groupIds;
        this.groupNames = groupNames;
        this.content = content;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        VdsAgent.onClick(this, dialogInterface, whichButton);
        // groupIds and groupNames must be at least as long as checked; with nothing ticked,
        // nothing is inserted.
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                ReplyTempEntity entity = new ReplyTempEntity();
                entity.setGroupid(groupIds[i]);
                entity.setGroupName(groupNames[i]);
                entity.setReplyInfo(content);
                new ReplyTempDao(context).insert(entity);
            }
        }
    }
}
