/*
 * Runs the single-order screen. setOrder stores the order, and loadData shows it, or the error
 * view when none was set. A grab click chains a status check, then an accept request chosen by
 * catalog code, and finally builds the accepted-order entity for the view. onGrabClick,
 * showServiceCatalog and onAcceptSuccess all dereference the stored order, so they need setOrder
 * first.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderModel;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderPresenter;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderView;

public class GrabOrderPresenterImpl implements GrabOrderPresenter {
    private GrabOrderModel model;
    private GrabOrderView view;
    private QuickAskEntity order;

    public GrabOrderPresenterImpl(GrabOrderView view) {
        this.view = view;
        model = new GrabOrderModelImpl(this);
    }

    @Override
    public void setOrder(QuickAskEntity order) {
        this.order = order;
    }

    @Override
    public void loadData() {
        if (order == null) {
            view.showErrorView();
        } else {
            view.showOrder(order);
            view.hideLoadingView();
        }
    }

    @Override
    public void onGrabClick() {
        view.showLoading();
        view.addSubscription(model.checkOrderStatus(order));
    }

    @Override
    public void onLoadingFinished() {
        view.dismissLoading();
    }

    @Override
    public void showServiceCatalog() {
        view.showServiceType(order.getServiceCatalogCode());
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void onGrabSuccess(QuickAskEntity order) {
        // A second dialog is needed because AcceptOrderObserver dismissed the first one before
        // calling here; this one ends in onAcceptSuccess or onAcceptFailed.
        view.showLoading();
        // Only the exact literal goes to acceptSogouOrder; every other code, null included, goes
        // to acceptOrder.
        if ("sogou".equals(order.getServiceCatalogCode())) {
            view.addSubscription(model.acceptSogouOrder(order));
        } else {
            view.addSubscription(model.acceptOrder(order));
        }
    }

    @Override
    public void onAcceptSuccess() {
        view.dismissLoading();
        // The entity is built from the stored order; in the click flow this is the same object
        // that onGrabSuccess received.
        DoctorUpcomingEntiry entiry = new DoctorUpcomingEntiry();
        entiry.setPatientage(order.getPatientAge());
        entiry.setPatientname(order.getPatientName());
        entiry.setPatientid(order.getPatientId());
        entiry.setPatientsex(order.getPatientSex());
        entiry.setPatientphoto(order.getUserHead());
        entiry.setServicedetailid(order.getServiceDetailId());
        entiry.setAgentid(order.getUserId());
        entiry.setDate(order.getTime());
        // Status "1" and ischat "0" are fixed values set for every accepted order.
        entiry.setStatus("1");
        entiry.setCode(order.getServiceCatalogCode());
        entiry.setOrderid(order.getOrderDetailId());
        entiry.setIschat("0");
        view.showAcceptedOrder(entiry);
    }

    @Override
    public void onAcceptFailed() {
        view.dismissLoading();
    }
}
