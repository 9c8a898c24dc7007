/*
 * Connects the phone advisory loader to an AdvisoryView. The constructor builds the loader with
 * this presenter, and loadData hands the work to it. The status callbacks turn into view calls
 * such as hiding the loading view and showing the empty, error or list state. fillSessionInfo
 * updates each list item in place with the latest chat data from the IM session store, then shows
 * the list.
 */
package com.peldenia.chcmu.pages.phone_advisory.presenter;

import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.phone_advisory.loader.PhoneAdvisoryPresenter;
import com.peldenia.chcmu.pages.phone_advisory.loader.PhoneAdvisoryPresenterImpl;
import com.peldenia.chcmu.pages.phone_advisory.view.AdvisoryView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AdvisoryPresenterImpl implements AdvisoryPresenter {

    private PhoneAdvisoryPresenter model;
    private AdvisoryView view;

    public AdvisoryPresenterImpl(AdvisoryView advisoryView) {
        view = advisoryView;
        // Passing this gives the loader a reference through which it can reach the callback
        // methods below.
        model = new PhoneAdvisoryPresenterImpl(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public Subscription loadData() {
        return model.loadData();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLoadEmpty() {
        view.hideLoadingView();
        view.showEmptyView();
    }

    @Override
    public void onLoadFailed() {
        view.hideLoadingView();
        view.showEmptyView();
        // Hides the loading view, then shows the empty view and the error view together.
        view.showErrorView();
    }

    @Override
    public void onRefreshStart() {
        view.onRefreshStart();
    }

    @Override
    public void onRefreshEnd() {
        view.onRefreshEnd();
    }

    @Override
    public void setData(ArrayList<PatientMessageItemEntity> data) {
        view.setData(data);
        showMessages(data);
    }

    @Override
    public void showMessages(List<PatientMessageItemEntity> data) {
        // The passed list is not read here; only the view's list state is switched on, so the data
        // must already be on the view or on the items it holds.
        view.showMessageList();
    }

    @Override
    public void fillSessionInfo(List<PatientMessageItemEntity> data) {
        for (PatientMessageItemEntity request :
                data) {
            //填充信息
            String sessionId = request.getAgentid() + "&" + request.getServicedetailid();
            SessionEntity sessionEntity = IMMessageManager.getInstance().obtainSessionMessage(sessionId);
            request.setLastChatInfo(sessionEntity.getLastMessageOverview().toString());
            request.setLastChatTime(IMDateUtil.getChatTime(sessionEntity.getTime()));
            // Both a display string from IMDateUtil and the raw session time are stored on the
            // item, alongside the unread count.
            request.setLastChatTimestamp(sessionEntity.getTime());
            request.setUnreadNumber(sessionEntity.getUnreadMessageCount());
        }
        showMessages(data);
    }
}
