/*
 * Screen for the phone consultation service. It has a switch for whether the service is open and a
 * row that leads to TimePlanSettingActivity for its hours. initView reads the open state from the
 * service item passed in, then starts two requests: one for the weekday plans and one for the
 * per-date schedule. Each result only marks the hours as set and picks the repeat mode, and a
 * weekly plan with hours wins in either arrival order. Edits come back through onActivityResult as
 * plan objects. Submitting either closes the service, or saves those plans and then opens it.
 * mHandler receives the numbered messages 1, 2 and 3 for the follow-up steps.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceProductApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.entities.ProductPlanTimeEntity;
import com.peldenia.chcmu.entities.ProductPlanTimeRepeatEntity;
import com.peldenia.chcmu.entities.ServicProductPhonePlanEntity;
import com.peldenia.chcmu.entities.ServicProductScheduleEntity;
import com.peldenia.chcmu.entities.req.UpdateServiceSwitchEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电话咨询: opens or closes the phone service and sets the hours it takes calls, either per date or
 * by weekday on repeat (edited in TimePlanSettingActivity).
 */
public class PhoneArrangementActivity1 extends TitleBarActivity {

    /**
     * Request code for TimePlanSettingActivity; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_TIME_PLAN = 1;

    /**
     * Receives messages 1 (from onBackPressed) and 2 or 3 (from savePhoneSchedule); what each one
     * does is decided in PhoneArrangementHandler.
     */
    final Handler mHandler = new PhoneArrangementHandler(this);
    CheckBox mCheckBox;
    DoctorPreServiceProductEntity serviceItem;

    private View arrangementView;
    private TextView arrangementStatusText;
    /**
     * Read from the "phoneArray" extra and passed on unchanged to TimePlanSettingActivity; nothing
     * in this class reads its contents.
     */
    private String[] phoneTimes;
    /**
     * Stays null until a loaded plan, a loaded schedule or an editor result sets it; openTimePlan
     * sends LOOP_NONE in place of null.
     */
    private String isLoop;
    /**
     * Per-date hours returned by the editor; they are saved only when isLoop is LOOP_DATE.
     */
    private ProductPlanTimeEntity planEntity;
    /**
     * Weekday hours returned by the editor; they are saved whenever the per-date branch in
     * savePhoneSchedule does not apply.
     */
    private ProductPlanTimeRepeatEntity planRepeatEntity;
    /**
     * Set from the editor's result and handed back to the editor on the next open; it is 0 until
     * then.
     */
    private int selectDateOrWeek;
    /**
     * Becomes true when any loaded plan or schedule has hours, or when the editor reports them. It
     * drives the status text and decides whether submitting asks for confirmation first.
     */
    private boolean dataSetted;
    /**
     * Set only from editor results and never cleared; while true and the switch is on, back asks
     * before leaving.
     */
    private boolean dataChanged;

    @Override
    protected void initParam() {
        super.initParam();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When extras are missing, serviceItem and phoneTimes stay null, and loadArrangement
            // then returns without loading.
            serviceItem = (DoctorPreServiceProductEntity) extras.getSerializable(NewMyServiceActivity.EXTRA_SERVICE_ITEM);
            phoneTimes = extras.getStringArray("phoneArray");
        }
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_phone_arrangement, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("电话咨询");
        mCheckBox = (CheckBox) findViewById(R.id.phone_arrangement_switch);
        arrangementView = findViewById(R.id.phone_arrangement_schedule);
        arrangementStatusText = (TextView) findViewById(R.id.phone_arrangement_status);
        arrangementView.setOnClickListener(new PhoneTimePlanClickListener(this));
        findViewById(R.id.phone_arrangement_submit).setOnClickListener(new PhoneArrangeSubmitClickListener(this));

