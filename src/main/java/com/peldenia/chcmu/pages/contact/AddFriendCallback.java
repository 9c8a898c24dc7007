/*
 * Handles the messages of the add-friend flow for the contact screen, working through fields
 * shared on ContactActivity. Message 80 carries a server response. Code "1011" marks the selected
 * contact registered. Code "000" stores the returned friend entity in patientFriend and reloads
 * local friends. Any other code shows the server's message. Message 4113 reads that stored entity
 * and saves it as a local friend row unless the same patient is already listed, then closes the
 * screen with RESULT_OK. Messages 81 and 4114 show a failure toast.
 */
package com.peldenia.chcmu.pages.contact;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.PatiendAddFriendEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class AddFriendCallback implements Handler.Callback {
    final ContactActivity activity;

    AddFriendCallback(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    /**
     * Always returns false, so a Handler built with this callback also runs its own handleMessage
     * afterwards.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 80:
            BaseResponseParams p = (BaseResponseParams) msg.obj;
            if ("1011".equals(p.getCode())) {
                activity.markContactRegistered(activity.selectedContact);
                break;
            } else if (p.getCode().equals("000")) {
                // 加好友
                activity.patientFriend = ((PatiendAddFriendEntity) p.getObj());
                // patientFriend set here is what case 4113 reads later; without a "000" response
                // first, 4113 does nothing.
                activity.loadLocalFriends();
                break;
            } else
                activity.showToast(p.getMsg(), Toast.LENGTH_SHORT);
            break;
        case 81:
            activity.showToast("添加失败！", Toast.LENGTH_SHORT);
            break;
        case 4113:
            // A null patientFriend means no "000" response stored an entity, so the message is
            // ignored.
            if (activity.patientFriend != null) {
                activity.markContactRegistered(activity.selectedContact);

                FriendShowItemEntity f = new FriendShowItemEntity();
                PatiendAddFriendEntity pp = activity.patientFriend;

                boolean save = true;
                // Duplicate check compares each existing friend's rid with the added entity's patient id.
                if (activity.friendList != null && activity.friendList.size() > 0) {
                    // The loop does not stop at the first match, but one match is enough: for
                    // example, an existing rid "p1" and an added patient id "p1" set save to false
                    // and show the already-added toast.
                    for (FriendShowItemEntity temp : activity.friendList) {
                        if (temp.getRid() != null) {
                            if (temp.getRid().equals(pp.getPatientid())) {
                                save = false;
                            }
                        }
                    }
                }

                if (save) {
                    // The patient id becomes the row's rid, which is the key the duplicate check
                    // above compares. The entity's own rid goes to agentid. Group id, name and
                    // type are fixed to "-1", "我的患者" and "1".
                    f.setRid(pp.getPatientid());
                    f.setAgentid(pp.getRid());
                    f.setName(pp.getName());
                    f.setPhoto(pp.getPhoto());
                    f.setRelaid(pp.getRelaid());
                    f.setGroupid("-1");
                    f.setGroupName("我的患者");
                    f.setGroupType("1");
                    f.setAge(pp.getAge());
                    f.setSex(pp.getSex());
                    // The result is set before finish() so the calling screen receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    // f's doctor user id is not assigned in this method. If the helper's map holds
                    // an entry for it, that stored row is deleted before the insert. The inner
                    // null check guards only the delete.
                    if (activity.dbHelper.getDoctorFriendMap().get(f.getDoctoruserid()) != null) {
                        if (f.getDoctoruserid() != null)
                            activity.dbHelper.deleteByDoctorUserId(f.getDoctoruserid());
                    }

                    activity.dbHelper.insertFriendShow(f);
                    activity.showToast("添加成功！", Toast.LENGTH_SHORT);
                    activity.finish();
                } else {
                    activity.showToast("你已添加过该好友！", Toast.LENGTH_SHORT);
                }
            }
            break;
        case 4114:
            activity.showToast("添加失败！", Toast.LENGTH_SHORT);
            break;
        }

        return false;
    }
}
