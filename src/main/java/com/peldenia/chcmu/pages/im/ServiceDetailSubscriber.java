/*
 * Receives a service detail from an API observable for ChatActivity. When its status is "2", it
 * records that status on the activity and switches the activity to its finished layout.
 */
package com.peldenia.chcmu.pages.im;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ServiceDetail;

class ServiceDetailSubscriber extends ApiResponseObserver {

    final ChatActivity activity;

    ServiceDetailSubscriber(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        // The result is cast to ServiceDetail, so the stream must emit that type.
        handleServiceDetail((ServiceDetail)result);
    }

    @Override
    public void onCompleted() {

    }

    public void handleServiceDetail(ServiceDetail result) {
        if (result.getStatus().equals("2")) {
            activity.serviceStatus = result.getStatus();
            activity.showFinishedLayout();
        }
    }
}
