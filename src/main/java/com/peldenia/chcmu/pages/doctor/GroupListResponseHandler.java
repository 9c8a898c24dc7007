/*
 * Syncs DoctorContactsActivity's contact groups from a server reply into the local database,
 * showing the loading view while the request runs. On code "000", each returned group is updated
 * if a stored group has the same rid and inserted otherwise, and the preference "isGroupListExist"
 * is set to true. The activity then reloads groupList from the database and redraws its cached
 * contacts. Other codes show the server message as a toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupListResponseHandler extends HttpResponseHandler<ResponseParams<List<GroupItemEntity>>> {
    private final DoctorContactsActivity activity;

    GroupListResponseHandler(DoctorContactsActivity activity) {
        this.activity = activity ;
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
    public void onSuccess(String content, ResponseParams<List<GroupItemEntity>> response) {
        super.onSuccess(content, response);
        if(response!=null){
        if (response.getCode().equals("000")) {
            List<GroupItemEntity> nres = response.getObj();
            List<GroupItemEntity> ores = activity.dbHelper
                    .listGroups();
            // Stored groups that are missing from the reply are left in place. If either list is
            // null, nothing is written and the flag is not set.
            if (nres != null && ores != null) {
                // update groups already stored, insert the new ones
                Map<String,GroupItemEntity> map = new HashMap<String, GroupItemEntity>();
                for (GroupItemEntity ore : ores) {
                    map.put(ore.getRid(),ore);
                }
                for(GroupItemEntity nre : nres){
                    if(map.containsKey(nre.getRid())){
                        activity.dbHelper.updateGroup(nre);
                    }else{
                        activity.dbHelper.insertGroup(nre);
                    }
                }
                PrefUtils.putBoolean(activity.getBaseContext(), "isGroupListExist", true);
            }
            // The reload runs even when nothing was written, so groupList is read from the
            // database rather than taken from the reply.
            activity.groupList = activity.getDbHelper().listGroups();
            activity.showCachedContacts();
        } else {
            VdsAgent.showToast(Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT));
        }
        }
    }

}
