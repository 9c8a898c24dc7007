/*
 * Edits one piece of doctor's advice text and returns it to the caller. initParam reads the
 * starting text from ARG_TAG, using an empty string when it is absent, and records it in lastTag;
 * initView then fills the edit box with it. The right title-bar button returns the trimmed text
 * with RESULT_OK only when the text is non-empty and differs from lastTag. The left button closes
 * the screen without setting a result.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class FollowUpTagActivity extends TitleBarActivity {
    public static String ARG_TAG = "arg_tag";
    public static String ARG_FOLLOWUP_ID = "arg_followup_id";
    private EditText editText;
    private String tag;
    /**
     * This field is static, so one value is shared by every instance; initParam resets it on each
     * launch.
     */
    private static String lastTag;
    @Override
    protected void initParam() {
        super.initParam();
        tag = getIntent().getStringExtra(ARG_TAG);
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        lastTag=tag;
    }

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        // The soft keyboard is hidden before finishing, so it does not stay open over the previous
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getMyContentView().getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        if (editText == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            if (editText != null) {
                // The trimmed text is written back even when the check fails, so a field of only
                // spaces is cleared.
                editText.setText(editText.getText().toString().trim());
            }
            showToast("医嘱不能为空！", Toast.LENGTH_SHORT);
        } else {
            editText.setText(editText.getText().toString().trim());
            // Comparing against lastTag blocks a save that changes nothing. For example, starting
            // text "abc" edited to " abc " trims to "abc" and shows the unchanged toast instead.
            if(!editText.getText().toString().trim().equals(lastTag)){
                lastTag=editText.getText().toString();
                setResult(RESULT_OK, new Intent().putExtra(ARG_TAG, lastTag));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getMyContentView().getWindowToken(), 0);
                }
                finish();
            }else{
                showToast("医嘱未修改！", Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("撰写医嘱");
        setMyTextViewRight("完成");

        editText = (EditText) findViewById(R.id.update_group_editText);
        editText.setText(tag);
        // The cursor is placed after the last character, so typing appends to the existing text.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.followup_tag_activity, null);
        return view;
    }
}
