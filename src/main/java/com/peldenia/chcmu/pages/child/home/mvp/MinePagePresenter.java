/*
 * showProgress only builds the menu. loadData first shows the loading state, then draws any doctor
 * info it already holds, then starts a fresh load whose observer replaces docMainInfo and redraws.
 * The share info and unread count loads each hand their result to their own observer, and every
 * subscription goes through addSubscription. detch clears the view, and the observers check for
 * that before touching it. However, loadMinePageItems and the first steps of loadData and
 * loadShareInfo call the view directly, so these must run only while the presenter is attached.
 */
package com.peldenia.chcmu.pages.child.home.mvp;

import android.content.Context;

import com.norrivia.base.utils.MvpPresenterHelper;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.AdvertisementApi;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.home.MinePageListEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the fixed menu, keeps the latest doctor info and loads the share info and the unread
 * count for the view.
 */
public class MinePagePresenter extends MvpPresenterHelper implements MinePageContract.Presenter {

    /**
     * Null after detch. It is package-private so the observers in this package can read it.
     */
    MinePageContract.View2 view;
    /**
     * Starts from the info saved at login and is replaced by each fresh load.
     */
    DocMainInfoEntity docMainInfo = UserManager.getInstance().getDocMainInfo();

    public MinePagePresenter(MinePageContract.View2 view) {
        this.view = view;
    }

    @Override
    public void showProgress() {
        loadMinePageItems();
    }

    /**
     * Builds twelve entries in display order. The fourth argument is true only for the last three
     * (share, encourage, system setting). A type is given only to the wallet, service, share and
     * encourage entries. The clinic entry's link ends with the current user id.
     */
    @Override
    public void loadMinePageItems() {
        List<MinePageListEntity> list = new ArrayList<>();
        list.add(new MinePageListEntity(R.id.item_my_clinic, R.drawable.ic_mine_clinic, "我的诊所", false,
                "norrivia://doctorClinic?ID=" + UserManager.getInstance().getUserId()));
        list.add(new MinePageListEntity(R.id.item_my_wallet, R.drawable.ic_mine_wallet, "收入结算", false,
                "norrivia://settlement", MinePageListEntity.ItemType.wallet));
        list.add(new MinePageListEntity(R.id.item_my_orders, R.drawable.ic_mine_order, "我的订单", false,
                "norrivia://myOrder"));
        list.add(new MinePageListEntity(R.id.item_my_history, R.drawable.ic_mine_history, "历史咨询", false,
                "norrivia://consultHistory"));
        list.add(new MinePageListEntity(R.id.item_my_patients, R.drawable.ic_mine_patient, "我的患者", false,
                "norrivia://myPatients"));
        list.add(new MinePageListEntity(R.id.item_my_follow_up, R.drawable.ic_mine_follow_up, "诊后随访", false,
                "norrivia://followUp"));
        list.add(new MinePageListEntity(R.id.item_my_disease_setting, R.drawable.ic_mine_disease_setting, "病种设置", false,
                "norrivia://followUpDisease"));
        list.add(new MinePageListEntity(R.id.item_my_service_setting, R.drawable.ic_mine_service_setting,
                "服务设置", false, "norrivia://serviceSetting", MinePageListEntity.ItemType.service));
        list.add(new MinePageListEntity(R.id.item_my_consultation, R.drawable.ic_mine_consultation, "名医会诊", false,
                "norrivia://consultation"));
        list.add(new MinePageListEntity(R.id.item_my_share, R.drawable.ic_mine_share, "分享", true,
                "norrivia://main", MinePageListEntity.ItemType.share));
        list.add(new MinePageListEntity(R.id.item_my_encourage, R.drawable.ic_mine_encourage, "鼓励我们", true,
                "norrivia://main", MinePageListEntity.ItemType.encourage));
        list.add(new MinePageListEntity(R.id.item_my_sys_setting, R.drawable.ic_mine_sys_setting, "系统设置", true,
                "norrivia://systemSetting"));
        // Entries are only added, never cleared, so calling this twice shows the menu twice.
        for (MinePageListEntity entity : list) {
            view.addPageItem(entity);
        }
    }

    @Override
    public void loadData() {
        view.showPageLoading();
        // Draws the info already held so the page has a name and photo while the network load
        // runs. The observer redraws when fresh info arrives.
        if (docMainInfo != null) {
            view.refreshDocPhoto();
            view.refreshDocName();
        }
        addSubscription(DoctorApi.getDocMainInfo().subscribe(new DocMainInfoObserver(this)));
    }

    @Override
    public DocMainInfoEntity getDocMainInfo() {
        return docMainInfo;
    }

    @Override
    public void loadShareInfo() {
        view.showShareLoading();
        addSubscription(AdvertisementApi.getShareAppInfo().subscribe(new ShareInfoObserver(this)));
    }

    @Override
    public void updateUnreadCount(Context context) {
        // The count query runs on an IO thread, and the observer gets the result on the Android
        // main thread, where it can update the view.
        addSubscription(Observable.fromCallable(new UnreadCountCallable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnreadCountObserver(this)));
    }

    @Override
    public void detch() {
        view = null;
    }
}
