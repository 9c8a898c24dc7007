/*
 * Links a CurriculumView with a CurriculumModelImpl it creates itself and holds the date to load.
 * loadData passes the model's subscription to the view, and showDetail flattens the morning and
 * afternoon lists into one list with a title row before each non-empty group.
 */
package com.peldenia.chcmu.pages.curriculum.c;

import com.peldenia.chcmu.entities.curriculum.CurriculumDetailEntity;
import com.peldenia.chcmu.entities.curriculum.CurriculumItemBean;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumModel;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumPresenter;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CurriculumPresenterImpl implements CurriculumPresenter {
    private CurriculumModel model;
    private CurriculumView view;
    /**
     * Stays empty until setDate is called, so loadData should follow setDate.
     */
    private String date = "";

    public CurriculumPresenterImpl(CurriculumView view) {
        this.view = view;
        model = new CurriculumModelImpl(this);
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void loadData() {
        Subscription subscription = model.loadDetail(date);
        view.addSubscription(subscription);
    }

    @Override
    public void showDetail(CurriculumDetailEntity obj) {
        // With two morning items and none in the afternoon the result is [type 1 title, m1, m2];
        // with both empty it is an empty list.
        List<CurriculumItemBean> items = new ArrayList<>();
        CurriculumDetailEntity.ListBean listBean = obj.getList();
        if (listBean.getMorning() != null && listBean.getMorning().size() > 0) {
            items.add(new CurriculumItemBean(1));
            items.addAll(listBean.getMorning());
        }
        if (listBean.getAfternoon() != null && listBean.getAfternoon().size() > 0) {
            items.add(new CurriculumItemBean(2));
            items.addAll(listBean.getAfternoon());
        }
        view.showItems(items);
    }
}
