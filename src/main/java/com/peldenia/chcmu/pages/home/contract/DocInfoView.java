package com.peldenia.chcmu.pages.home.contract;

import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.ShareInfoEntity;

/**
 * Presenter of the "mine" page (DTMineFragment): menu items, the doctor's info and app sharing.
 */
public interface DocInfoView {

    /**
     * Builds the menu items.
     */
    void showProgress();

    /**
     * Loads the doctor's info.
     */
    void loadData();

    void showDocInfo(DocMainInfoEntity docMainInfoEntity);

    DocMainInfoEntity getDocInfo();

    /**
     * Loads the app's share info and opens the share board.
     */
    void hideProgress();

    void showShareInfo(ShareInfoEntity shareInfo);

    void onShareFinished();
}
