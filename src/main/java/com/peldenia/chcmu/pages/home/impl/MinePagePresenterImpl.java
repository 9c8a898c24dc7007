/*
 * Acts as the callback side of an RxEventPresenterImpl that it creates over itself, and passes
 * each callback on to a MinePageView. showProgress builds the fixed entries of the mine page menu
 * and pushes them to the view one at a time. loadData registers the bus subscription with the view
 * and asks the model to refresh doctor info; the result comes back through showDocInfo and is kept
 * for getDocInfo. hideProgress adds the share event subscription, and share results arrive through
 * showShareInfo and onShareFinished.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.ShareInfoEntity;
import com.peldenia.chcmu.entities.home.MinePageListEntity;
import com.peldenia.chcmu.pages.home.contract.DocInfoView;
import com.peldenia.chcmu.pages.home.contract.MinePageView;
import com.peldenia.chcmu.pages.home.contract.RxEventPresenter;

import java.util.ArrayList;
import java.util.List;

public class MinePagePresenterImpl implements DocInfoView {

	private MinePageView view;
	private RxEventPresenter model;
	/**
	 * This list is kept across calls and never cleared here. Each showProgress call appends twelve
	 * more entries and sends the whole list again, including entries from earlier calls.
	 */
	List<MinePageListEntity> list = new ArrayList<>();
	/**
	 * Null until showDocInfo first runs; getDocInfo returns whatever was stored last.
	 */
	private DocMainInfoEntity docMainInfo;

	public MinePagePresenterImpl(MinePageView view) {
		this.view = view;
		// The model receives this presenter as its callback, so its results come back through the
		// DocInfoView methods below.
		model = new RxEventPresenterImpl(this);
	}

	@Override
	public void showProgress() {
		// The clinic link appends the current user id, so UserManager must hold a user before this
		// runs.
		list.add(new MinePageListEntity(R.id.item_my_clinic, R.drawable.ic_mine_clinic, "我的诊所", false,
				"norrivia://doctorClinic?ID=" + UserManager.getInstance().getUser().getUserid()));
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
		// Only the last three entries pass true for the boolean flag. Share and encourage point at
		// the same main link and differ only by their ItemType.
		list.add(new MinePageListEntity(R.id.item_my_share, R.drawable.ic_mine_share, "分享", true,
				"norrivia://main", MinePageListEntity.ItemType.share));
		list.add(new MinePageListEntity(R.id.item_my_encourage, R.drawable.ic_mine_encourage, "鼓励我们", true,
				"norrivia://main", MinePageListEntity.ItemType.encourage));
		list.add(new MinePageListEntity(R.id.item_my_sys_setting, R.drawable.ic_mine_sys_setting, "系统设置", true,
				"norrivia://systemSetting"));
		for(MinePageListEntity listEntity : list) {
			view.showMinePageList(listEntity);
		}
	}

	@Override
	public void showDocInfo(DocMainInfoEntity docMainInfoEntity) {
		docMainInfo = docMainInfoEntity;
		view.refreshMineCount();
		view.clearMineList();
	}

	@Override
	public DocMainInfoEntity getDocInfo() {
		return docMainInfo;
	}

	@Override
	public void hideProgress() {
		view.hideMineEmpty();
		// Subscriptions are handed to the view, which keeps them; the presenter holds no reference
		// to them.
		view.addSubscription(model.subscribeShareEvents());
	}

	@Override
	public void showShareInfo(ShareInfoEntity shareInfo) {
		view.showMineItem(shareInfo.getTitle(), shareInfo.getContent(),
				shareInfo.getPhoto(), shareInfo.getUrl());
	}

	@Override
	public void onShareFinished() {
		view.showMineEmpty();
	}

	@Override
	public void loadData() {
		view.showMineError();
		view.addSubscription(model.registRxBus());
		model.refreshDocInfo();
	}
}
