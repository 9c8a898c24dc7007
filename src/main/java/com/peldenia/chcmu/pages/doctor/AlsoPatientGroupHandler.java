/*
 * Fetches friend groups, stores the new ones locally, and then starts the friend load. The loading
 * view is shown on start and hidden on finish. On code "000", loadFriends runs whether the list is
 * null or not, so the friend request always follows a successful group reply. Other codes show the
 * server message and load no friends.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class AlsoPatientGroupHandler extends HttpResponseHandler<ResponseParams<List<GroupItemEntity>>> {
    final AlsoPatientActivity activity;

    AlsoPatientGroupHandler(AlsoPatientActivity alsoPatientActivity) {
        this.activity = alsoPatientActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String tag, ResponseParams<List<GroupItemEntity>> responseParams) {
        super.onSuccess(tag, responseParams);
        if ("000".equals(responseParams.getCode())) {
            List<GroupItemEntity> list = responseParams.getObj();
            if (list == null) {
                this.activity.loadFriends();
            } else {
                // When exactly one group is stored, every server group is inserted with no
                // duplicate check.
                if (this.activity.friendDbHelper.listGroups().size() == 1) {
                    for (GroupItemEntity group : list) {
                        this.activity.friendDbHelper.insertGroup(group);
                    }
                } else {
                    // Store only groups not yet saved locally
                    for (GroupItemEntity group : list) {
                        boolean notFound = true;
                        // listGroups is called again for each server group.
                        for (GroupItemEntity existing : this.activity.friendDbHelper.listGroups()) {
                            // notFound turns false when the two rids are the same reference or
                            // equal strings, and once false it stays false. Example: stored "1"
                            // and "2" against server "2" gives true, then false, so "2" is
                            // skipped.
                            notFound = existing.getRid() != group.getRid() && !existing.getRid().equals(group.getRid()) ? notFound : false;
                        }
                        if (notFound) {
                            this.activity.friendDbHelper.insertGroup(group);
                        }
                    }
                }
                this.activity.loadFriends();
            }
            return;
        }
        // On other codes the database is left unchanged and loadFriends does not run.
        this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
    }
}
