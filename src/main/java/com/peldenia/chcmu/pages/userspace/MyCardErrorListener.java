/*
 * Volley error listener for the card screen that replaces the loading view with the error view on
 * any request error.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

//请求错误
class MyCardErrorListener implements ErrorListener {

	final MyCardActivity activity;

	MyCardErrorListener(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.hideLoadingView();
		activity.showErrorView();
	}
}
