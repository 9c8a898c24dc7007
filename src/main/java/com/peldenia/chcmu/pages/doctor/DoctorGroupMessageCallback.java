/*
 * Reacts to Handler messages for DoctorGroupActivity, branching on msg.arg1. A value of 1 shows a
 * dialog saying a group that still has friends cannot be deleted, and 2 only sets the activity
 * result to OK. Any other value deletes the group carried in the message data, removing first its
 * friends of type "2", then the group row, then the group from the in-memory list.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.widgets.draglistview1.DragListAdapter;

import java.util.List;

class DoctorGroupMessageCallback implements Handler.Callback {
    private final DoctorGroupActivity activity;

    DoctorGroupMessageCallback(DoctorGroupActivity activity) {
        this.activity = activity ;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.arg1 ==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("该分组下面有好友，不能直接删除！");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DismissDialogListener(this));
            AlertDialog dialog = builder.create();
            VdsAgent.showDialog(dialog);
        }else if(msg.arg1 ==2){
            activity.setResult(Activity.RESULT_OK);
        }else{
            // For this branch the sender must put a GroupItemEntity into the message's data Bundle
            // under the key "item".
            GroupItemEntity bean = (GroupItemEntity) msg.getData().getSerializable("item");
            List<FriendShowItemEntity> list = activity.dbHelper.listFriendsByType(
                    "2");
            // Friends are matched to the group by comparing each friend's group id with the
            // group's rid.
            for (FriendShowItemEntity e : list) {
                if (e.getGroupid().equals(bean.getRid())) {
                    activity.dbHelper.deleteFriendByRid(e);
                }
            }
            activity.dbHelper.deleteGroup(bean);
            // A new DragListAdapter is built from the shortened list and set on the view, so the
            // list on screen drops the deleted group.
            if (activity.groupList.contains(bean)) {
                activity.groupList.remove(bean);
                activity.groupAdapter = new DragListAdapter(
                        activity, activity.groupList, "2");
                activity.dragListView.setAdapter(activity.groupAdapter);
            }
            activity.setResult(Activity.RESULT_OK);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
