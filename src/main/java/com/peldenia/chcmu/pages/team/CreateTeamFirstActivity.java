/*
 * Team name screen with two modes chosen by EXTRA_MODIFY_TEAM_ID: with no id or "-1" it collects a
 * new name and forwards it to CreateTeamThridActivity, otherwise it pre-fills the current name and
 * posts a rename request. Typing is checked by a CreateTeamNameWatcher built with this activity,
 * which can reach nameValid and showFirstCharError. Tapping the title bar's right text runs the
 * final checks in clickMyTextViewRight.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.utils.KeyboardUtils;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CreateTeamFirstActivity extends TitleBarActivity {

    public static final String EXTRA_REQ_TEAM_NAME = "reqTeamName";
    public static final String EXTRA_MODIFY_TEAM_ID = "modify_team_id";
    public static final String EXTRA_MODIFY_TEAM_NAME = "modify_team_name";
    /**
     * Replaced in initView by the extra, which can be null; null and "-1" both select create mode.
     */
    private String teamId = "-1";// 团队id
    private String teamName = "";// 团队名称

    /**
     * 输入团队名称EditText控件
     */
    EditText teamNameEdit = null;

    /**
     * 提示语句
     */
    TextView teamNameTip = null;

    /**
     * Confirmation goes ahead only while this is true; showFirstCharError sets it false.
     */
    boolean nameValid = false;

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        // 获得传过来团队id和团队名称
        teamId = getIntent().getStringExtra(EXTRA_MODIFY_TEAM_ID);
        teamName = getIntent().getStringExtra(EXTRA_MODIFY_TEAM_NAME);
        teamNameEdit = (EditText) findViewById(R.id.et_team_name);
        teamNameTip = (TextView) findViewById(R.id.tv_team_name_tip);
        teamNameEdit.addTextChangedListener(new CreateTeamNameWatcher(this));

        if (teamId == null || teamId.equals("-1")) {
            // 创建团队页面
            setMyActionBarTitle("填写团队名称");
        } else {
            // 修改团队名称页面
            setMyActionBarTitle("修改团队名称");
            setMyTextViewRight("确定");
            // Pre-filling fires the watcher added above, so the current name is checked like typed
            // input.
            teamNameEdit.setText(teamName);
        }

    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // Checks run in order: blank after trimming, then nameValid, then length. Length uses the
        // untrimmed text, so with nameValid true "ab" gets the length toast while "  ab" (length
        // 4) passes.
        String reqTeamName = teamNameEdit.getText().toString();
        if (TextUtils.isEmpty(reqTeamName.trim())) {
            ToastUtils.makeText(this, "没有输入任何信息");
        } else if (!nameValid) {
            ToastUtils.makeText(this, "请检查输入是否正确！");
        } else {
            if (reqTeamName.length() < 4) {
                ToastUtils.makeText(this, "4-12汉字，包含中文，英文，数字，及符号");
            } else {
                if (teamId == null || teamId.equals("-1")) {
                    // 创建团队页面提交
                    int teamType = getIntent().getIntExtra("team_type", 1);
                    Intent intent = new Intent(CreateTeamFirstActivity.this, CreateTeamThridActivity.class);
                    intent.putExtra(EXTRA_REQ_TEAM_NAME, reqTeamName);
                    intent.putExtra("team_type", teamType);
                    startActivity(intent);
                } else {
                    // 修改团队名称页面提交
                    modifyTeamInfo(teamId, 1, reqTeamName);
                }
            }
        }
    }

    final void showFirstCharError(String text) {
        // Acts only on invalid input and never hides the tip again: for "1abc" the first character
        // "1" is reported invalid, so the red error is shown and nameValid is cleared.
        if (text != null && text.length() != 0 && isValidFirstChar(text.substring(0, 1))) {
            teamNameTip.setVisibility(View.VISIBLE);
            teamNameTip.setText("开头必须为汉字或英文字母");
            teamNameTip.setGravity(Gravity.LEFT);
            teamNameEdit.setBackgroundResource(R.drawable.edit_bottom_line_red);
            teamNameTip.setTextColor(getResources().getColor(R.color.red_s));
            nameValid = false;
        }
    }

    /**
     * Returns true when str is invalid: the pattern needs at least one CJK character in 4e00-9fa5
     * or a Latin letter, so "a" gives false and "1" gives true; the empty string gives false,
     * though showFirstCharError never passes one.
     */
    private boolean isValidFirstChar(String str) {
        String regex = "^([\\u4e00-\\u9fa5a-zA-Z]?)[a-zA-Z\\u4e00-\\u9fa5]+$";
        // 如果为非法字符 则返回true
        return !(Pattern.compile(regex).matcher(str).find() || str.equals(""));
    }

    /**
     * Same true-means-invalid rule: a name passes with 1-12 characters all in the CJK range or
     * 1-24 digits, letters or underscores, so mixing Latin letters with Chinese characters returns
     * true.
     */
    private boolean isValidName(String str) {
        String regex = "^[\\u4e00-\\u9fa5]{1,12}$|^[\\dA-Za-z_]{1,24}$";
        // 如果为非法字符 则返回true
        return !(Pattern.compile(regex).matcher(str).find() || str.equals(""));
    }

    public void modifyTeamInfo(String teamid, int type, String value) {
        // 网络请求参数集合
        HashMap<String, String> mapVolley = new HashMap<String, String>();
        mapVolley.put("teamid", String.valueOf(teamid));
        // clickMyTextViewRight passes type 1, with the new name sent as value.
        mapVolley.put("type", String.valueOf(type));
        mapVolley.put("value", value);
        // The Type from CreateTeamResultToken goes to httpPost together with
        // TeamNameUpdateHandler, which receives the result of the rename call.
        Type tokenType = new CreateTeamResultToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteaminfomodify", mapVolley, tokenType,
                new TeamNameUpdateHandler(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_create_first_atc, null);
    }

    @Override
    protected void onPause() {
        // 隐藏输入法键盘
        super.onPause();
        // Runs on every pause so the keyboard does not stay up when another screen covers this
        // one.
        KeyboardUtils.hideKeyboard(teamNameEdit);
    }

}
