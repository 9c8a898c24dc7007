/*
 * Loads the doctor's groups for IntroduceActivity and merges them into the local group store. On
 * code "000" with a non-null list, it indexes the stored groups by rid, updates those that the
 * reply repeats and inserts the rest. It then reads all stored groups back, appends one
 * IntroduceEntity per group to activity.list and starts loadDoctorFriends. A null list toasts the
 * server message; any other code does nothing beyond hiding the loading view.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.intro.IntroduceEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupItemLoadHandler extends HttpResponseHandler<ResponseParams<List<GroupItemEntity>>> {

    final IntroduceActivity activity;

    GroupItemLoadHandler(IntroduceActivity activity) {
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
    public void onSuccess(String jsonString, ResponseParams<List<GroupItemEntity>> responseParams) {
        super.onSuccess(jsonString, responseParams);
        if (responseParams.getCode().equals("000")) {
            List<GroupItemEntity> list = responseParams.getObj();
            if (list != null) {
                List<GroupItemEntity> itemEntities = activity.dbHelper.listGroups();
                // Only the rid keys are used, to decide between update and insert; the map values
                // are never read.
                Map<String, GroupItemEntity> itemEntityMap = new HashMap<String, GroupItemEntity>();
                for (GroupItemEntity itemEntity : itemEntities) {
                    itemEntityMap.put(itemEntity.getRid(), itemEntity);
                }
                for (GroupItemEntity itemEntity : list) {
                    if (itemEntityMap.containsKey(itemEntity.getRid())) {
                        //更新
                        activity.dbHelper.updateGroup(itemEntity);
                    } else {
                        activity.dbHelper.insertGroup(itemEntity);
                    }
                }
                // Reading the store again after the merge means activity.list also gets groups
                // stored earlier that this reply left out; for example, 3 stored groups plus 2 new
                // ones give 5 entries.
                itemEntities = activity.dbHelper.listGroups();
                for (GroupItemEntity itemEntity : itemEntities) {
                    IntroduceEntity introduceEntity = new IntroduceEntity();
                    introduceEntity.setId(itemEntity.getRid());
                    introduceEntity.setName(itemEntity.getGroupname());
                    introduceEntity.setIssystem(itemEntity.getIssystem() + "");
                    introduceEntity.setType(itemEntity.getType());
                    // Entries are appended rather than replacing the list, so activity.list keeps
                    // whatever it already held.
                    activity.list.add(introduceEntity);
                }

                // Friends load only after this, so FriendLoadHandler's onFinish finds the group
                // entries already in activity.list when it builds the adapter.
                activity.loadDoctorFriends();
            }
            else {
                Toast toast = Toast.makeText(activity.getBaseContext(), responseParams.getMsg(), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
    }
}
