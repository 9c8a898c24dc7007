/*
 * Click handler for one unit grid cell. It reports the click to VdsAgent, then passes the unit
 * last bound into the cell to the nested adapter's listener.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class UnitItemClickListener implements View.OnClickListener {
    final AlliedUnitsViewHolder.UnitAdapter adapter;
    final AlliedUnitsViewHolder.UnitViewHolder holder;

    UnitItemClickListener(AlliedUnitsViewHolder.UnitAdapter adapter, AlliedUnitsViewHolder.UnitViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both values are read at click time. A cell that has never been bound has a null unit, so
        // its click is dropped.
        if (adapter.listener != null && holder.unit != null){
            adapter.listener.onUnitClick(holder.unit);
        }
    }
}
