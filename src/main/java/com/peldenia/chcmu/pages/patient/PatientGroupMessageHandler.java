/*
 * Handler callback for the patient group screen that branches on the message's arg1. Value 1 shows
 * an alert that a group still holding friends can't be deleted, and 2 only marks the activity
 * result OK. Any other value treats the message as a group deletion carried in the "item"
 * serializable, updating the local table, the list and the result.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.widgets.draglistview1.DragListAdapter;

import java.util.List;

class PatientGroupMessageHandler implements Handler.Callback {
    private final PatientGroupActivity activity;

    PatientGroupMessageHandler(PatientGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setMessage("该分组下面有好友，不能直接删除！");
            b.setTitle("提示");
            b.setPositiveButton("确认",
                    new DismissDialogClickListener2(PatientGroupMessageHandler.this));
            AlertDialog dialog = b.create();
            if (dialog instanceof AlertDialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }
        } else if (msg.arg1 == 2) {
            activity.setResult(activity.RESULT_OK);
        } else {
            // Friends of type "1" whose group id matches the deleted group's rid are passed to
            // updateFriend before the group row is removed.
            GroupItemEntity delItem = (GroupItemEntity) msg.getData().getSerializable(
                    "item");
            List<FriendShowItemEntity> items = activity.groupDao
                    .listFriendsByType("1");
            for (FriendShowItemEntity item : items) {
                if (item.getGroupid().equals(delItem.getRid())) {
                    activity.groupDao.updateFriend(item);
                }
            }
            activity.groupDao.deleteGroup(delItem);
            // Removal depends on GroupItemEntity equality; a fresh adapter is then set on the drag
            // list view.
            if (activity.groups.contains(delItem)) {
                activity.groups.remove(delItem);
                activity.groupAdapter = new DragListAdapter(activity,
                        activity.groups, "1");
                activity.dragListView.setAdapter(activity.groupAdapter);
            }
            activity.setResult(activity.RESULT_OK);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
