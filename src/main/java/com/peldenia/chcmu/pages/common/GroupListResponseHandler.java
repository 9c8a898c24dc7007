/*
 * Handles the patient group list reply for SelectPatientGroupActivity. It shows the activity's
 * loading view on start and hides it on finish. On success code "000" it keeps only items of type
 * "1", marks the ids listed in selectedGroupIds as checked, drops system groups, and pushes the
 * result into the activity's adapter. A four-character code shows the server's message, a
 * five-character code shows a generic error string, and any other code shows nothing.
 */
package com.peldenia.chcmu.pages.common;

import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class GroupListResponseHandler extends HttpResponseHandler<ResponseParams<List<GroupItemEntity>>> {
    final SelectPatientGroupActivity activity;

    GroupListResponseHandler(SelectPatientGroupActivity activity) {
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
    public void onSuccess(String tag, ResponseParams<List<GroupItemEntity>> result) {
        super.onSuccess(tag, result);
        if (("000").equals(result.getCode())) {
            List<GroupItemEntity> allGroups = result.getObj();
            if (null != allGroups && !allGroups.isEmpty()) {
                List<GroupItemEntity> groups = new ArrayList<>();//需要显示的分组信息
                for (GroupItemEntity groupItem : allGroups) {
                    if ("1".equals(groupItem.getType())) {//1是分组信息
                        groups.add(groupItem);
                    }
                }
                if (!groups.isEmpty()) {
                    // selectedGroupIds is a comma-separated list of rids, and matching is exact.
                    // For example, "12,15" checks the groups whose rids are "12" and "15", but
                    // "12, 15" would check only "12", because " 15" is not trimmed.
                    if (!TextUtils.isEmpty(activity.selectedGroupIds)) {
                        List<String> selectedGroups = Arrays.asList(activity.selectedGroupIds.split(","));
                        for (GroupItemEntity itemEntity : groups) {
                            if (selectedGroups.contains(itemEntity.getRid())) {
                                itemEntity.setChecked(true);
                            }
                        }
                    }

                    //遍历集合过滤掉系统模板
                    Iterator<GroupItemEntity> iterator = groups.iterator();
                    // Uses Iterator.remove so that items can be deleted while the loop is running,
                    // without a ConcurrentModificationException.
                    while (iterator.hasNext()) {
                        GroupItemEntity item = iterator.next();
                        if (item.getIssystem() == 1) {
                            iterator.remove();
                        }
                    }
                    // Writes to activity.adapter, which loadGroups assigns right after sending
                    // this request. If every type-1 group is a system group, an empty list is set
                    // here.
                    activity.adapter.setDataList(groups);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getCode().length() == 4) {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        } else if (result.getCode().length() == 5) {
            activity.showToast(activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }
}
