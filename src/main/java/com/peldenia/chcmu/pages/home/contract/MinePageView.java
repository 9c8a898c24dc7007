package com.peldenia.chcmu.pages.home.contract;

import com.peldenia.chcmu.entities.home.MinePageListEntity;

import rx.Subscription;

/**
 * View of the "mine" page.
 */
public interface MinePageView {

    void showMinePageList(MinePageListEntity list);

    /**
     * Refreshes the page modules.
     */
    void showMineError();

    /**
     * Shows the certification state.
     */
    void clearMineList();

    /**
     * Shows the name, photo and service states.
     */
    void refreshMineCount();

    /**
     * Opens the share board.
     */
    void showMineItem(String activityName, String title, String imageLocal, String text);

    /**
     * Shows the share loading dialog.
     */
    void hideMineEmpty();

    /**
     * Hides the share loading dialog.
     */
    void showMineEmpty();

    /**
     * Shows the next first-use guide.
     */
    void showMineRetry();

    void addSubscription(Subscription subscription);
}
