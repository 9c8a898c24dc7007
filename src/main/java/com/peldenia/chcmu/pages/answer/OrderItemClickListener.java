/*
 * Handles taps on an order row. It stores the tapped index in selectedPosition before calling
 * presenter.onAcceptClick, so a later result from the detail screen can find that row.
 */
package com.peldenia.chcmu.pages.answer;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

class OrderItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GrabOrdersListActivity activity;

    OrderItemClickListener(GrabOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QuickAskEntity order = (QuickAskEntity) adapter.getData().get(position);
        activity.selectedPosition = position;
        activity.presenter.onAcceptClick(order);
    }
}
