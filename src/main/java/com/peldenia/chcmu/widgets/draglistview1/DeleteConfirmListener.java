/*
 * Handles the confirm button of the group delete dialog. It reads the locally stored friend
 * entries for the adapter's type and refuses the delete when any entry with a non-empty rid points
 * at the group. Otherwise it sends the delete request for a patient group ("1") or a doctor group
 * ("2"). In the refused case it posts a message with arg1 = 1 to the hosting activity's handler
 * instead, and the dialog is dismissed on both paths.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.pages.doctor.DoctorGroupActivity;
import com.peldenia.chcmu.pages.patient.PatientGroupActivity;

import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DragListAdapter adapter;
    final GroupItemEntity item;

    DeleteConfirmListener(DragListAdapter dragListAdapter, GroupItemEntity item) {
        this.adapter = dragListAdapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Stays true unless some stored friend belongs to the group, so an empty list from the DAO
        // allows the delete.
        boolean isEmpty = true;
        List<FriendShowItemEntity> groupsByType;
        //检查信息表中是否有有该条数据，有则不允许删除，没有则可删除
        groupsByType = adapter.groupDao.listFriendsByType(adapter.type);
        for (FriendShowItemEntity friendShowItemEntity : groupsByType) {
            // An entry blocks the delete only when its rid is non-empty and its group id equals
            // the group's rid; for example, a friend with groupid "g7" blocks deleting the group
            // whose rid is "g7".
            if (!TextUtils.isEmpty(friendShowItemEntity.getRid())
                    && friendShowItemEntity.getGroupid().equals(item.getRid())) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) {
            if (adapter.type.equals("1")) {
                adapter.deletePatientGroup(item);
            } else if (adapter.type.equals("2")) {
                adapter.deleteDoctorGroup(item);
            }
            dialog.dismiss();
        } else {
            // adapter.context must be the activity that matches the type, or the cast throws
            // ClassCastException. Uptime 0 is already past, so the message is due at once; any
            // type other than "1" or "2" posts nothing and only closes the dialog.
            Message message = new Message();
            message.arg1 = 1;
            if (adapter.type.equals("1")) {
                ((PatientGroupActivity) adapter.context).handler.sendMessageAtTime(message, 0);
            } else if (adapter.type.equals("2")) {
                ((DoctorGroupActivity) adapter.context).handler.sendMessageAtTime(message, 0);
            }
            dialog.dismiss();
        }

    }
}
