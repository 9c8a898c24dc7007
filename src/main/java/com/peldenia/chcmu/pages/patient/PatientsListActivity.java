/*
 * Shows the activity_patients_list layout with no further logic.
 */
package com.peldenia.chcmu.pages.patient;

import android.os.Bundle;

import com.norrivia.base.ui.BaseActivity;
import com.peldenia.chcmu.R;

public class PatientsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patients_list);
    }
}
