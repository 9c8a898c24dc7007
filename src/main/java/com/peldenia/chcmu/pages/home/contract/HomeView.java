package com.peldenia.chcmu.pages.home.contract;

import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * View of the doctor's home page (DTHomeFragmet).
 */
public interface HomeView {

    void showLoadingView();

    void hideLoadingView();

    void showToast(String msg);

    void setUnreadVisible(boolean visible);

    void setUnreadBadge(String unreadMsg);

    /**
     * Opens the quick-ask list.
     */
    void showEmptyView();

    void onQuickAskAccepted(QuickAskEntity quickAskEntity);

    /**
     * Opens the message centre.
     */
    void hideEmptyView();

    void showVerifyDialog();

    /**
     * Opens the real-time phone order.
     */
    void setSubTitle(String orderId);

    void showMessageItem(PatientMessageItemEntity patientMessageItemEntity);

    /**
     * Opens a consultation link.
     */
    void setHintText(String url);

    void setOnlineStatus2(boolean online);

    void showNewsList(List<NewsListEntity> newsListEntities);

    void showQuickAsks(List<QuickAskEntity> quickAskEntities);

    void showPatientMessages(ArrayList<PatientMessageItemEntity> msgItems);

    /**
     * Asks to confirm the online switch; online is the current state.
     */
    void setOnlineToggleEnabled(boolean online);

    /**
     * Shows the first-use guide.
     */
    void showRetryView();
}
