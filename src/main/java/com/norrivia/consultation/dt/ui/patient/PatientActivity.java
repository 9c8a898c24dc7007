/*
 * Shows read-only details of one patient passed as the "patient" parcelable extra: name, sex,
 * birthday and relation to the account holder.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norrivia.base.ui.Bar;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consultation.dt.R;

public class PatientActivity extends AppCompatActivity {
    /**
     * Relations 2 to 11 map to these ten labels in order, at index relation minus 2.
     */
    private static final String[] RELATION = {"父亲", "母亲", "配偶", "儿子", "女儿", "兄弟", "姐妹", "亲戚", "朋友", "其他"};
    private TextView mPatientNameEditText;    //姓名
    private TextView mPatientSexTextView;     //性别
    private TextView mPatientBirthdayTextView;    //出生日期
    private TextView mPatientRelationTextView;    //与本人关系

    private Patient mPatient;


    private View.OnClickListener mNavigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPatient = (Patient) getIntent().getParcelableExtra("patient");

        setContentView(R.layout.activity_patient);

        mPatientNameEditText = (TextView) findViewById(R.id.edit_patient_name);
        mPatientSexTextView = (TextView) findViewById(R.id.text_patient_sex);
        mPatientBirthdayTextView = (TextView) findViewById(R.id.text_patient_birthday);
        mPatientRelationTextView = (TextView) findViewById(R.id.text_patient_relation);


        Bar bar = new Bar(this);
        bar.setTitle("就诊人信息");
        bar.setNavigationOnClickListener(mNavigationListener);
        // Without a patient extra the screen shows only the title bar and empty fields.
        if (mPatient != null) {
            mPatientNameEditText.setText(mPatient.getName());
            mPatientSexTextView.setText(mPatient.getSex());
            mPatientBirthdayTextView.setText(mPatient.getBirthday());
            // Example: relation 5 gives index 3, the fourth label. Relation 1 shows the self
            // label, and 0, negative values or values above 11 leave the field empty.
            if (mPatient.getRelation() > 1 && mPatient.getRelation() < 12) {
                mPatientRelationTextView.setText(RELATION[mPatient.getRelation() - 2]);
            } else if (mPatient.getRelation() == 1) {
                mPatientRelationTextView.setText("本人");
            }
        }
    }
}
