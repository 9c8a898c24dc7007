/*
 * Fills the settlement grid with the month's deductions, showing name and amount.
 */
package com.peldenia.chcmu.pages.order;

import android.content.Context;

import com.peldenia.chcmu.entities.order.Settlement;

import java.util.List;

/**
 * Deductions of the month: name and amount.
 */
class PayGridAdapter extends SettlementGridAdapter<Settlement.DeamtListBean> {

    PayGridAdapter(Context context, List<Settlement.DeamtListBean> items) {
        super(context, items);
    }

    @Override
    String nameOf(Settlement.DeamtListBean item) {
        return item.getDename();
    }

    @Override
    String amountOf(Settlement.DeamtListBean item) {
        return item.getDeamt();
    }

    @Override
    String ratioOf(Settlement.DeamtListBean item) {
        // Deductions carry no ratio, so the ratio cell shows empty text.
        return "";
    }
}
