/*
 * Loads the list of lecture types for the asking activity and turns it into two parallel arrays
 * indexed alike: minuteOptions holds the display names and hourOptions the matching type codes.
 * The first entry becomes the default, shown in memberText and stored in liveType. The loading
 * view follows the request's start and finish.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.entities.LecturesMemberEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class MembersResponseHandler extends HttpResponseHandler<ResponseParams<List<LecturesMemberEntity>>> {
    final AskForLecturesActivity activity;

    MembersResponseHandler(AskForLecturesActivity activity) {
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
    public void onSuccess(String statusCode, ResponseParams<List<LecturesMemberEntity>> dataResponseParams) {
        super.onSuccess(statusCode, dataResponseParams);
        // The arrays are rebuilt only for code "000" with a non-empty list, so an empty or failed
        // reply leaves the earlier options and default untouched.
        if ("000".equals(statusCode) && dataResponseParams.getObj().size() > 0) {
            activity.hourOptions = new String[dataResponseParams.getObj().size()];
            activity.minuteOptions = new String[dataResponseParams.getObj().size()];
            for (int i = 0; i < dataResponseParams.getObj().size(); i++) {
                activity.minuteOptions[i] = dataResponseParams.getObj().get(i).getTypename();
            }
            activity.memberText.setText(String.valueOf(activity.minuteOptions[0]));
            for (int i = 0; i < dataResponseParams.getObj().size(); i++) {
                activity.hourOptions[i] = dataResponseParams.getObj().get(i).getType();
            }
            activity.liveType = String.valueOf(activity.hourOptions[0]);
        }
    }
}
