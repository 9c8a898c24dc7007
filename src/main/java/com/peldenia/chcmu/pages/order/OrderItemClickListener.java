/*
 * Opens the order-detail screen for the tapped row of the fragment's order list, passing the row
 * item's rid. If the adapter returns a null item, nothing opens.
 */
package com.peldenia.chcmu.pages.order;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.OrderEntity;
import com.peldenia.chcmu.pages.userspace.OrderDetailNewActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final BaseOrderFragment fragment;

    OrderItemClickListener(BaseOrderFragment baseOrderFragment) {
        fragment = baseOrderFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The click is reported to VdsAgent before the row is looked up.
        VdsAgent.onItemClick(this, parent, view, position, id);
        OrderEntity.OrderValue item = fragment.orderAdapter.getItem(position);
        if (item != null) {
            OrderDetailNewActivity.start(parent.getContext(), item.getRid());
        }
    }
}
