/*
 * Lets a doctor view and edit a real-time phone consultation service, made up of an on/off switch,
 * a per-minute price and a free-text service description. initParam reads the
 * DoctorPreServiceProductEntity from the "serviceItem" extra and copies it into mBundle;
 * refreshServiceView then builds the screen from that entity and the isopen flag. Price editing is
 * delegated to DocPhoneServiceSettingActivity, and its result replaces the price field and the
 * priceText label. submitOnlineService sends isopen, the description and that price through
 * ServiceProductApi.saveRlPhone. onBackPressed compares the edited values with the entity and asks
 * whether to save before leaving.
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
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceProductApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.entities.req.UpdateServiceSwitchEntity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealTimePhoneSettingActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Request code for DocPhoneServiceSettingActivity; onActivityResult only handles results that
     * carry this code.
     */
    private static final int REQUEST_PHONE_SETTING = 2000;
    DoctorPreServiceProductEntity serviceProduct;
    CheckBox toggleCheckBox;
    private LinearLayout settingLayout;
    private LinearLayout priceLayout;
    private TextView priceText;
    private EditText onlineTimeEdit;
    private TextView instructionText;
    private Button submitButton;

    /**
     * Current edited price as a string. refreshServiceView resets it from the entity,
     * onActivityResult replaces it, and both submitOnlineService and the unsaved-changes check in
     * onBackPressed read it.
     */
    private String price;
    private String defaultPrice = "";
    /**
     * Carries the same "serviceItem" entity on to the price-setting page in openPriceSetting.
     */
    private Bundle mBundle;

    /**
     * Only the exact value "1" counts as open anywhere in this class; any other value, including
     * the empty default, is treated as closed.
     */
    String isopen = "";

    @Override
    protected void initParam() {
        super.initParam();
        Bundle extras = getIntent().getExtras();
        mBundle = new Bundle();
        if (extras != null) {
            serviceProduct = (DoctorPreServiceProductEntity) extras.getSerializable("serviceItem");
            isopen = serviceProduct.getIsopen();
            mBundle.putSerializable("serviceItem", serviceProduct);
        }
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_real_time_phone_setting_activity, null);

    }

    @Override
    public void clickMyLeftView() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only an open service shows editable fields, so a closed one finishes without any check.
        if ("1".equals(isopen)) {
            // Dirty check against the saved entity. For example, if the entity price is "5" and
            // the price page returned 8, price is "8", the comparison fails and the save prompt
            // appears.
            if (!price.equals(serviceProduct.getPrice()) || !onlineTimeEdit.getText().toString().equals(serviceProduct.getServicedesc())) {
                // setCancelable(false) means the dialog can only be closed by choosing 保存 (save)
                // or 不保存 (don't save).
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否保存本次编辑?")
                        .setCancelable(false)
                        .setPositiveButton("保存", new RealTimeSettingClickListener(this))
                        .setNegativeButton("不保存", new RealTimeExitClickListener(this))
                        .show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("实时电话服务");
        toggleCheckBox = (CheckBox) findViewById(R.id.mTogBtn);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceText = (TextView) findViewById(R.id.price_text);
        onlineTimeEdit = (EditText) findViewById(R.id.et_online_time);
        instructionText = (TextView) findViewById(R.id.tv_service_instruction);
        submitButton = (Button) findViewById(R.id.tijiao);

        // The initial state is set before the listener is attached, so restoring it does not fire
        // RealTimeSwitchListener.
        toggleCheckBox.setChecked("1".equals(isopen));
        toggleCheckBox.setOnCheckedChangeListener(new RealTimeSwitchListener(this));
        refreshServiceView();
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // Retry rebuilds the views from the serviceProduct already held in memory; nothing is
        // reloaded.
        hideErrorView();
        refreshServiceView();
    }

    /**
     * 更新实时电话服务的开关状态
     */
    final void updateServiceSwitch(final boolean open) {
        // The request takes its state from the isopen field; the open argument is only handed to
        // RealTimeOpenSubscriber.
        UpdateServiceSwitchEntity entity = new UpdateServiceSwitchEntity();
        entity.setIsopen(isopen);
        entity.setSid(serviceProduct.getSid());

        showLoadingView();
        // The network call runs on the IO scheduler and its results are delivered on the main
        // thread, so the subscriber can touch views.
        addSubscription(
                ServiceProductApi.updateServiceSwitch(entity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RealTimeOpenSubscriber(this, open)));
    }

    /**
     * 打开设置实时电话咨询价格页面
     *
     * @param price 原有价格
     */
    final void openPriceSetting(String price) {
        Intent intent = new Intent(this, DocPhoneServiceSettingActivity.class);
        // The current price goes under "arg_phone_advisory_price"; the result comes back under the
        // same key as an int.
        intent.putExtra("arg_phone_advisory_price", price);
        intent.putExtra("arg_phone_step", 1);
        intent.putExtras(mBundle);
        startActivityForResult(intent, REQUEST_PHONE_SETTING);
    }

    private void refreshServiceView() {
        // Each refresh discards any price returned from the price page and falls back to the saved
        // entity price.
        price = serviceProduct.getPrice();
        if ("1".equals(isopen)) {
            setPriceVisible(true);
            // An empty entity price shows "未设置" (not set) in gray. A price such as "30" shows
            // "30元/分钟" in the theme color.
            priceText.setText(TextUtils.isEmpty(serviceProduct.getPrice()) ? "未设置" : serviceProduct.getPrice() + "元/分钟");
            priceText.setTextColor(getResources().getColor(TextUtils.isEmpty(serviceProduct.getPrice()) ? R.color.gray_9 : R.color.theme_color));
            onlineTimeEdit.setText(serviceProduct.getServicedesc());
        } else {
            // The closed branch resets only the text; the label color keeps whatever it had
            // before.
            priceText.setText("未设置");
            setPriceVisible(false);
        }
        // The listeners are re-set on every refresh; setting a listener again replaces the
        // previous one, so retries do not stack handlers.
        instructionText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The price row, the settings block and the submit button are always shown or hidden together.
     */
    final void setPriceVisible(boolean visible) {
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
        // A cancelled price page leaves both the price and the label unchanged.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case REQUEST_PHONE_SETTING:
                LogDebug.i("price" + data);
                if (data != null) {
                    // A missing extra defaults to 0, which is shown as not set. For example, p=0
                    // gives price "0" and a gray "未设置", while p=12 gives "12元/分钟".
                    int p = data.getIntExtra("arg_phone_advisory_price", 0);
                    price = Integer.toString(p);
                    priceText.setText(p == 0 ? "未设置" : price + "元/分钟");
                    priceText.setTextColor(getResources().getColor(p == 0 ? R.color.gray_9 : R.color.theme_color));
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_service_instruction://显示服务说明
                ShareWebViewActivity.startWeb(this, serviceProduct.getServiceinstruction());
                break;
            case R.id.price_layout://设置价格
                // Passes the entity's saved price, not the edited price field.
                openPriceSetting(serviceProduct.getPrice());
                break;
            case R.id.tijiao:
                submitOnlineService();
                break;
            default:
                break;
        }
    }

    /**
     * 保存实时电话的描述与价格
     */
    final void submitOnlineService() {
        if (TextUtils.isEmpty(onlineTimeEdit.getText())) {
            onlineTimeEdit.setText("");
        }

        // The check reads the displayed label, so either an empty entity price or a zero result
        // from the price page blocks submission.
        if (priceText.getText().toString().equals("未设置")) {
            ToastUtils.makeTextOnceShow(this, "请设置咨询价格");
            return;
        }
        showLoadingView();
        // Unlike updateServiceSwitch, no schedulers are applied here, so threading depends on what
        // saveRlPhone returns.
        addSubscription(ServiceProductApi.saveRlPhone(isopen, serviceProduct.getRid(), serviceProduct.getSid(), onlineTimeEdit.getText().toString(), price).subscribe(new RealTimeCloseSubscriber(this)));
    }
}
