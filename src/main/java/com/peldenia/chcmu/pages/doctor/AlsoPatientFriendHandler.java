/*
 * Merges the server's friend list into the local database and then redraws the grouped patient
 * list. The loading view is shown on start and hidden on finish. On code "000" the list is kept in
 * friendItems. Each server friend whose rid matches no local friend of type "1" is inserted with
 * type "1". The activity then rebuilds groupData and childData and builds a new adapter from them.
 * Any other code only shows the server message.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class AlsoPatientFriendHandler extends HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> {
    final AlsoPatientActivity activity;

    AlsoPatientFriendHandler(AlsoPatientActivity alsoPatientActivity) {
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

    public void onSuccess(String tag, ResponseParams<List<FriendItemEntity>> responseParams) {
        super.onSuccess(tag, responseParams);
        if ("000".equals(responseParams.getCode())) {
            this.activity.friendItems = responseParams.getObj();
            // With a null list nothing is merged, and the list is drawn only from rows already
            // stored.
            if (this.activity.friendItems == null) {
                if (this.activity != null) {
                    this.activity.rebuildGroupedList();
                    this.activity.adapter = this.activity.new PatientListAdapter(this.activity, this.activity.groupData, this.activity.childData);
                    this.activity.listView.setAdapter(this.activity.adapter);
                    this.activity.hideLoadingView();
                }
            } else {
                // Store only friends not yet saved locally
                for (FriendItemEntity friendItemEntity : this.activity.friendItems) {
                    boolean notFound = true;
                    // Matching is by rid against local friends of type "1". listFriendsByType is
                    // called again for every server item.
                    for (FriendShowItemEntity friendShowItemEntity : this.activity.friendDbHelper.listFriendsByType("1")) {
                        // Once any local rid equals this item's rid, notFound stays false.
                        // Example: server rid "a" against local rids "b", "a", "c" gives true,
                        // then false, then false, so "a" is not inserted. The server item's rid
                        // must be non-null, since equals is called on it.
                        notFound = friendItemEntity.getRid().equals(friendShowItemEntity.getRid()) ? false : notFound;
                    }
                    if (notFound) {
                        this.activity.friendDbHelper.insertFriendInGroups(friendItemEntity, "1");
                    }
                }
            }
            // A new adapter is built so it takes the rebuilt groupData and childData.
            this.activity.rebuildGroupedList();
            this.activity.adapter = this.activity.new PatientListAdapter(this.activity, this.activity.groupData, this.activity.childData);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.hideLoadingView();
            return;
        }
        // Other codes leave friendItems and the list as they were.
        this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
    }
}
