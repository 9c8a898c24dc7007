/*
 * Loads the friend list for the contacts activity, with a loading view shown from onStart to
 * onFinish and no database writes. On a "000" code the list is stored in the activity, the adapter
 * is rebuilt and each friend gets a first letter and sort key. The contact list is then built.
 * Other codes show the server message as a toast.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class FriendListLoadHandler extends HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> {
    final InviteDoctorContactsActivity2 activity;

    FriendListLoadHandler(InviteDoctorContactsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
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
                // The adapter is replaced before the friends are annotated, and it is bound to
                // activity.items rather than to friendList.
                activity.adapter = activity.new ContactsAdapter(activity.items, activity);
                activity.listView.setAdapter(activity.adapter);
                for (FriendItemEntity friend : activity.friendList) {
                    PinyinFormatter pinyinFormatter = PinyinFormatter.getInstance();
                    String name = pinyinFormatter.toPinyin(friend.getName().toUpperCase());
                    // Because length() is called directly, toPinyin must return non-null here. For
                    // example, "li" becomes first char "L" and pinYin "LI", while a one-letter "a"
                    // is doubled to "AA".
                    if (name.length() == 0) {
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
                }
            }
            // buildContactList is called for any "000" reply, including one whose list is null.
            activity.buildContactList(activity.friendList);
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
