package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class FriendListResponseHandler extends HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> {

    final PatientNewActivity activity;

    FriendListResponseHandler(PatientNewActivity activity) {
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
    public void onSuccess(String content, ResponseParams<List<FriendItemEntity>> resp) {
        super.onSuccess(content, resp);
        if (resp.getCode().equals("000")) {
            List<FriendItemEntity> tempList = resp.getObj();
            // Clearing first means a null or empty obj leaves the list empty rather than stale.
            activity.friendList.clear();
            if (null != tempList && tempList.size() != 0) {
                activity.friendList.addAll(tempList);
            }
            // keep only requests that are not yet linked to a relation
            for (int i = 0; i < activity.friendList.size(); i++) {
                // getRelaid must be non-null for each item, since equals is called on it; any
                // non-empty value removes the item.
                if (!activity.friendList.get(i).getRelaid().equals("")) {
                    activity.friendList.remove(i);
                    // Stepping i back makes the loop re-check the element that shifted into slot
                    // i. For example, removing index 2 of five moves the old index 3 to 2.
                    i--;
                }
            }
            activity.friendAdapter.notifyDataSetChanged();
        } else {
            activity.showErrorView();
            Toast toast = Toast.makeText(activity, resp.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
