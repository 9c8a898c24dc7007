/*
 * Drives the home view through fire-and-forget API calls whose observers write back into the view
 * and into the shared online flag. start refreshes the online state and the unread count, and
 * loadData loads news, quick asks and pending patient services. The online switch takes two steps:
 * toggleOnline hands the view the current state, and onConfirm sends the opposite state to the
 * server. The online flag changes only when OnlineSwitchObserver gets the server's answer.
 */
package com.peldenia.chcmu.pages.home.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrivia.live.api.LiveDao;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.api.UnreadMessageHelper;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.home.AuthornizedActivity;
import com.peldenia.chcmu.pages.home.contract.HomePresenter;
import com.peldenia.chcmu.pages.home.contract.HomeView;
import com.torbevio.im.IMChatManager;

import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * Loads the doctor's home page and keeps its online state.
 */
public class HomePresenterImpl implements HomePresenter {

    /**
     * Quick asks shown on the home page.
     */
    private static final int QUICK_ASK_COUNT = 3;

    final HomeView view;
    /**
     * The last state the server reported or accepted. It is written only by OnlineStateObserver
     * and OnlineSwitchObserver, and is false until the first answer.
     */
    boolean online;

    public HomePresenterImpl(HomeView view) {
        this.view = view;
    }

    @Override
    public void start(Context context) {
        DoctorApi.getOnlineStatus().subscribe(new OnlineStateObserver(this));
        loadUnreadCount(context);
    }

    @Override
    public void loadData(Context context) {
        ServiceApi.getNewsList().subscribe(new NewsListObserver(this));
        loadQuickAsks();
        refresh();
    }

    @Override
    public void loadQuickAsks() {
        ServiceApi.getQuickAskList(0, 1, QUICK_ASK_COUNT).subscribe(new QuickAskObserver(this));
    }

    @Override
    public void refresh() {
        ServiceApi.getTodoServiceList().subscribe(new TodoListObserver(this));
    }

    @Override
    public void enterLive(Context context, String liveId) {
        view.showLoadingView();
        LiveDao.getLiveDetail(liveId).subscribe(new HomeLiveDetailObserver(this, context, liveId));
    }

    @Override
    public boolean isVerified() {
        DocMainInfoEntity info = UserManager.getInstance().getDocMainInfo();
        // True only when cached info exists and its status is exactly "3"; before any info is
        // cached it is false.
        return info != null && "3".equals(info.getStatus());
    }

    @Override
    public void toggleOnline(Context context) {
        view.setOnlineToggleEnabled(online);
    }

    @Override
    public void onConfirm(Context context) {
        // Both the request and the observer get !online as read at this moment: if online is true,
        // the server is asked for false. The flag turns false only in OnlineSwitchObserver.onNext,
        // so a failed call leaves it unchanged.
        DoctorApi.setOnlineStatus(!online).subscribe(new OnlineSwitchObserver(this, !online));
    }

    @Override
    public void loadUnreadCount(Context context) {
        UnreadMessageHelper.todoUnreadCount(context).subscribe(new HomeUnreadObserver(this));
    }

    @Override
    public boolean checkState() {
        if (!IMChatManager.getInstance().isNetWorkAvailable()) {
            view.showToast("网络不可用，请检查网络");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkAuthorized(Activity activity) {
        if (isVerified()) {
            return true;
        }
        // Opens the certification page and still returns false, so the caller must stop its own
        // action.
        activity.startActivity(new Intent(activity, AuthornizedActivity.class));
        return false;
    }

    @Override
    public void quickAsk(QuickAskEntity item) {
        view.onQuickAskAccepted(item);
    }

    /**
     * A phone message once opened no longer counts as unread (see UnreadMessageSubscriber).
     */
    @Override
    public void handleMessageItem(Context context, PatientMessageItemEntity item) {
        // The key joins the two ids with no separator: servicedetailid "12" and patientid "7" give
        // "hide_msg_127".
        PrefUtils.putBoolean(context, "hide_msg_" + item.getServicedetailid() + item.getPatientid(), true);
    }
}
