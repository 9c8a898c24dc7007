/*
 * Shows the online-clinic switch and per-consultation price of one service item and sends changes
 * to the server. initParam reads the item from the "serviceItem" extra, and initView reads its
 * open flag and price, so initView depends on initParam having set it. Tapping the price row opens
 * OnlineClinicPriceSetting for a result. onActivityResult writes the chosen price back into the
 * item and the price text, and the submit button later posts the item's price and limit. The
 * switch posts its new state on its own and hides the settings when turned off.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.entities.req.UpdateServiceInfoEntity;
import com.peldenia.chcmu.entities.req.UpdateServiceSwitchEntity;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;

/**
 * 在线门诊设置
 */
public class OnlineClinicSettingActivity extends TitleBarActivity implements View.OnClickListener {
    private LinearLayout priceLayout;
    LinearLayout settingLayout;
    private TextView priceText;
    Button submitButton;
    CheckBox mCheckBox;
    DoctorPreServiceProductEntity serviceItem;
    /**
     * Request code for the price screen; RESULT_CODE_PRICE is a result code handled separately in
     * onActivityResult, whichever request it answers.
     */
    private static final int REQUEST_CODE_PRICE = 1000;
    public static final int RESULT_CODE_PRICE = 3;
    /**
     * Set when the price row opens the price screen and cleared by the switch; a data-less price
     * result falls back to the saved price only while it is cleared.
     */
    private boolean priceSettingOpened = false;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_online_clinic_setting, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            serviceItem = (DoctorPreServiceProductEntity) arguments.getSerializable("serviceItem");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("在线门诊");
        mCheckBox = (CheckBox) findViewById(R.id.mTogBtn);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        priceText = (TextView) findViewById(R.id.price_text);
        submitButton = (Button) findViewById(R.id.tijiao);
        submitButton.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        //设置一次咨询价格
        if (serviceItem.getIsopen().equals("1")) {
            mCheckBox.setChecked(true);
            if (!TextUtils.isEmpty(serviceItem.getPrice())) {
                priceText.setText(serviceItem.getPrice() + "元/次");
            } else {
                priceText.setText(serviceItem.getSprice() + "元/次");
            }
        } else {
            settingLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 在线门诊开关切换时
     */
    private void updateServiceSwitch(String isOpen){
        UpdateServiceSwitchEntity updateServiceSwitchEntity = new UpdateServiceSwitchEntity();
        updateServiceSwitchEntity.setSid(serviceItem.getSid());
        updateServiceSwitchEntity.setIsopen(isOpen);
        // Unlike the price submit, the switch update also sends the item's code, under the
        // "serviceproductopen" action.
        updateServiceSwitchEntity.setCode(serviceItem.getCode());
        Type type = new ServiceProductTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash()+ "/app/v1/duser", "serviceproductopen", updateServiceSwitchEntity, type, new OnlineClinicOpenHandler(this) );
    }

    /**
     * 在线门诊价格&人数设置
     */
    private void submitServiceInfo() {
        // Sends the price and limit held on serviceItem, not the text on screen, so the price
        // changes only after onActivityResult has stored it in the item.
        UpdateServiceInfoEntity entity = new UpdateServiceInfoEntity(serviceItem.getSid(), serviceItem.getPrice(), serviceItem.getLimitnum());
        Type type = new ResultTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/duser", "serviceproductmodifynew", entity, type, new OnlineClinicPriceSaveHandler(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceItem", serviceItem);
        switch (v.getId()) {
            case R.id.mTogBtn:
                // Turning the switch off hides the content right away; turning it on leaves
                // visibility unchanged here.
                priceSettingOpened = false;
                if ( ((CheckBox) v).isChecked()){
                    updateServiceSwitch("1");
                } else{
                    updateServiceSwitch("0");
                    //设置layout隐藏
                    setContentVisible(false);
                }
                break;
            case R.id.price_layout:
                priceSettingOpened = true;
                Intent startOnlineClinicPriceSetting = new Intent(this, OnlineClinicPriceSetting.class);
                // The price goes as a string extra and the item in the bundle under "serviceItem",
                // the two keys OnlineClinicPriceSetting.initParams reads.
                startOnlineClinicPriceSetting.putExtra(OnlineClinicPriceSetting.ARG_ADVISORY_PRICE,serviceItem.getPrice());
                startOnlineClinicPriceSetting.putExtras(bundle);
                startActivityForResult(startOnlineClinicPriceSetting, REQUEST_CODE_PRICE);
                break;
            case R.id.tijiao:
                submitServiceInfo();
                break;
            default:
                break;
        }
    }

    private void setContentVisible(boolean visible) {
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
        // The result code is checked before the request code; for code 3 the "image" extra has its
        // last character replaced by the unit text, which requires data to be present.
        switch (resultCode) {
            case RESULT_CODE_PRICE:
                String price = data.getStringExtra("image");
                if(price.length()>0){
                    priceText.setText(price.substring(0, price.length()-1) + "元");
                }
                break;
            default:
        }
        switch (requestCode) {
            case REQUEST_CODE_PRICE:
                if (data == null) {
                    // A data-less result with the flag cleared falls back to the price stored in
                    // preferences. A non-integer value is caught and leaves the item's price
                    // unchanged, and the content is shown either way.
                    if (!priceSettingOpened) {
                        String priceStr = PrefUtils.getString(this, OnlineClinicPriceSetting.SAVED_PRICE_KEY);
                        try {
                            int priceNum = Integer.parseInt(priceStr);
                            serviceItem.setPrice(String.valueOf(priceNum));
                            priceText.setText(String.valueOf(priceNum) + "元/次");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setContentVisible(true);
                    }
                } else {
                    // The result carries slider progress, so it is scaled back by 10: progress 15
                    // stores and shows 150.
                    int price = data.getIntExtra(OnlineClinicPriceSetting.ARG_ADVISORY_PRICE, 0) * 10;
                    serviceItem.setPrice(String.valueOf(price));
                    priceText.setText(String.valueOf(price) + "元/次");
                    setContentVisible(true);
                }
                break;
        }
    }
}
