/*
 * Edits the doctor's note for a follow-up step. initParam reads the follow-up id and the current
 * note from the intent, turns a missing note into "" and keeps a copy in originalTag. initView
 * relies on those fields: it fills the edit box, and it adds the "完成" button only when a follow-up
 * id is present. Pressing that button rejects empty or unchanged text with a toast; otherwise it
 * posts "dsteptag" with the step id taken from ARG_COMEFROMSTEP_ID.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.base.BaseMarker;

import java.util.HashMap;
import java.util.Map;

public class UpdateTagActivity extends TitleBarActivity {
    public static String ARG_FOLLOWUP_ID = "arg_followup_id";
    public static String ARG_COMEFROMSTEP_ID = "arg_comefromstep_id";

    public static String ARG_TAG = "arg_tag";
    private String followupId;

    EditText editText;
    private String tag;

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The keyboard is closed before finishing so that it does not stay on screen over the
            // previous page.
            imm.hideSoftInputFromWindow(getMyContentView().getWindowToken(), 0);
        }
        finish();

    }

    @Override
    protected void initParam() {
        super.initParam();
        followupId = getIntent().getStringExtra(ARG_FOLLOWUP_ID);
        tag = getIntent().getStringExtra(ARG_TAG);
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        // originalTag is static, so it holds the note of whichever instance ran initParam most
        // recently.
        originalTag = tag;
    }

    static String originalTag;

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // The test uses the trimmed text. Input of only spaces falls to the else branch, which
        // clears the box and shows the empty-note toast.
        if (editText != null
                && !TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setText(editText.getText().toString().trim());
            // The comparison is against the original note. With an original "abc" and typed " abc
            // ", the trimmed text matches, so only the "unchanged" toast appears.
            if (!editText.getText().toString().trim()
                    .equals(originalTag)) {
                // Sends the text already trimmed by the setText above. The step id comes from
                // ARG_COMEFROMSTEP_ID, not from followupId.
                updateTag(getIntent().getStringExtra(ARG_COMEFROMSTEP_ID), editText.getText().toString());
            } else {
                showToast("备注未修改！",Toast.LENGTH_SHORT);
            }
        } else {
            if (editText != null) {
                editText.setText(editText.getText().toString().trim());
            }
            showToast("备注不能为空！",Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("医生备注信息");
        if (!TextUtils.isEmpty(followupId)) {
            setMyTextViewRight("完成");
        }
        Log.d(TAG, String.valueOf(followupId));
        editText = (EditText) findViewById(R.id.update_group_editText);
        editText.setText(tag);
        // Places the cursor at the end of the prefilled note.
        editText.setSelection(editText.getText().toString().length());
    }

    private void updateTag(String stepid, String doctortag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stepid", stepid);
        params.put("doctortag", doctortag);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dsteptag", params, BaseMarker.class, new UpdateTagResponseHandler(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.followup_tag_update_activity, null);
    }

}
