/*
 * Handles a tap on the province list by opening CityActivity for result with the tapped province.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.CityListEntity;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceActivity activity;

    ProvinceItemClickListener(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // 获取所点省
        CityListEntity provinceEntity = activity.provinces.get(i);

        Intent cityIntent = new Intent(activity, CityActivity.class);
        cityIntent.putExtra("bean", provinceEntity);
        // Request code 9013; the province entity travels under the "bean" extra.
        activity.startActivityForResult(cityIntent, 9013);
    }
}