        // Only the exact string "1" counts as open; any other value, or no service item, starts
        // the switch off.
        boolean open = serviceItem != null && "1".equals(serviceItem.getIsopen());
        mCheckBox.setChecked(open);
        // Applied by hand because the listener is attached only afterwards, so the setChecked call
        // above does not reach it.
        setArrangementChecked(open);
        mCheckBox.setOnCheckedChangeListener(new PhoneServiceCheckListener(this));
        // Loading comes last, after arrangementStatusText is found, because both bind methods
        // write to it.
        loadArrangement();
    }

    private void loadArrangement() {
        if (serviceItem == null) {
            return;
        }
        showLoadingView();
        // Both requests are started together, so their replies can arrive in either order.
        addSubscription(ServiceProductApi.getPhonePlanList(serviceItem.getSid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhonePlanSubscriber(this)));
        addSubscription(ServiceProductApi.getScheduleList(NewMyServiceActivity.TYPE_PHONE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhoneScheduleSubscriber(this)));
    }

    /**
     * The weekday plans; any plan with hours makes the weekly repeat the current mode.
     */
    final void bindPhonePlans(ServicProductPhonePlanEntity.ServicProductPhonePlan[] plans) {
        // A null array leaves the mode, the flag and the status text unchanged.
        if (plans == null) {
            return;
        }
        for (ServicProductPhonePlanEntity.ServicProductPhonePlan plan : plans) {
            // A plan whose times are null or empty is skipped, and one plan with times is enough.
            // Example: if only the second of three plans has times, the mode is still LOOP_REPEAT.
            if (plan.getTimes() != null && !plan.getTimes().isEmpty()) {
                isLoop = TimePlanSettingActivity.LOOP_REPEAT;
                dataSetted = true;
            }
        }
        showArrangementStatus();
    }

    /**
     * The per-date schedule; used when no weekly plan is set.
     */
    final void bindSchedule(ServicProductScheduleEntity schedule) {
        // Skipped once a weekly plan has set LOOP_REPEAT. If the schedule arrives first and sets
        // LOOP_DATE, a later weekly plan with hours still overwrites it.
        if (schedule == null || schedule.getData() == null || TimePlanSettingActivity.LOOP_REPEAT.equals(isLoop)) {
            return;
        }
        for (ServicProductScheduleEntity.ProductSchedule day : schedule.getData()) {
            if (day.getValue() != null && !day.getValue().isEmpty()) {
                isLoop = TimePlanSettingActivity.LOOP_DATE;
                dataSetted = true;
            }
        }
        showArrangementStatus();
    }

    private void showArrangementStatus() {
        arrangementStatusText.setText(dataSetted ? "已设置" : "未设置");
    }

    final void setArrangementChecked(boolean checked) {
        // GONE hides the hours row while the service is off, so the editor can be opened only
        // while the switch is on.
        arrangementView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    final void openTimePlan() {
        Intent intent = new Intent(this, TimePlanSettingActivity.class);
        // serviceItem must be non-null here, and updateServiceState needs it as well.
        intent.putExtra(TimePlanSettingActivity.EXTRA_RID, serviceItem.getRid());
        intent.putExtra(TimePlanSettingActivity.EXTRA_SID, serviceItem.getSid());
        intent.putExtra(TimePlanSettingActivity.EXTRA_PRICE, serviceItem.getPrice());
        // Example: before any load or edit, isLoop is null and the editor receives LOOP_NONE.
        intent.putExtra(TimePlanSettingActivity.EXTRA_IS_LOOP, isLoop == null ? TimePlanSettingActivity.LOOP_NONE : isLoop);
        // Either plan may still be null. Both are sent so the editor can start from the last
        // version it returned.
        intent.putExtra(TimePlanSettingActivity.EXTRA_PLAN_ENTITY, planEntity);
        intent.putExtra(TimePlanSettingActivity.EXTRA_PLAN_REPEAT_ENTITY, planRepeatEntity);
        intent.putExtra(TimePlanSettingActivity.EXTRA_SELECT_DATE_OR_WEEK, selectDateOrWeek);
        intent.putExtra("phoneArray", phoneTimes);
        startActivityForResult(intent, REQUEST_TIME_PLAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a result without data leaves the state as it was.
        if (requestCode != REQUEST_TIME_PLAN || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Takes the editor's mode as returned, and becomes null if the editor sends none.
        isLoop = data.getStringExtra(TimePlanSettingActivity.EXTRA_DATA_IS_LOOP);
        // The single result extra carries either kind of plan. Only the field of the matching type
        // is replaced, and the other field keeps its old value.
        Object plan = data.getSerializableExtra(TimePlanSettingActivity.EXTRA_DATA_TIME_REPEAT);
        if (plan instanceof ProductPlanTimeEntity) {
            planEntity = (ProductPlanTimeEntity) plan;
        } else if (plan instanceof ProductPlanTimeRepeatEntity) {
            planRepeatEntity = (ProductPlanTimeRepeatEntity) plan;
        }
        selectDateOrWeek = data.getIntExtra(TimePlanSettingActivity.EXTRA_SELECT_DATE_OR_WEEK, 0);
        // Either flag being true means the hours are set. If both are false the flag is cleared,
        // even when hours were loaded earlier.
        dataSetted = data.getBooleanExtra(TimePlanSettingActivity.EXTRA_DATA_SELECT_STATUS, false)
                || data.getBooleanExtra(TimePlanSettingActivity.EXTRA_DATA_SETTED, false);
        // Once true it stays true, so a later result that reports no change does not clear it.
        dataChanged = dataChanged || data.getBooleanExtra(TimePlanSettingActivity.EXTRA_DATA_IS_CHANGED, false);
        showArrangementStatus();
    }

    /**
     * Switched off closes the service; switched on saves the hours, then opens it.
     */
    final void submitArrangement() {
        if (!mCheckBox.isChecked()) {
            // When the switch is off, the service is closed by sending isopen "0" with finish set
            // to true, and no hours are saved.
            updateServiceState("0", true);
        } else if (!dataSetted) {
            // When the switch is on but no hours are set, a dialog asks first; its two listeners
            // handle opening anyway or leaving.
            showPromptDialog("提示", "您还没有设置接听电话的时间，患者暂时无法预约。确定开通吗？", "确定开通", "退出",
                    new ConfirmDialogPositiveListener(this), new CloseMessageClickListener(this));
        } else {
            savePhoneSchedule(true);
        }
    }

    /**
     * Saves the edited hours; with nothing edited the service is only opened. update closes the
     * page once the service is open.
     */
    final void savePhoneSchedule(boolean update) {
        // The per-date branch needs both the LOOP_DATE mode and a per-date plan. Any other mode,
        // including null, falls through to the weekly plan if one exists.
        if (TimePlanSettingActivity.LOOP_DATE.equals(isLoop) && planEntity != null) {
            showLoadingView();
            addSubscription(ServiceProductApi.saveSchedule(planEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ArrangementSaveSubscriber(this, update)));
        } else if (planRepeatEntity != null) {
            showLoadingView();
            // Weekly saves report to ArrangementSettingSubscriber, and per-date saves report to
            // ArrangementSaveSubscriber; both receive update.
            addSubscription(ServiceProductApi.saveRepeatSchedule(planRepeatEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ArrangementSettingSubscriber(this, update)));
        } else {
            // With nothing to save, no request is made: message 3 is sent when update is true and
            // message 2 otherwise.
            mHandler.sendEmptyMessage(update ? 3 : 2);
        }
    }

    final void updateServiceState(String isopen, boolean finish) {
        showLoadingView();
        // The switch request is built from the service's sid and code plus the isopen value the
        // caller passes, such as "0" to close.
        UpdateServiceSwitchEntity entity = new UpdateServiceSwitchEntity();
        entity.setSid(serviceItem.getSid());
        entity.setCode(serviceItem.getCode());
        entity.setIsopen(isopen);
        // finish is passed to ProductOpenSubscriber for two of its parameters.
        addSubscription(ServiceProductApi.updateServiceSwitch(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProductOpenSubscriber(this, isopen, finish, finish)));
    }

    /**
     * Leaving with edited hours asks to submit them or to close the service.
     */
    @Override
    public void onBackPressed() {
        // Asks only when the hours were changed and the switch is still on; otherwise the screen
        // leaves without a dialog.
        if (dataChanged && mCheckBox.isChecked()) {
            showPromptDialog("提示", "排程已修改，是否提交？", "提交", "关闭服务",
                    new DialogConfirmClickListener(this), new DialogCancelClickListener(this));
        } else {
            // super.onBackPressed is never called. Leaving is left to the handler's message 1.
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void clickMyLeftView() {
        // The title-bar back arrow follows the same path as the hardware back key, including the
        // dialog.
        onBackPressed();
    }
}
