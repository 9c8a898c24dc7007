/*
 * Read-only page that shows a patient's follow-up note. The note arrives under TAG_EXTRA in
 * initParam and is written into the text view in initView.
 */
package com.peldenia.chcmu.pages.visit;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 随访患者标签
 */
public class PatientTagActivity extends TitleBarActivity {

    private TextView textView;
    /**
     * FollowupDetailActivity uses this key when it opens this page.
     */
    public static String TAG_EXTRA = "arg_tag";
    public static String FOLLOWUP_ID_EXTRA = "arg_followup_id";
    private static String doctorTag;
    private String tag;

    @Override
    protected void initParam() {
        super.initParam();
        tag = getIntent().getStringExtra(TAG_EXTRA);
        // A missing or empty extra becomes "", so the text view shows an empty field rather than a
        // null value.
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("患者备注信息");
        textView = (TextView) findViewById(R.id.update_group_editText);
        textView.setText(tag);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.followup_patient_tag_activity, null);
    }
}
