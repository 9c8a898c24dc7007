/*
 * Loads share info for the card screen, with the loading view covering the request. On code "000"
 * it copies content, url, photo and title into the activity and opens the share board.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.entities.ShareInfoEntity;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

// 请求分享信息
class ShareInfoResponseHandler extends
		HttpResponseHandler<ResponseParams<ShareInfoEntity>> {

	final MyCardActivity activity;

	ShareInfoResponseHandler(MyCardActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onSuccess(String code,
			ResponseParams<ShareInfoEntity> response) {
		super.onSuccess(code, response);
		if ("000".equals(code)) {
			activity.content = response.getObj().getContent();
			activity.shareUrl = response.getObj().getUrl();
			// The photo string is wrapped in a UMImage built with activity.activity as its
			// context.
			activity.photo = new UMImage(activity.activity, response.getObj()
					.getPhoto());
			activity.title = response.getObj().getTitle();
			// Called only after all four share fields have been set.
			activity.showShareBoard();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoadingView();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

}
