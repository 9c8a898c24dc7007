/*
 * Receives the allowed price range for CreateTeamSettingPriceActivity. onNext casts the item to
 * PriceRangeEntitiy, and showPriceRange copies its parsed min and max into the activity fields and
 * the range label. A null entity is logged instead. The loading view is hidden after
 * showPriceRange and on error, and onCompleted does nothing.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.team.PriceRangeEntitiy;
import com.peldenia.chcmu.utils.LogUtils2;

/**
 * 定价范围返回Subscriber.
 */
class PriceRangeSubscriber extends ApiResponseObserver {

    final CreateTeamSettingPriceActivity activity;

    PriceRangeSubscriber(CreateTeamSettingPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException if the observer receives anything other than a
        // PriceRangeEntitiy.
        PriceRangeEntitiy rangeEntitiy = (PriceRangeEntitiy) o;
        showPriceRange(rangeEntitiy);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    /**
     * 显示价格范围.
     */
    public void showPriceRange(PriceRangeEntitiy priceRange) {
        if (priceRange != null) {
            activity.minPrice = (int) activity.parsePrice(priceRange.getMinprice());
            activity.maxPrice = (int) activity.parsePrice(priceRange.getMaxprice());
            activity.priceRangeLabel.setText("咨询价格(" + activity.minPrice + "-" + activity.maxPrice + "元)");
        } else {
            LogUtils2.e(activity.TAG, "咨询定价范围 priceRangeEntitiy = null");
        }
        activity.hideLoadingView();
    }
}
