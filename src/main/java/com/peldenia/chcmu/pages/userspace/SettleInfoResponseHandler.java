/*
 * Fills the income screen's balance and settle date text from the settle info response. It marks
 * the unsettled data as loading on start and as loaded on finish.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.req.SettleInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

// 请求结算信息
class SettleInfoResponseHandler extends
		HttpResponseHandler<ResponseParams<SettleInfoEntity>> {
	final MyIncomeListActivity activity;

	SettleInfoResponseHandler(MyIncomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.unsettledLoaded = false;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.unsettledLoaded = true;
		// Also hides the progress dialog shared with the other income requests.
		activity.hideProgressDialog();
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
	}

	@Override
	public void onSuccess(ResponseParams<SettleInfoEntity> response) {
		super.onSuccess(response);
		SettleInfoEntity entity = response.getObj();
		if (entity != null) {
			// A null or empty unsettled amount is replaced with "0", so the balance shows the
			// fixed prefix character followed by 0.
			if (TextUtils.isEmpty(entity.unsettled)) {
				entity.unsettled = "0";
			}
			activity.balanceText.setText("\uffe5" + entity.unsettled);
			activity.settleDateText.setText(entity.settledesc);
		}
	}
}
