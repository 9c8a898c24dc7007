/*
 * Loads refund reasons into CancelReasonActivity's adapter, with a loading view shown while the
 * request runs. The response code selects the outcome by its value and, on failure, by its length.
 */
package com.peldenia.chcmu.pages.im;

import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.RefundReasonEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

/**
 * 退款原因回调接口
 */
class RefundReasonResponseHandler extends HttpResponseHandler<ResponseParams<List<RefundReasonEntity>>> {
    final CancelReasonActivity activity;

    RefundReasonResponseHandler(CancelReasonActivity activity) {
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
    public void onSuccess(String tag,ResponseParams<List<RefundReasonEntity>> listResponseParams) {
        super.onSuccess(tag,listResponseParams);
        if ("000".equals(listResponseParams.getCode())) {
            List<RefundReasonEntity> list = listResponseParams.getObj();
            // A null or empty list leaves the adapter's current data as it is.
            if (list != null && !list.isEmpty()) {
                activity.reasonAdapter.setDataList(list);
                activity.reasonAdapter.notifyDataSetChanged();
            }
        } else if (listResponseParams.getCode().length() == 4) {
            activity.showToast(listResponseParams.getMsg(),Toast.LENGTH_SHORT);
        } else if (listResponseParams.getCode().length() == 5) {
            activity.showToast(activity.getResources().getString(R.string.server_error_msg),Toast.LENGTH_SHORT);
        }
    }
}
