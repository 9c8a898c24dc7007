/*
 * Presenter and view pair for the personal page. The presenter loads the menu, the doctor info,
 * the share info and the unread count, and it answers through the view callbacks.
 */
package com.peldenia.chcmu.pages.child.home.mvp;

import android.content.Context;

import com.norrivia.base.base.BasePresenter;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.home.MinePageListEntity;

/**
 * Contract of the personal page and the workbench: menu items, the doctor's info, sharing and the
 * unread badge.
 */
public interface MinePageContract {

    /**
     * showProgress and loadMinePageItems both fill the menu. getDocMainInfo returns whatever info
     * the presenter holds at that moment, which may still be null.
     */
    interface Presenter extends BasePresenter {
        void showProgress();

        void loadMinePageItems();

        void loadData();

        DocMainInfoEntity getDocMainInfo();

        void loadShareInfo();

        void updateUnreadCount(Context context);
    }

    /**
     * MinePagePresenter calls showShareLoading before a share load and hideShareLoading on both
     * its success and failure. It sets the badge text before making the badge visible.
     */
    interface View2 {
        void addPageItem(MinePageListEntity entity);

        void showPageLoading();

        void refreshDocPhoto();

        void refreshDocName();

        void showShareDialog(String title, String content, String imageUrl, String hrefUrl);

        void showShareLoading();

        void hideShareLoading();

        void setUnreadVisible(boolean visible);

        void setUnreadBadge(String text);
    }
}
