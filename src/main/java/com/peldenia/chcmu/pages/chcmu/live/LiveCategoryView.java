/*
 * Callbacks a presenter drives to show live video categories: empty and retry states, a category
 * count, a whole category, or one category updated by position.
 */
package com.peldenia.chcmu.pages.chcmu.live;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import rx.Subscription;

public interface LiveCategoryView {
    void showToast(String msg);

    void addSubscription(Subscription subscription);

    void showCategoryEmpty();

    void hideCategoryEmpty();

    void showCategoryRetry();

    void showCategoryCount(int count);

    void showCategory(LiveVideoCategory liveVideoCategory);

    void updateCategory(int position, LiveVideoCategory data);
}
