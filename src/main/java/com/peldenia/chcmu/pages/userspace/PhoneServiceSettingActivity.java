/*
 * Edits a doctor's phone consultation service: whether it is open, its price, the call length
 * option and the online hours. initParam takes the DoctorPreServiceProductEntity from the
 * "serviceItem" extra and copies it into mBundle for the price screen. initView reflects isopen on
 * the toggle, and loadSettings fills the form from that entity. The price is picked in
 * DocPhoneServiceSettingActivity and comes back through onActivityResult; the fields price, time
 * and isopen hold the current edit. submitSetting and saveSetting send those values with the
 * online hours through ServiceProductApi.saveReservationCallOpen.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceProductApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * 电话-服务设置
 */
public class PhoneServiceSettingActivity extends TitleBarActivity implements View.OnClickListener {

    private LinearLayout priceLayout, settingLayout;
    private Button submitButton;
    CheckBox toggleButton;

    private TextView priceText;
    private RadioGroup serviceTimeGroup;
    private EditText onlineTimeEdit;

    private Bundle mBundle;
    DoctorPreServiceProductEntity serviceItem;
    /**
     * Open flag as text: "1" counts as open everywhere in this class, and any other value,
     * including the initial "", counts as closed.
     */
    String isopen = "";
    /**
     * Current edit values: price starts as the entity's price in loadSettings, and time is
     * assigned as a side effect of getTimeOptionId.
     */
    String price, time;

    boolean changed = false;

    /**
     * Request code for the price screen, matched in onActivityResult.
     */
    private static final int REQUEST_PRICE = 2000;

