/*
 * On success, ends the share loading state and opens the share dialog with the loaded title,
 * content, photo and link. On failure, runs the inherited error handling first and then only hides
 * the loading state. After detach, both paths leave the view alone.
 */
package com.peldenia.chcmu.pages.child.home.mvp;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ShareInfoEntity;

/**
 * Opens the share board with the app's share info once it has loaded.
 */
class ShareInfoObserver extends ApiResponseObserver<ShareInfoEntity> {
    final MinePagePresenter presenter;

    ShareInfoObserver(MinePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ShareInfoEntity shareInfo) {
        if (presenter.view != null) {
            presenter.view.hideShareLoading();
            presenter.view.showShareDialog(shareInfo.getTitle(), shareInfo.getContent(),
                    shareInfo.getPhoto(), shareInfo.getUrl());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (presenter.view != null) {
            presenter.view.hideShareLoading();
        }
    }
}
