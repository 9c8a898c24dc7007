/*
 * Handles the friend-list reply for the contacts activity without touching the loading view. On a
 * "000" code it stores the list in the activity and rebinds the list view. It then gives each
 * friend a first letter and sort key, saves each one through the contact DAO and builds the
 * contact list. A null list skips all of this, and other codes show the server message as a toast.
 */
package com.peldenia.chcmu.pages.team;

import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class FriendListHandler extends HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> {
    final InviteDoctorContactsActivity2 activity;

    FriendListHandler(InviteDoctorContactsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content, ResponseParams<java.util.List<FriendItemEntity>> responseParams) {
        super.onSuccess(content, responseParams);
        if (responseParams.getCode().equals("000")) {
            activity.friendList = responseParams.getObj();
            if (activity.friendList != null) {
                if (activity.friendList.isEmpty()) {
                    activity.hideMyRightText();
                }
                // The DAO clear runs before the loop, so every insert below happens after it.
                activity.contactDao.deleteAllByType();
                // A new adapter over activity.items is set before buildContactList runs with the
                // new friends.
                activity.adapter = activity.new ContactsAdapter(activity.items, activity);
                activity.listView.setAdapter(activity.adapter);
                for (FriendItemEntity friend : activity.friendList) {
                    PinyinFormatter pinyinFormatter = PinyinFormatter.getInstance();
                    // The name is upper-cased before conversion and must not be null. For example,
                    // a result of "a" gives first char "A" and pinYin "AA", and "zhang" gives "Z"
                    // and "ZHANG". An empty or null result gives "#" and "~~"; '~' has a higher
                    // char code than every ASCII letter.
                    String name = pinyinFormatter.toPinyin(friend.getName().toUpperCase());
                    if (TextUtils.isEmpty(name)) {
                        friend.setFirstChar("#");
                        friend.setPinYin("~~");
                    }
                    else {
                        friend.setFirstChar(String.valueOf(name.charAt(0)).toUpperCase());
                        if (name.length() == 1) {
                            friend.setPinYin(name.toUpperCase() + name.toUpperCase());
                        }
                        else {
                            friend.setPinYin(name.toUpperCase());
                        }
                    }
                    // 保存数据库
                    activity.contactDao.insertFriendInGroups(friend, "1");
                }
                activity.buildContactList(activity.friendList);
            }
        } else {
            Toast toast = Toast.makeText(activity,responseParams.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
