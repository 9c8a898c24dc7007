/*
 * Item click handler for the city list in SelectCityActivity. It reads the clicked entry from
 * indexedItems by position, so indexedItems must match the rows as displayed.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Returns the picked city to the caller with RESULT_OK, then finishes.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    @Instrumented
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // A click on a header row is ignored, and the screen stays open.
        if (!this.activity.indexedItems.get(position).isLetterHeader()) {
            Bundle bundle = new Bundle();
            // The extras are pid, cid and city. Here pid comes from getParentid, while
            // CityLocateClickListener fills the same key from getPid.
            bundle.putString("pid", this.activity.indexedItems.get(position).getParentid());
            bundle.putString("cid", this.activity.indexedItems.get(position).getRowid());
            bundle.putString("city", this.activity.indexedItems.get(position).getName());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
