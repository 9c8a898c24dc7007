package com.peldenia.chcmu.pages.home.contract;

import android.app.Activity;
import android.content.Context;

import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

/**
 * Presenter of the doctor's home page: news, quick asks, patient messages, online state.
 */
public interface HomePresenter {

    /**
     * On every resume: the online state and the unread count.
     */
    void start(Context context);

    void loadData(Context context);

    void loadQuickAsks();

    /**
     * Patient messages.
     */
    void refresh();

    void enterLive(Context context, String liveId);

    boolean isVerified();

    void toggleOnline(Context context);

    /**
     * The confirmed online switch.
     */
    void onConfirm(Context context);

    void loadUnreadCount(Context context);

    /**
     * False, with a toast, while the network is down.
     */
    boolean checkState();

    /**
     * False, opening the certification page, until the doctor is certified.
     */
    boolean checkAuthorized(Activity activity);

    void quickAsk(QuickAskEntity item);

    void handleMessageItem(Context context, PatientMessageItemEntity item);
}
