/*
 * Collects follow-up filter choices into one FollowUpFilterEntity and opens FollowUpResultActivity
 * with it. The choices are start month, age bracket, gender, template, and the exception and
 * overdue switches. initView binds the rows, resets the entity, builds the date and gender
 * dialogs, and subscribes to the age-bracket and template lists. Each row click shows its dialog,
 * and the dialog callbacks receive this activity. The filter button copies the switch states into
 * the entity just before launching. When the result screen ends with code 505 this screen finishes
 * too, and "重置" replaces the entity and blanks every label.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.FollowUpApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.visit.FollowUpFilterEntity;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;

public class FollowUpFilterActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Used as the request code for the result screen and also as the result code
     * FollowUpResultActivity sets on back. onActivityResult matches it against resultCode.
     */
    private static final int REQUEST_RESULT = 505;
    private static final int RESULT_RESET =504;
    private LinearLayout beginDateLayout;
    private LinearLayout ageLayout;
    private LinearLayout genderLayout;
    private LinearLayout templateLayout;
    TextView dateStatus;
    TextView ageStatus;
    TextView genderStatus;
    TextView templateStatus;
    private Switch exceptionSwitch;
    private Switch overdueSwitch;
    private Button filterButton;
    /**
     * Recreated by each resetFilter call, so choices made before a reset are dropped rather than
     * edited.
     */
    FollowUpFilterEntity filterEntity;
    /**选择日期的对话框*/
    private MaterialDialog dateDialog;
    /**选择年龄段的对话框*/
    MaterialDialog ageDialog;
    /**选择性别的对话框*/
    private MaterialDialog sexDialog;
    /**选择随访模板的对话框*/
    MaterialDialog templateDialog;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_follow_up_filter, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("筛选");
        showMyLeftView();
        setMyTextViewRight("重置");
        beginDateLayout = (LinearLayout) findViewById(R.id.ll_follow_up_begin_date);
        ageLayout = (LinearLayout) findViewById(R.id.ll_follow_up_patient_age);
        genderLayout = (LinearLayout) findViewById(R.id.ll_follow_up_patient_gender);
        templateLayout = (LinearLayout) findViewById(R.id.ll_follow_up_template);
        dateStatus = (TextView) findViewById(R.id.tv_date_select_status);
        ageStatus = (TextView) findViewById(R.id.tv_age_select_status);
        genderStatus = (TextView) findViewById(R.id.tv_gender_select_status);
        templateStatus = (TextView) findViewById(R.id.tv_template_select_status);
        exceptionSwitch = (Switch) findViewById(R.id.sw_follow_up_is_exception);
        overdueSwitch = (Switch) findViewById(R.id.sw_follow_up_overdue);
        filterButton = (Button) findViewById(R.id.btn_follow_up_filter);
        beginDateLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        templateLayout.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        // resetFilter must run after the status views and switches are bound, since it writes to
        // them.
        resetFilter();
        initDateDialog();
        loadAges();
        initSexDialog();
        loadTemplates();
    }

    /**
     * Empty strings pair with the 未选择 labels and "0" with the unchecked switches, so the screen
     * and the entity agree after a reset.
     */
    private void resetFilter(){
        filterEntity = new FollowUpFilterEntity();
        filterEntity.setStartmonth("");//随访开始时间
        filterEntity.setIsexception("0");
        filterEntity.setIsoverdue("0");//是否过期
        filterEntity.setAge("");//年龄
        filterEntity.setTemplateid("");//模版id
        filterEntity.setSex("");//性别
        dateStatus.setText("未选择");
        ageStatus.setText("未选择");
        genderStatus.setText("未选择");
        templateStatus.setText("未选择");
        exceptionSwitch.setChecked(false);
        overdueSwitch.setChecked(false);
    }

    @Override
    public void clickMyTextViewRight() {
        LogDebug.i("重置");
        resetFilter();
    }

    private void loadTemplates() {
        addSubscription(FollowUpApi.getTemplateList().subscribe(new TemplateListSubscriber(this)));
    }

    /**
     * Two fixed choices, with index 0 (男) preselected. The chosen item is handled by
     * GenderSelectListener.
     */
    private void initSexDialog() {
        ArrayList<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");
        sexDialog = new MaterialDialog.Builder(this)
                .title("选择性别")
                .items(genders)
                .itemsCallbackSingleChoice(0, new GenderSelectListener(this))
                .widgetColor(getResources().getColor(R.color.background_tab_pressed))
                .positiveText("选择")
                .build();
    }

    private void initDateDialog() {
        // The followup_date_picker layout is the dialog body. Only the confirm button has a
        // callback, FollowUpDateSelectCallback.
        dateDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.followup_date_picker, false)
                .title("随访开始时间")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new FollowUpDateSelectCallback(this))
                .build();
    }

    private void loadAges() {
        addSubscription(FollowUpApi.getFollowUpAgeBrackets().subscribe(new AgeBracketSubscriber(this)));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to the GrowingIO agent before it is dispatched by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_follow_up_begin_date:
                dateDialog.show();
                break;
            case R.id.ll_follow_up_patient_age:
                ageDialog.show();
                break;
            case R.id.ll_follow_up_patient_gender:
                sexDialog.show();
                break;
            case R.id.ll_follow_up_template:
                templateDialog.show();
                break;
            case R.id.btn_follow_up_filter:
                // Switch states are read only here, as "1" or "0", so toggling a switch changes
                // the entity only when this button is pressed.
                if(filterEntity != null) {
                    filterEntity.setIsexception(exceptionSwitch.isChecked()?"1":"0");
                    filterEntity.setIsoverdue(overdueSwitch.isChecked()?"1":"0");
                    startActivityForResult(FollowUpResultActivity.createIntent(this,filterEntity), REQUEST_RESULT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Keyed on resultCode. 505, set when the result screen is left with back, closes this
        // screen as well. 504 from 重新筛选 falls to default, which keeps this screen open with its
        // current choices.
        switch (resultCode){
            case REQUEST_RESULT:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back while any of the four dialogs is open dismisses all of them and consumes the key,
        // so the screen stays. Otherwise back goes to the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK && (dateDialog.isShowing()||ageDialog.isShowing()||sexDialog.isShowing()||templateDialog.isShowing())){
            dateDialog.dismiss();
            ageDialog.dismiss();
            templateDialog.dismiss();
            sexDialog.dismiss();
            return true;
        }
         return super.onKeyDown(keyCode,event);
    }
}
