/*
 * What the presenter calls back on: keeping the request's subscription and showing the flattened
 * list of rows.
 */
package com.peldenia.chcmu.pages.curriculum.b;

import com.peldenia.chcmu.entities.curriculum.CurriculumItemBean;

import java.util.List;

import rx.Subscription;

public interface CurriculumView {
    void addSubscription(Subscription subscription);

    void showItems(List<CurriculumItemBean> itemBeans);
}
