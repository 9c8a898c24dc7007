/*
 * Item click handler for the city screen. It takes the tapped city from the activity's cities list
 * by position, returns it under the "bean" extra with RESULT_OK, and closes the screen.
 */
package com.peldenia.chcmu.pages.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.CityListEntity;

class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final CityActivity cityActivity;

    CityItemClickListener(CityActivity cityActivity) {
        this.cityActivity = cityActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // Position i indexes cities directly, so the list must be in the same order as the
        // adapter's rows.
        CityListEntity cityListEntity = cityActivity.cities.get(i);
        Intent intent = new Intent();
        // The caller reads the chosen city under the "bean" key, and ProvinceActivity relays a
        // result under that same key.
        intent.putExtra("bean",cityListEntity);
        cityActivity.setResult(Activity.RESULT_OK,intent);
        cityActivity.finish();
    }

}
