/*
 * Screen for adding a quick-reply template: the user types text and uses a type row handled by
 * TemplateChooseListener. The right title-bar text action validates the input, saves a
 * ReplyTempEntity through ReplyTempDao and returns it as the "entity" extra with RESULT_OK. The
 * DAO is created in onCreate and the views are bound in initView.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.db.ReplyTempDao;
import com.peldenia.chcmu.entities.ReplyTempEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplyTempAddActivity extends TitleBarActivity {

    private static final String TAG = "ReplyTempAddActivity";
    private EditText textEdit;
    TextView typeTextView;
    private ReplyTempDao dbHelper;
    private LinearLayout typeLayout;
    String groupName;
    String groupId;
    int index = -1;
    public static final String ARG_KEY1 = "arg_key1";
    private String groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new ReplyTempDao(this);
    }

    private void initViews() {
        textEdit = (EditText) findViewById(R.id.im_reply_temp_add_text);
        typeTextView = (TextView) findViewById(R.id.im_reply_temp_add_type);
        typeLayout = (LinearLayout) findViewById(R.id.im_reply_temp_add_linear);

        typeLayout.setOnClickListener(new TemplateChooseListener(this));
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("添加至模板");
        setMyTextViewRight("确认");
        initViews();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.im_reply_temp_add_activity, null);
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyRightView();
        // The first check strips every whitespace character, so text made only of spaces or line
        // breaks gets the empty-content message.
        String s = removeWhitespace(textEdit.getText().toString());
        if (s.length() == 0) {
            showToast("模板内容不能为空!", Toast.LENGTH_SHORT);
        } else if (textEdit.getText().toString().length() == 0) {
            showToast("请填写模板内容！", Toast.LENGTH_SHORT);
        } else if (typeTextView.getText().toString().length() == 0) {
            showToast("请选择模板类型!", Toast.LENGTH_SHORT);
        } else {
            ReplyTempEntity entity = new ReplyTempEntity();
            entity.setGroupName(groupName);
            entity.setGroupid(groupId);
            // The stored reply keeps the raw text, including its whitespace.
            entity.setReplyInfo(textEdit.getText().toString());
            dbHelper.insert(entity);
            Intent intent = new Intent();
            intent.putExtra("entity", entity);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    public String removeWhitespace(String vo) {
        // The \s* branch matches every run of whitespace, tabs and line breaks included, so
        // replaceAll removes all of it; for example " a b\n" becomes "ab".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(vo);
        return m.replaceAll("");
    }

}
