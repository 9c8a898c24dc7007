/*
 * Parses the card screen's QR ticket response and loads the QR code image through Fresco into
 * cardImage.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

// 请求二维码
class MyCardTicketResponseListener implements Listener<String> {

	final MyCardActivity activity;

	MyCardTicketResponseListener(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		loadQrCode(response);
	}
	// 显示二维码
	public void loadQrCode(String response) {
		// The loading view is hidden first, whatever the outcome.
		activity.hideLoadingView();
		if (!TextUtils.isEmpty(response)) {
			LogUtils2.d(activity.TAG, response);
			JSONObject baseJsonObject;
			try {
				baseJsonObject = new JSONObject(response);
				// Expects a body shaped like {"data":{"ticket":...}}. A missing "data" or "ticket"
				// throws JSONException, which shows the error view.
				JSONObject ticket_info = baseJsonObject.getJSONObject("data");
				String ticket = ticket_info.getString("ticket");
				String url = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket="
						+ ticket;
				FrescoImageLoader.displayImage(activity.cardImage, url);
				LogUtils2.d(activity.TAG, "ticket=" + ticket);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showErrorView();
			} catch (NullPointerException e) {
				e.printStackTrace();
				activity.showErrorView();
			}
		} else {
			// A null or empty body goes straight to the error view.
			activity.showErrorView();
		}
	}
}
