/*
 * Click handler for one advisory row: it hands its stored PatientMessageItemEntity to the
 * adapter's AdvisoryView via addMessage, reading the listener field at click time.
 */
package com.peldenia.chcmu.pages.phone_advisory.adapter;

import android.view.View;

import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

class ItemClickListener implements View.OnClickListener{
    final PhoneAdvisoryAdapter adapter;
    final PatientMessageItemEntity item;

    ItemClickListener(PhoneAdvisoryAdapter adapter, PatientMessageItemEntity entity) {
        this.adapter = adapter;
        this.item = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.addMessage(item);
    }
}
