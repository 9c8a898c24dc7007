/*
 * Lets the user edit a remark for one plan step. The current text arrives in the doctortag extra
 * and fills the edit box, and the stepid extra is kept alongside it. The confirm button is handled
 * by RemarkSaveListener, which is given this activity.
 */
package com.peldenia.chcmu.pages.visit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class VisitRemarkActivity extends TitleBarActivity {

    public static final String EXTRA_STEP_ID = "stepid";
    public static final String EXTRA_REMARK = "remark";
    public static final String EXTRA_DOCTOR_TAG = "doctortag";

    EditText mEditText;
    private Button confirmButton;
    private String remark;
    String stepid;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            // The prefill comes from EXTRA_DOCTOR_TAG; EXTRA_REMARK is not read here. With no
            // extras, remark stays null and the box starts empty.
            remark = extra.getString(EXTRA_DOCTOR_TAG);
            stepid = extra.getString(EXTRA_STEP_ID);
        }

        mEditText = ((EditText) findViewById(R.id.update_group_editText));
        mEditText.setText(remark);
        confirmButton = ((Button) findViewById(R.id.patient_is_ok));
        confirmButton.setOnClickListener(new RemarkSaveListener(this));
    }


    @Override
    protected View setMyContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.patient_group_update_activity, null);
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("备注修改");
    }
}
