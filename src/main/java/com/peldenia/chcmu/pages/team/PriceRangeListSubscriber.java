/*
 * Receives the list of consultation price choices for CreateTeamSettingPriceActivity. It sets
 * minPrice and maxPrice from the first and last entries, writes them into the range label and
 * passes the list on to showPriceChoices.
 */
package com.peldenia.chcmu.pages.team;

import java.util.List;

import com.peldenia.api.ApiResponseObserver;

/**
 * 获取咨询价格区间列表.
 */
class PriceRangeListSubscriber extends ApiResponseObserver<List<String>> {

    final CreateTeamSettingPriceActivity activity;

    PriceRangeListSubscriber(CreateTeamSettingPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    @Override
    public void onCompleted() {
        // The loading view is hidden both on completion and on error.
        activity.hideLoadingView();
    }

    @Override
    public void onNext(List<String> strings) {
        int size = strings.size();
        activity.minPrice = (int) activity.parsePrice(strings.get(0));
        activity.maxPrice = (int) activity.parsePrice(strings.get(size > 0 ? size - 1 : 0));
        activity.priceRangeLabel.setText("咨询价格(" + activity.minPrice + "-" + activity.maxPrice + "元)");
        // showPriceChoices receives the list together with an empty String array of the same
        // length.
        String[] strings1 = new String[strings.size()];
        activity.showPriceChoices(strings, strings1);
    }


}
