/*
 * Click handler for the located-city label in SelectCityActivity. It looks up the label text by
 * name in indexedItems. On a match it returns pid, cid and city with RESULT_OK and finishes, just
 * as a list pick does.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CityLocateClickListener implements View.OnClickListener {
    final SelectCityActivity activity;

    CityLocateClickListener(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both empty text and the location-failure text skip the search. Only the failure text
        // shows a toast, so a click on an empty label does nothing.
        if (!TextUtils.isEmpty(this.activity.currentCityText.getText().toString()) && !"定位失败".equals(this.activity.currentCityText.getText().toString())) {
            for (Object item : this.activity.indexedItems) {
                // Every element is cast to CityItem, so indexedItems must hold only CityItem
                // objects or a ClassCastException is thrown.
                SelectCityActivity.CityItem cityItem = (SelectCityActivity.CityItem) item;
                // The first item whose name equals the label wins. If no item matches, the click
                // does nothing.
                if (this.activity.currentCityText.getText().toString().equals(cityItem.getName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", cityItem.getPid());
                    bundle.putString("cid", cityItem.getRowid());
                    bundle.putString("city", cityItem.getName());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                    return;
                }
            }
        } else if ("定位失败".equals(this.activity.currentCityText.getText().toString())) {
            this.activity.showToast("定位失败, 请手动选择!", Toast.LENGTH_SHORT);
        }
    }
}
