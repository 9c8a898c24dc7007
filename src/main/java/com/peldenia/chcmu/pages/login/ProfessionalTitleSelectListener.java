/*
 * When a title in the list is tapped, stores it under "result", sets RESULT_OK and closes the
 * picker. On the caller side, ProfessionalTitleResultParser reads that same key.
 */
package com.peldenia.chcmu.pages.login;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.chcmu.entities.ProfessionalTitle;
import com.peldenia.chcmu.widgets.ListLinearLayout;

class ProfessionalTitleSelectListener implements ListLinearLayout.OnItemClickListener {

    final ProfessionalTitleActivity activity;

    ProfessionalTitleSelectListener(ProfessionalTitleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(ProfessionalTitle item) {
        Intent data = new Intent();
        data.putExtra("result", item);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
