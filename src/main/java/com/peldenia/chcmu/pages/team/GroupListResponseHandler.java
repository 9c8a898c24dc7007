/*
 * First step of loading the invite groups screen. On code "000" it keeps the groups in the
 * activity and chains to requestFriends, leaving the loading view up. On an error code or network
 * failure it hides the loading view and shows a toast.
 */
package com.peldenia.chcmu.pages.team;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

/**
 * Keeps the group list, then asks for the friends that fill the groups.
 */
class GroupListResponseHandler extends HttpResponseHandler<ResponseParams<List<GroupItemEntity>>> {
    final InviteGroupsActivity activity;

    GroupListResponseHandler(InviteGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseParams<List<GroupItemEntity>> params) {
        super.onSuccess(params);
        if ("000".equals(params.getCode())) {
            // A null obj is stored as is, and the friends are still requested.
            activity.groups = params.getObj();
            activity.requestFriends();
        } else {
            activity.hideLoadingView();
            ToastUtils.makeText(activity, params.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // Failure ends the chain here, so the loading view has to be hidden in this method.
        activity.hideLoadingView();
        ToastUtils.makeText(activity, "数据获取失败");
    }
}
