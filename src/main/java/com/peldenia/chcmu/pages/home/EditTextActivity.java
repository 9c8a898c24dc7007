package com.peldenia.chcmu.pages.home;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.UserEntityInfo;

import dt.peldenia.com.basemodule.util.ToastUtils;

public class EditTextActivity extends TitleBarActivity {

    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_MAX_NUMBER = "arg_max_number";
    public static final String ARG_CONTENT = "arg_content";
    public static final String ARG_ENTITY = "arg_entity";
    public static final String ARG_OUT_CONTENT = "arg_out_content";
    private TextInputLayout inputLayout;
    EditText contentEdit;
    private TextView limitText;
    UserEntityInfo entity;

    private int fromWhere;
    private String title;
    private int maxNumber;
    private String content;
    private static final int REQUEST_COMMIT = 1;


    @Override protected View setMyContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.edit_text_activity, null);
        return inflate;
    }

    @Override protected void initView() {
        super.initView();
        setMyActionBarTitle(title);
        setMyTextViewRight("保存");
        inputLayout= (TextInputLayout) findViewById(R.id.textInputLayout);
        contentEdit=(EditText) findViewById(R.id.editText);
        limitText=(TextView) findViewById(R.id.textView_limit);
        // The filter is set before setText so initial content longer than maxNumber is cut to it.
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxNumber) });
        contentEdit.setText(content);
        contentEdit.setSelection(contentEdit.getText().length());
        updateLimitText();
        contentEdit.addTextChangedListener(new LimitTextWatcher(this));
    }

    @Override protected void initParam() {
        super.initParam();
        //接收参数
        title = getIntent().getStringExtra(ARG_TITLE);
        if (TextUtils.isEmpty(title)) {
            showToast("title not set", Toast.LENGTH_SHORT);
            // finish() only schedules closing; initParam keeps running, so the later fields are
            // still read.
            finish();
        }
        // getIntExtra defaults to 0, so 0 counts as "not set" and cannot serve as a limit.
        maxNumber = getIntent().getIntExtra(ARG_MAX_NUMBER, 0);
        if (maxNumber==0) {
            showToast("max number not set", Toast.LENGTH_SHORT);
            finish();
        }

        content = getIntent().getStringExtra(ARG_CONTENT);
        // Null content becomes "" so setText and the length count have a string to work on.
        if (TextUtils.isEmpty(content)) {
            content="";
        }

        fromWhere = getIntent().getIntExtra("fromwhere", 0);
        entity= (UserEntityInfo) getIntent().getSerializableExtra(ARG_ENTITY);
    }

    @Override public void clickMyLeftView() {
        hideKeyboard();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override public void clickMyTextViewRight() {
        hideKeyboard();

        // createIntent always sets fromwhere to 1, so those callers submit to the server; an
        // intent without the extra returns the text as ARG_OUT_CONTENT.
        if(fromWhere==1) {
            commit();
        }else{
            showToast("保存成功", Toast.LENGTH_SHORT);
            Intent intent = new Intent().putExtra(ARG_OUT_CONTENT, contentEdit.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }



    final void updateLimitText() {
        int currentNumber = contentEdit.getText().length();
        // Shows used and allowed length, e.g. "12/200".
        limitText.setText(currentNumber + "/" + maxNumber);
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public void commit() {
        // Without an entity nothing is posted and the caller gets RESULT_CANCELED.
        if(entity==null){
            ToastUtils.makeTextOnceShow(this, "认证信息获取失败");
            setResult(RESULT_CANCELED);
            finish();
        }else{
            // Sets isneedaudit to "0" and status to "1" on every submit, whatever the title.
            entity.setIsneedaudit("0");
            entity.setStatus("1");

            // The title picks the field; any other title posts the entity with only these two
            // flags changed.
            if("我的简介".equals(title)){
                entity.setInformation(contentEdit.getText().toString());
            }
            if("我的擅长".equals(title)){
                entity.setGoodat(contentEdit.getText().toString());
            }

            httpPost( ApiUrls.getApiUrlWithSlash() + "app/v1/duser","ddatauditing",entity, UserEntityInfo.class,
                    new ImLoginResponseHandler(this));

        }

    }


    final void setRightClickable(boolean clickable) {
        getTextViewRight().setClickable(clickable);
    }

    public static Intent createIntent(Context context, String arg_title, int arg_max_number,String content,UserEntityInfo entity) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("fromwhere", 1);
        intent.putExtra(ARG_TITLE, arg_title);
        intent.putExtra(ARG_MAX_NUMBER, arg_max_number);
        intent.putExtra(ARG_CONTENT, content);
        intent.putExtra(ARG_ENTITY, entity);
        return intent;
    }
}
