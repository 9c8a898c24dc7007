/*
 * Click handler for one grid cell of AlliedUnitsHolder. After passing the event to VdsAgent, it
 * reads the holder's category at click time and hands it to the adapter's listener. The call is
 * skipped when the listener or the category is null.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CategoryItemClickListener implements View.OnClickListener {
  final AlliedUnitsHolder.CategoryAdapter adapter;
  final AlliedUnitsHolder.CategoryItemHolder viewHolder;

  CategoryItemClickListener(AlliedUnitsHolder.CategoryAdapter adapter, AlliedUnitsHolder.CategoryItemHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (adapter.listener != null && viewHolder.category != null) {
      adapter.listener.onCategoryClick(viewHolder.category);
    }
  }
}
