/*
 * Receives the bank card list for BankCardChooseActivity, showing the loading view while the
 * request runs. On finish it hides that view and resets the pull-down indicator, whatever the
 * outcome.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class BankCardListHandler extends HttpResponseHandler<ResponseParams<List<BankCardEntity>>> {
    final BankCardChooseActivity activity;

    BankCardListHandler(BankCardChooseActivity bankCardChooseActivity) {
        this.activity = bankCardChooseActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
        // The reset is placed in onFinish so that one call serves both success and failure.
        this.activity.refreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onSuccess(
            ResponseParams<List<BankCardEntity>> responseParams) {
        super.onSuccess(responseParams);
        // The list object is passed on without checking the response code, so setDataList can
        // receive null.
        this.activity.setDataList(responseParams.getObj());
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }
}
