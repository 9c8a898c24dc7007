/*
 * Receives the bank card list for the income screen and shows the first card returned. It marks
 * the list as loading on start and as loaded on finish.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

// 卡片列表的请求返回
class BankCardListResponseHandler extends
		HttpResponseHandler<ResponseParams<List<BankCardEntity>>> {
	final  MyIncomeListActivity activity;

	BankCardListResponseHandler(MyIncomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.listLoaded = false;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Set to true in onFinish, and the progress dialog is hidden here too.
		activity.listLoaded = true;
		activity.hideProgressDialog();
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
	}

	@Override
	public void onSuccess(ResponseParams<List<BankCardEntity>> response) {
		super.onSuccess(response);
		List<BankCardEntity> bankCardEntitys = response.getObj();
		if (bankCardEntitys != null) {
			if (bankCardEntitys.size() > 0) {
				activity.bankCardEntity = bankCardEntitys.get(0);
			}

		}
		// This also runs when the list is null or empty, and then the card stored on the activity
		// before this response is shown again.
		activity.showBankCard(activity.bankCardEntity);
	}
}
