/*
 * Click handler attached to a city row view; it reports the city bound to that row at the moment
 * of the tap to the selection callback.
 */
package com.peldenia.chcmu.pages.register;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CityItemViewClickListener implements android.view.View.OnClickListener {
    /**
     * Keeps the holder rather than a copied city, so a recycled row reports whatever city it is
     * bound to when tapped.
     */
    final CityItemViewHolder itemHolder;
    final CityItemAdapter.OnCityItemSelectedListener callback;
    CityItemViewClickListener(CityItemViewHolder itemHolder,CityItemAdapter.OnCityItemSelectedListener callback) {
        this.itemHolder = itemHolder;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        // 如果itemView点击的时候cityItem不为空，就通过回调返回选中的CityItem
        if(itemHolder.cityItem != null){
            callback.onCityItemSelected(itemHolder.cityItem);
        }
    }

}
