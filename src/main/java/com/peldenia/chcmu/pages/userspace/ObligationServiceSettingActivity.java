/*
 * Shows and edits the schedule settings of one service item: an on/off switch, a start date, an
 * end date and a daily people limit. The item arrives as the serializable "serviceItem" extra.
 * setupViews copies its values into the text views and into the saved* snapshot, and onBackPressed
 * compares the texts against that snapshot to decide whether to ask about unsaved edits. Each edit
 * path writes back into a text view: showDatePicker for the start date, showEndDateChooser for the
 * end date, and a result from ObligationServiceSetting for the people count. submitSettings then
 * reads those texts, validates them and hands a FreeServiceClinicsetting to postClinicSetting,
 * which the switch also uses with only the open flag set.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.live.util.DateUtil;
import com.norrivia.view.datepicker.DatePickerDialog;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.entities.FreeServiceClinicsetting;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 图文义诊时间设置
 */
public class ObligationServiceSettingActivity extends TitleBarActivity implements View.OnClickListener{
    /**
     * Fragment tags passed to the show calls of the start-date picker and the end-date chooser.
     */
    public static final String DATE_PICKER_TAG = "datepicker";
    public static final String DATA_CHOOSE_DIALOG_TAG = "data_choose_dialog";
    /**
     * Switch that opens or closes the service; onClick posts its new state at once, and
     * onBackPressed checks for unsaved edits only while it is checked.
     */
    CheckBox mCheckBox;
    private LinearLayout settingLayout;
    private LinearLayout startDateLayout;
    private LinearLayout endDateLayout;
    private LinearLayout peopleCountLayout;
    /**
     * Package-visible date texts hold yyyy-MM-dd strings or unlimitedDateLabel, and they are where
     * submitSettings and onBackPressed read the chosen dates from.
     */
    TextView startDateText;
    TextView endDateText;
    private TextView peopleCountText;
    private Button submitButton;
    /**
     * Shown in the end-date field when the item has a start date but no end date; submitSettings
     * turns it back into an empty end date before sending.
     */
    private final String unlimitedDateLabel = "不限日期" ;
    /**
     * Inclusive bounds for the daily people limit checked in submitSettings.
     */
    private final int minPeopleCount = 1;
    private final int maxPeopleCount = 99;
    /**
     * Item passed in as the "serviceItem" extra; its sid identifies every setting this screen
     * posts.
     */
    DoctorPreServiceProductEntity serviceItem;
    private static final int REQUEST_CODE_PEOPLE_COUNT = 1000;
    boolean edited = false;
    /**
     * Snapshot of the texts as loaded in setupViews, in the same display form including the unit
     * suffix, so onBackPressed can detect edits by plain string comparison.
     */
    private String savedStartDate = "";
    private String savedEndDate = "";
    private String savedPeopleCount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // serviceItem stays null when the intent has no extras, and setupViews then leaves every
       // field empty.
       Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            serviceItem = (DoctorPreServiceProductEntity) arguments.getSerializable("serviceItem");
        }
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_obligation_setting_activity,null);
    }

    @Override
    public void onBackPressed() {
        // With the switch on and no dates stored on the item, the prompt offers to go set dates.
        // With dates stored, it asks whether to save only when one of the three texts differs from
        // its snapshot. With the switch off the screen just closes.
        boolean checked = mCheckBox.isChecked();
        String startDate = startDateText.getText().toString();
        String endDate = endDateText.getText().toString();
        String peopleCount = peopleCountText.getText().toString();
        if (checked) {
            // Checks the stored item, not the texts, so a date picked but not yet saved still
            // counts as unset here.
            if (TextUtils.isEmpty(serviceItem.getStartdate()) && TextUtils.isEmpty(serviceItem.getEnddate())) {
                DialogUtils.showPromptDialog(this, "消息", "您还没有设置日期哟~\n确定要返回吗？",
                        "去设置",
                        "直接返回",
                        new ObligationServiceDismissClickListener(this),
                        new ObligationServiceCloseSettingClickListener(this), false);
            } else {
                // Example: a loaded limit of "5人" changed to "8人" makes peopleCount differ from
                // savedPeopleCount and triggers the save prompt.
                if (!startDate.equals(savedStartDate) || !endDate.equals(savedEndDate) || !peopleCount.equals(savedPeopleCount)) {
                    DialogUtils.showPromptDialog(this, "提示", "是否保存本次编辑",
                            "保存",
                            "不保存",
                            new ObligationServiceFinishDialogListener(this),
                            new ObligationServiceExitClickListener(this), false);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    private void setupViews() {
        mCheckBox = (CheckBox) findViewById(R.id.mTogBtn);
        settingLayout = (LinearLayout) findViewById(R.id.ll_setting_layout);
        startDateLayout = (LinearLayout) findViewById(R.id.ll_start_date);
        endDateLayout = (LinearLayout) findViewById(R.id.ll_end_date);
        peopleCountLayout = (LinearLayout) findViewById(R.id.ll_every_people_count);
        startDateText = (TextView) findViewById(R.id.tv_start_date);
        endDateText = (TextView) findViewById(R.id.tv_end_date);
        peopleCountText = (TextView) findViewById(R.id.tv_limit_people_count);
        submitButton = (Button) findViewById(R.id.tijiao);
        // One click handler serves the switch, the submit button and the three rows; onClick tells
        // them apart by view id.
        submitButton.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        peopleCountLayout.setOnClickListener(this);

        if (serviceItem != null) {
            //设置开关状况
            if (serviceItem.getIsopen().equals("1")) {
                setSettingVisible(true);
                mCheckBox.setChecked(true);
            } else {
                setSettingVisible(false);
            }
            //设置startDate endDate peopleCount
            //设置开始日期
            if (!TextUtils.isEmpty(serviceItem.getStartdate())) {
                String startDateStr = "";
                try {
                    // Stored dates are millisecond timestamps in string form; if parsing fails,
                    // the field and its snapshot both become empty.
                    startDateStr = DateUtil.getYYYYMMDD(new Date(Long.parseLong(serviceItem.getStartdate())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                savedStartDate = startDateStr;
                startDateText.setText(startDateStr);
            }
            //设置截止日期
            if (!TextUtils.isEmpty(serviceItem.getEnddate())) {
                String endDateStr = "";
                try {
                    endDateStr = DateUtil.getYYYYMMDD(new Date(Long.parseLong(serviceItem.getEnddate())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                savedEndDate = endDateStr;
                endDateText.setText(endDateStr);
            } else if (TextUtils.isEmpty(serviceItem.getEnddate()) && !TextUtils.isEmpty(serviceItem.getStartdate())) {
                savedEndDate = unlimitedDateLabel;
                endDateText.setText(unlimitedDateLabel);
            }
            //设置人数
            if (!TextUtils.isEmpty(serviceItem.getLimitnum())) {
                // The snapshot gets the same unit suffix as the text, so an unchanged value
                // compares equal in onBackPressed.
                savedPeopleCount = serviceItem.getLimitnum() + "人";
                peopleCountText.setText(serviceItem.getLimitnum() + "人");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("图文义诊");
    }

    @Override
    public void clickMyLeftView() {
        onBackPressed();
    }

    /**
     * 校验截止日期是否已过
     */
    private boolean isEndDateNotExpired(String date) {
        // An empty date counts as not expired, which is the unlimited case after submitSettings
        // clears it; an unparseable date counts as expired.
        if (!TextUtils.isEmpty(date)) {
            String datePattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
            Date parsedDate = null;
            try {
                parsedDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            // The parsed time is local midnight of that day, so the date stays valid for the 24
            // hours after it starts. Example: today's date is at most 24 hours old and passes;
            // yesterday's date is more than 24 hours old at any moment after today's midnight and
            // fails.
            long dateMillis = parsedDate.getTime();
            long currentMillis = System.currentTimeMillis();
            if (currentMillis - dateMillis > 24 * 3600 * 1000) {
                return false;
            }
        }
        return true;
    }

    final void submitSettings() {
        String startDate = startDateText.getText().toString();
        String endDate = endDateText.getText().toString();
        String peopleCount = peopleCountText.getText().toString();
        // All three fields must be filled; the end field counts as filled when it shows
        // unlimitedDateLabel.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(peopleCount)) {
            if (endDate.equals(unlimitedDateLabel)) {
                endDate = "";
            }
            if(isEndDateNotExpired(endDate)) {
                // Drops the one-character unit suffix added wherever the count is displayed, so
                // the text must be digits plus that suffix. For example, "12人" becomes "12" and
                // parses to 12, which lies inside 1 to 99.
                peopleCount = peopleCount.substring(0, peopleCount.length() - 1);
                Integer peopleCountNum = Integer.parseInt(peopleCount);
                if (peopleCountNum < minPeopleCount || peopleCountNum > maxPeopleCount) {
                    ToastUtils.makeTextOnceShow(this, "保存失败，超出每日人数选择范围（1-99）");
                } else {
                    // Only sid, dates and limit are set; the start date is sent in its displayed
                    // yyyy-MM-dd form, and an empty end date stands for no end.
                    FreeServiceClinicsetting clinicsetting = new FreeServiceClinicsetting();
                    clinicsetting.setSid(serviceItem.getSid());
                    clinicsetting.setStartdate(startDate);
                    clinicsetting.setEnddate(endDate);
                    clinicsetting.setLimitnum(peopleCount);
                    postClinicSetting(clinicsetting);
                }
            } else {
                ToastUtils.makeTextOnceShow(this, "亲～截止日期应是今天或今天以后");
            }
        } else {
            ToastUtils.makeText(getBaseContext(), "保存失败~所有选项都要选择哟！");
        }
    }

    final void postClinicSetting(FreeServiceClinicsetting clinicsetting) {
        // The type token gives the response type the post parses into; the handler receives both
        // this activity and the setting that was sent.
        Type type = new ObligationServiceResultTypeToken(this).getType();
        // Shared by submitSettings and the switch in onClick, each sending a different subset of
        // fields under the "servicefreeclinicsetting" action.
        httpPost(ApiUrls.getApiUrlWithSlash()+ "/app/v1/duser", "servicefreeclinicsetting", clinicsetting, type, new ObligationSettingSaveHandler(this, clinicsetting) );
    }

    /**
     * call this method to show end date choose dialog.
     */
    private void showEndDateChooser() {
        // The end date uses its own chooser rather than showDatePicker; its pick comes back
        // through ObligationDatePickListener, which holds this activity.
        ObligationDateChoose dateChoose = new ObligationDateChoose();
        dateChoose.setListener(new ObligationDatePickListener(this));
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment dialog = dateChoose;
        // The chooser is held as a DialogFragment, so the instanceof test passes and the dialog is
        // shown through VdsAgent.showDialogFragment.
        if (!(dateChoose instanceof DialogFragment)) {
            dialog.show(fragmentManager,DATA_CHOOSE_DIALOG_TAG);
        } else {
            VdsAgent.showDialogFragment(dialog, fragmentManager, DATA_CHOOSE_DIALOG_TAG);
        }
    }

    final void showDatePicker(TextView dateText) {
        Calendar calendar = Calendar.getInstance();
        DateRangeChangeListener onDateTimeChangedListener = new DateRangeChangeListener(this,dateText);
        DatePickerDialog dateDialog = DatePickerDialog.newDateInstance(true);
        dateDialog.setOnDateTimeChangedListener(onDateTimeChangedListener);
        // Only dates in the current or the next calendar year can be picked; the dialog starts at
        // now unless the field already holds a date.
        dateDialog.setYearRange(calendar.get(Calendar.YEAR),calendar.get(Calendar.YEAR)+1);
        dateDialog.setNow();
        String savedDate = dateText.getText().toString();
        if (!TextUtils.isEmpty(savedDate)) {
            //已有的startDate endDate
            String[] parts = savedDate.split("-");
            if (parts.length == 3) {
                String yearStr = parts[0];
                String monthStr = parts[1];
                String dayStr = parts[2];
                calendar.set(Calendar.YEAR,Integer.valueOf(yearStr));
                // Calendar months are zero-based, so a month part of "03" becomes 2; the time of
                // day stays that of the moment the picker opened.
                calendar.set(Calendar.MONTH,Integer.valueOf(monthStr) - 1);
                calendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(dayStr));
                dateDialog.setTimeDetail(calendar.getTimeInMillis());
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment dialog = dateDialog;
        if (!(dateDialog instanceof DialogFragment)) {
            dialog.show(fragmentManager,DATE_PICKER_TAG);
        } else {
            VdsAgent.showDialogFragment(dialog, fragmentManager, DATE_PICKER_TAG);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceItem", serviceItem);
        switch (v.getId()) {
            case R.id.mTogBtn:
                boolean checked = ((CheckBox) v).isChecked();
                // Toggling posts only the sid and the new open flag ("1" or "0"); the dates and
                // limit on screen are not sent.
                if (checked){
                    FreeServiceClinicsetting freeServiceClinicsetting = new FreeServiceClinicsetting();
                    freeServiceClinicsetting.setIsopen("1");
                    freeServiceClinicsetting.setSid(serviceItem.getSid());
                    postClinicSetting(freeServiceClinicsetting);
                }else{
                    FreeServiceClinicsetting freeServiceClinicsetting = new FreeServiceClinicsetting();
                    freeServiceClinicsetting.setIsopen("0");
                    freeServiceClinicsetting.setSid(serviceItem.getSid());
                    postClinicSetting(freeServiceClinicsetting);
                }
                break;
            case R.id.tijiao:
                submitSettings();
                break;
            case R.id.ll_start_date:
                showDatePicker(startDateText);
                break;
            case R.id.ll_end_date:
                showEndDateChooser();
                break;
            case R.id.ll_every_people_count:
                String limitPeopleCountText = peopleCountText.getText().toString();
                // Passes the current count without its unit suffix, or an empty string when none
                // is set, to ObligationServiceSetting along with the item.
                String savedPeopleCount = TextUtils.isEmpty(limitPeopleCountText) ? "" : limitPeopleCountText.substring(0, limitPeopleCountText.length() - 1);
                Intent showServiceSettingIntent = new Intent(this, ObligationServiceSetting.class);
                Bundle args = new Bundle();
                args.putSerializable("arg_obligation_item", serviceItem);
                args.putString("arg_obligation_people_count", savedPeopleCount);
                showServiceSettingIntent.putExtras(args);
                startActivityForResult(showServiceSettingIntent, REQUEST_CODE_PEOPLE_COUNT);
                break;
            default:
                break;
        }
    }

    /**
     * 控制设置栏目layout的visibility属性
     */
    final void setSettingVisible(boolean visible) {
        // The settings block and the submit button are shown or hidden together.
        if (visible) {
            settingLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            settingLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PEOPLE_COUNT:
                // Any non-null result is applied, whatever the result code. A missing count extra
                // gives 0, shown as "0人", which submitSettings then rejects as below the minimum
                // of 1.
                if (data != null) {
                    int peopleCount = data.getIntExtra("arg_obligation_people_count", 0);
                    peopleCountText.setText(String.valueOf(peopleCount) + "人");
                    // Setting a count also reveals the settings block, even if it was hidden.
                    setSettingVisible(true);
                }
                break;
        }
    }
}