    @Override
    protected void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        // mBundle is created even without extras, so openPriceSetting can always add it to its
        // intent.
        mBundle = new Bundle();
        if (bundle != null) {
            serviceItem   = (DoctorPreServiceProductEntity) bundle.getSerializable("serviceItem");
            isopen = serviceItem.getIsopen();
            mBundle.putSerializable("serviceItem", serviceItem);
        }
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_phone_service_setting_activity, null);
    }

    @Override
    public void clickMyLeftView() {
        onBackPressed();
    }

    /**
     * An open service cannot be left while the label still shows the placeholder "未设置"; a prompt
     * asks for a price. Otherwise the activity finishes at once only if price, time and online
     * time all equal the entity's values, and any difference asks whether to save. A closed
     * service finishes without checks.
     */
    @Override
    public void onBackPressed() {
        if ("1".equals(isopen)) {
            if ("未设置".equals(priceText.getText().toString())) {
                DialogUtils.showPromptDialog(this, "提示",
                        "请设置价格", "确定", "取消", new ConfirmPriceClickListener(this),
                        new CloseServiceClickListener(this), true);
            } else if (price.equals(serviceItem.getPrice())&&time.equals(serviceItem.getServicedesc())&&
                    (onlineTimeEdit.getText().toString().equals(serviceItem.getOnlinetime())))
                finish();
            else {
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否保存本次编辑?").setCancelable(false)
                        .setPositiveButton("保存", new PhoneSettingDialogClickListener(this))
                        .setNegativeButton("不保存", new ExitDialogClickListener(this))
                        .show();
            }
        } else
            finish();

    }

    @Override
    public void initView() {
        super.initView();

        setMyActionBarTitle("电话咨询");

        toggleButton = (CheckBox) findViewById(R.id.mTogBtn);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceText = (TextView) findViewById(R.id.price_text);
        serviceTimeGroup = (RadioGroup) findViewById(R.id.rg_phone_service);
        submitButton = (Button) findViewById(R.id.tijiao);
        onlineTimeEdit = (EditText) findViewById(R.id.et_online_time);

        // The checked state is set before the listener is attached, so this initial value does not
        // reach ServiceSwitchListener.
        toggleButton.setChecked("1".equals(isopen));
        // Attached before loadSettings calls check, so that selection is delivered to
        // TimeChoiceListener.
        serviceTimeGroup.setOnCheckedChangeListener(new TimeChoiceListener(this));
        toggleButton.setOnCheckedChangeListener(new ServiceSwitchListener(this));

        loadSettings();
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // The error view is hidden before reloading so the refreshed form is not left behind it.
        hideErrorView();
        loadSettings();
    }

    final void saveSetting(boolean exit) {
        if (TextUtils.isEmpty(onlineTimeEdit.getText())) {
            onlineTimeEdit.setText("");
        }
        showLoadingView();
        // An empty price is sent as "0"; the exit flag is handed to ServiceOpenSubscriber with the
        // result.
        addSubscription(ServiceProductApi.saveReservationCallOpen(isopen, time,
                TextUtils.isEmpty(price) ? "0" : price, onlineTimeEdit.getText().toString()).subscribe(new ServiceOpenSubscriber(this, exit)));
    }

    /************************** 加载与初始化 **************************/
    final void openPriceSetting(String price) {
        // Sends the current price, step 1 and mBundle's serviceItem; the chosen price returns
        // under REQUEST_PRICE.
        Intent intent = new Intent(this, DocPhoneServiceSettingActivity.class);
        intent.putExtra("arg_phone_advisory_price", price);
        intent.putExtra("arg_phone_step", 1);
        intent.putExtras(mBundle);
        startActivityForResult(intent, REQUEST_PRICE);
    }

    private void loadSettings() {
        price=serviceItem.getPrice();

        if ("1".equals(isopen)) {
            setSettingVisible(true);

            // An empty or "0" price shows the placeholder; for example "30" shows "30元".
            priceText.setText(TextUtils
                    .isEmpty(serviceItem.getPrice())||"0".equals(serviceItem.getPrice())? "未设置"
                    : serviceItem.getPrice() + "元");
            priceText.setTextColor(getResources().getColor(TextUtils.isEmpty(serviceItem.getPrice()) ? R.color.gray_9 : R.color.theme_color));

            // The check also sets time; an entity with no service description selects the first
            // option with time "5".
            serviceTimeGroup.check(getTimeOptionId(serviceItem.getServicedesc()));

            onlineTimeEdit.setText(TextUtils.isEmpty(serviceItem.getOnlinetime()) ? "" : serviceItem.getOnlinetime());
        } else {
            priceText.setText("未设置");
            // A closed service shows the placeholder and selects the first option, which resets
            // time to "5".
            serviceTimeGroup.check(getTimeOptionId(""));
            setSettingVisible(false);
        }

        // Listeners are set after the fields are filled; a reload through retry simply sets the
        // same listener again.
        priceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * An empty description becomes "5". "5", "10", "15" and "20" map to rb_time_1 to rb_time_4.
     * Any other value is kept in time but selects rb_time_1, e.g. "15" gives rb_time_3, while "30"
     * gives rb_time_1 with time "30".
     */
    private int getTimeOptionId(String servicedesc) {
        int optionId = R.id.rb_time_1;
        if (TextUtils.isEmpty(servicedesc)) {
            time = "5";
        } else {
            time = servicedesc;
        }
        switch (time) {
            case "10": optionId = R.id.rb_time_2;
                break;
            case "15": optionId = R.id.rb_time_3;
                break;
            case "20": optionId = R.id.rb_time_4;
                break;
            case "5": optionId = R.id.rb_time_1;
                break;
        }
        return optionId;
    }

    final void setSettingVisible(boolean visible) {
        // The price row, settings block and submit button are always shown or hidden together.
        if (visible) {
            priceLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PRICE:
                LogDebug.i("price" + data);
                if (data != null) {
                    // A missing price reads as 0. The label then falls back to serviceItem's
                    // price, and so does price itself.
                    int resultPrice = data.getIntExtra("arg_phone_advisory_price", 0);
                    // For example a result of 50 sets price to "50" and the label to "50元" in the
                    // theme color. A result of 0 keeps the entity's price and turns the label
                    // gray.
                    price = resultPrice == 0 ? serviceItem.getPrice() : Integer.toString(resultPrice);
                    if (resultPrice == 0){
                        priceText.setText(TextUtils.isEmpty(serviceItem.getPrice())||"0".equals(serviceItem.getPrice()) ? "未设置" : serviceItem.getPrice() + "元");
                    }else{
                        priceText.setText(price + "元");
                    }
                    priceText.setTextColor(getResources().getColor(
                        resultPrice == 0 ? R.color.gray_9 : R.color.theme_color));
                }else{
                    // With no returned intent, price keeps its current value and only the label is
                    // reset from the entity.
                    priceText.setText(TextUtils.isEmpty(serviceItem.getPrice())||"0".equals(serviceItem.getPrice()) ? "未设置" : serviceItem.getPrice() + "元");
                    priceText.setTextColor(getResources().getColor(R.color.theme_color));
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the instrumentation agent first, then routed by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.price_layout:
                openPriceSetting(serviceItem.getPrice());
                break;

            case R.id.tijiao:
                submitSetting();
                break;
        }
    }

    final void submitSetting() {
        if (TextUtils.isEmpty(onlineTimeEdit.getText())) {
            onlineTimeEdit.setText("");
        }
        // The placeholder text covers both an empty and a "0" price, so a toast asks for a price
        // instead of sending. Otherwise the request matches saveSetting but reports to
        // ServiceCloseSubscriber.
        if (priceText.getText().toString().equals("未设置")) {
            ToastUtils.makeTextOnceShow(this,  "请设置咨询价格");
        } else {
            showLoadingView();
            addSubscription(ServiceProductApi.saveReservationCallOpen(isopen, time, TextUtils.isEmpty(price) ? "0" : price,
                    onlineTimeEdit.getText().toString()).subscribe(new ServiceCloseSubscriber(this)));
        }
    }
}
