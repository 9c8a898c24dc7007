package com.peldenia.chcmu.pages.phone_advisory.view;

import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen contract used by AdvisoryPresenterImpl. On failure it receives hideLoadingView,
 * showEmptyView and showErrorView, in that order.
 */
public interface AdvisoryView {

    void initBar();

    /**
     * 初始化参数
     */
    void initParams();

    List<PatientMessageItemEntity> getData();

    /**
     * 显示加载框 load data
     */
    void showLoadingView();

    /**
     * 设置数据 set data to view
     */
    void setData(ArrayList<PatientMessageItemEntity> data);

    /**
     * 初始化view init view
     */
    void initView();

    /**
     * 隐藏加载框 hide loading view
     */
    void hideLoadingView();

    void showEmptyView();

    /**
     * 显示错误view show error view
     */
    void showErrorView();

    void onRefreshStart();

    void onRefreshEnd();

    /**
     * 显示消息列表
     */
    void showMessageList();

    /**
     * 添加消息
     */
    void addMessage(PatientMessageItemEntity item);
}
