/*
 * Edits a tag text. The current value arrives through EXTRA_TEXT and is shown in an editable
 * field. A save from the title bar's right side returns the new text under EXTRA_RESULT_TAG with
 * RESULT_OK and closes the screen.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 添加标签页面
 */
public class AddTagActivity extends TitleBarActivity {
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_RESULT_TAG = "result_tag";

    private EditText editText;
    private String mTag;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.visit_add_tag, null);
    }

    @Override
    protected void initView() {
        super.initView();
        editText = (EditText) findViewById(R.id.et_modify_tag);
        setMyActionBarTitle("备注修改");
        showMyRightText();
        setMyTextViewRight("保存");
        // When the EXTRA_TEXT extra is absent, mTag is null and the field starts empty.
        mTag = getIntent().getStringExtra(EXTRA_TEXT);
        editText.setText(mTag);
        initExtras();
    }

    private void initExtras() {

    }

    @Override
    public void clickMyRightView() {
        saveTag();
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        saveTag();
    }

    /**
     * Saving unchanged text only shows a toast and keeps the screen open. When mTag is null,
     * equals returns false, so any text is returned, including an empty one.
     */
    private void saveTag() {
        String tag = editText.getText().toString();
        if (tag.equals(mTag)){
            showToast("请修改后保存！", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_TAG, tag);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
