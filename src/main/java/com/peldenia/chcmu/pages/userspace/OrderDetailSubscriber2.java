/*
 * Untyped observer that fills RealPhoneOrderDetailActivity from a loaded
 * RealTimePhoneDetailEntity: the price, the call records, the comment block and the commit button.
 * Completion hides the loading view, and errors also show the error view.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.order.RealTimePhoneDetailEntity;

class OrderDetailSubscriber2 extends ApiResponseObserver{
    private final RealPhoneOrderDetailActivity activity;

    OrderDetailSubscriber2(RealPhoneOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object realTimePhoneDetailEntity) {
        showDetail((RealTimePhoneDetailEntity)realTimePhoneDetailEntity);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    public void showDetail(RealTimePhoneDetailEntity result0) {
        activity.detailEntity = result0;
        activity.moneyView.setText(result0.getPrice());
        activity.records=result0.getPhonerecords();

        activity.recordAdapter.notifyDataSetChanged();

        // With no comment the block is hidden. With a comment the block is shown, the commit
        // button is hidden and the score string is parsed for the rating bar, so "4.5" gives 4.5.
        if (result0.getComments()==null){
            activity.commentLayout.setVisibility(View.GONE);

        }else {
            activity.commitButton.setVisibility(View.GONE);
            activity.commentLayout.setVisibility(View.VISIBLE);
            activity.commentRating.setRating(Float.parseFloat(result0.getComments().getScore()));
            activity.commentView.setText(result0.getComments().getContent());
        }

        // Service status sets the commit button last, so "0" shows it again even when a comment
        // exists. Any other value keeps whatever the comment step chose.
        if (result0.getServicestatus().equals("1")){
            activity.commitButton.setVisibility(View.GONE);

        }else if (result0.getServicestatus().equals("0")){
            activity.commitButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.showErrorView();
    }
}
