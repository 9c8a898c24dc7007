/*
 * Second step of loading the invite groups screen: on code "000" it keeps the friend list, stores
 * it locally in invite mode and sets up the adapter; on any other code it shows the server
 * message.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

/**
 * Stores the doctor friends locally by group (the group contacts screen reads them from there),
 * then shows the groups.
 */
class FriendListResponseHandler extends HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> {
    final InviteGroupsActivity activity;

    FriendListResponseHandler(InviteGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish hides the loading view whatever the outcome, so onSuccess does not hide it
        // itself.
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<List<FriendItemEntity>> params) {
        super.onSuccess(params);
        if ("000".equals(params.getCode())) {
            activity.friends = params.getObj();
            // Friends are stored locally only in invite mode; a null list keeps the old rows.
            if (activity.friends != null && activity.isInvite) {
                // All rows are deleted first, so the local groups hold only this reply's friends;
                // each friend is then inserted with type "2".
                activity.friendDao.deleteAllByType();
                for (FriendItemEntity friend : activity.friends) {
                    activity.friendDao.insertFriendInGroups(friend, "2");
                }
            }
            // Runs even when the list is null or share mode skipped storage.
            activity.setupAdapter();
        } else {
            ToastUtils.makeText(activity, params.getMsg());
        }
    }
}
