/*
 * Handles the result of submitting team edits. On a value, it shows a success toast, clears the
 * submitting flag, and copies the avatar path, name, description and price from the activity into
 * teamItem. It then finishes with RESULT_OK, returning the item as the "team" extra. On an error,
 * it shows a network failure toast and clears the flag, leaving the screen open.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.util.ToastUtils;

class TeamEditSubmitObserver extends ApiResponseObserver {

    final TeamEditorActivity activity;

    TeamEditSubmitObserver(TeamEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        handleResult((BaseMarker)value);
    }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            ToastUtils.makeTextOnceShow(activity,
                    "网络异常，团队信息修改失败");
            activity.submitting = false;
            activity.hideLoadingIfIdle();
        }

    public void handleResult(BaseMarker marker) {
        ToastUtils.makeTextOnceShow(activity, "修改成功");
        activity.submitting = false;
        activity.hideLoadingIfIdle();
        activity.teamItem.setPname(activity.avatarPath);
        activity.teamItem.setTeamname(activity.teamName);
        activity.teamItem.setDesc(activity.teamDesc);
        // When needConsultPrice is false, the stored price is "0" rather than priceValue.
        if (activity.needConsultPrice) {
            activity.teamItem.setPrice(activity.priceValue);
        }else {
            activity.teamItem.setPrice("0");
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("team", activity.teamItem));
        activity.finish();
    }

}
