/*
 * Fills the settlement grid with the month's income groups: group name, income amount and share
 * ratio.
 */
package com.peldenia.chcmu.pages.order;

import android.content.Context;

import com.peldenia.chcmu.entities.order.Settlement;

import java.util.List;

/**
 * Income items of the month: service group name, its income and its share.
 */
class IncomeGridAdapter extends SettlementGridAdapter<Settlement.GroupListBean> {

    IncomeGridAdapter(Context context, List<Settlement.GroupListBean> items) {
        super(context, items);
    }

    @Override
    String nameOf(Settlement.GroupListBean item) {
        // Each value is passed through unchanged as the cell text.
        return item.getGroupname();
    }

    @Override
    String amountOf(Settlement.GroupListBean item) {
        return item.getGroupprice();
    }

    @Override
    String ratioOf(Settlement.GroupListBean item) {
        return item.getRatio();
    }
}
