/*
 * Edits the note tag of one follow-up. initParam reads the follow-up id and the current tag from
 * the intent, and initView shows the tag and relies on that value. The OK button is handled by
 * ChangeTagClickListener, which is built with this activity.
 */
package com.peldenia.chcmu.pages.visit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 标签修改页面
 */
public class ChangeTagActivity extends TitleBarActivity {
    public static String ARG_TAG = "arg_tag";
    public static String ARG_FOLLOWUP_ID = "arg_followup_id";
    String tag;
    String followupId;
    EditText editText;
    private Button okButton;

    @Override
    protected void initParam() {
        super.initParam();
        followupId = getIntent().getStringExtra(ARG_FOLLOWUP_ID);
        tag = getIntent().getStringExtra(ARG_TAG);
        // A missing or empty extra becomes "", so the text field and the cursor position get a
        // non-null string.
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("备注修改");
        editText = (EditText) findViewById(R.id.update_group_editText);
        okButton=(Button)findViewById(R.id.patient_is_ok);
        editText.setText(tag);
        // Puts the cursor after the last character; a tag of "abc" gives position 3.
        editText.setSelection(editText.getText().toString().length());
        okButton.setOnClickListener(new ChangeTagClickListener(this));

    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_group_update_activity, null);
    }

}
