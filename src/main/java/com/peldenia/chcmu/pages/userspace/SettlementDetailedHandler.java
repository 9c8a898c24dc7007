/*
 * Response handler that loads settlement details into the activity's expandable list. On code
 * "000" it stores the returned list, builds a DetailedAdapter for it and expands every group.
 * Other codes show the server message in a long toast. The loading view spans the request.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.peldenia.chcmu.entities.req.SettlementDetailedEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class SettlementDetailedHandler extends HttpResponseHandler<ResponseParams<List<SettlementDetailedEntity>>> {
    final SettlementDetailedListActvity settlementActivity;

    SettlementDetailedHandler(SettlementDetailedListActvity settlementActivity) {
        this.settlementActivity = settlementActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        settlementActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        settlementActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(String jsonString, ResponseParams<List<SettlementDetailedEntity>> responseParams) {
        super.onSuccess(jsonString, responseParams);
        if (responseParams.getCode().equals("000")) {
            settlementActivity.items = responseParams.getObj();
            // A null list leaves the previous adapter in place, while items becomes null.
            if (settlementActivity.items != null) {
                // DetailedAdapter is an inner class, so it is created through the activity
                // instance.
                settlementActivity.adapter = settlementActivity.new DetailedAdapter(settlementActivity, settlementActivity.items);
                settlementActivity.listView.setAdapter(settlementActivity.adapter);
                // Example: three entries expand groups 0, 1 and 2, so every detail shows open at
                // once.
                for (int i = 0; i < settlementActivity.items.size(); i++) {
                    settlementActivity.listView.expandGroup(i);
                }
            }
        } else {
            settlementActivity.showToast(responseParams.getMsg(), Toast.LENGTH_LONG);
        }
    }
}
