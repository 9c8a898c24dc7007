/*
 * Settings screen for the doctor's picture-and-text service. It reads a
 * DoctorPreServiceProductEntity passed as "serviceItem", shows its open state, price and daily
 * limit, and lets the doctor toggle the service, edit values in DocServiceSetting and submit them.
 * The toggle posts the new open state at once, while price and count edits come back through
 * onActivityResult, are written into serviceItem and set settingsChanged when they differ.
 * Submitting posts serviceItem's sid, price and limit. Pressing back with the switch on and
 * changed settings first asks whether to save.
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
import com.norrivia.base.utils.DialogUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.entities.req.UpdateServiceInfoEntity;
import com.peldenia.chcmu.entities.req.UpdateServiceSwitchEntity;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;

/**
 * 方法说明 :图文服务设置界面
 */
public class SpecialtySettingActivity extends TitleBarActivity implements View.OnClickListener{
    /**
     * Container for the editable settings; it is hidden together with the submit button while the
     * service is off.
     */
    LinearLayout settingLayout;
    Button submitButton;
    /**
     * COUNT and RESULT_PRICE are compared against resultCode in onActivityResult; COUNT expects a
     * "count" extra and RESULT_PRICE an "image" extra.
     */
    public static final int COUNT = 4;
    /**
     * Request code used for both DocServiceSetting launches; the second switch in onActivityResult
     * reacts only to this code.
     */
    private static final int REQUEST_CODE_EDIT = 1000;
    public static final int RESULT_PRICE = 3;
    private LinearLayout priceLayout;
    private LinearLayout countLayout;
    private TextView priceText;
    private TextView countText;
    CheckBox mCheckBox;
    /**
     * Working copy of the service; edits are written into it, and submitServiceInfo sends its
     * current price and limit.
     */
    DoctorPreServiceProductEntity serviceItem;
    /**
     * Set true when DocServiceSetting is opened from the price or count row, and false after a
     * switch click; a REQUEST_CODE_EDIT result with no data is acted on only while it is false.
     */
    private boolean editingFromLayout = false;
    /**
     * Assigned only in onActivityResult, when returned values differ from serviceItem;
     * onBackPressed reads it to decide whether to prompt.
     */
    boolean settingsChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews needs serviceItem. An intent without a "serviceItem" extra leaves it null.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            serviceItem = (DoctorPreServiceProductEntity) args.getSerializable("serviceItem");
        }
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_specialty_setting_activity, null);
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when the service is on and an edit changed a value; otherwise
        // back behaves normally.
        if (mCheckBox.isChecked() && settingsChanged) {
            DialogUtils.showPromptDialog(this, "提示", "是否保存本次编辑", "保存", "不保存",
                    new SpecialtyConfirmDialogListener(this), new SpecialtyExitDialogListener(this), false);

        } else {
            super.onBackPressed();
        }

    }


    private void bindViews() {
        mCheckBox = (CheckBox) this.findViewById(R.id.mTogBtn);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        countLayout = (LinearLayout) findViewById(R.id.count_layout);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        priceText = (TextView) findViewById(R.id.price_text);
        countText = (TextView) findViewById(R.id.count_text);
        submitButton = (Button) findViewById(R.id.tijiao);
        submitButton.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        // getIsopen must return a non-null value. "1" fills in the values, and anything else hides
        // the settings and the submit button.
        if (serviceItem.getIsopen().equals("1")) {
            mCheckBox.setChecked(true);
            // Price falls back to sprice when price is empty; for example, price "" with sprice
            // "30" shows "30元/次".
            if (!TextUtils.isEmpty(serviceItem.getPrice()))
                priceText.setText(serviceItem.getPrice() + "元/次");
            else
                priceText.setText(serviceItem.getSprice() + "元/次");
            // An empty limit is shown as 99 per day, but serviceItem is left unchanged.
            if (!TextUtils.isEmpty(serviceItem.getLimitnum()))
                countText.setText(serviceItem.getLimitnum() + "次/日");
            else
                countText.setText("99次/日");
        } else {
            settingLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("图文服务");
    }

    //  修改服务开关
    private void updateServiceSwitch(String isopen) {
        // Sends only the sid and the new open flag. The reply is parsed with the type from
        // ProductOpenTypeToken and handed to ProductOpenHandler along with this activity.
        UpdateServiceSwitchEntity usse = new UpdateServiceSwitchEntity();
        usse.setSid(serviceItem.getSid());
        usse.setIsopen(isopen);
        Type eskType = new ProductOpenTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/duser", "serviceproductopen", usse, eskType, new ProductOpenHandler(this));
    }

    //  提交服务信息
    final void submitServiceInfo() {
        // Posts whatever serviceItem holds now, so edits count only after onActivityResult has
        // written them into serviceItem.
        UpdateServiceInfoEntity usie = new UpdateServiceInfoEntity(serviceItem.getSid(), serviceItem.getPrice(), serviceItem
                .getLimitnum());
        Type eskType = new BaseResultTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/duser", "serviceproductmodifynew", usie, eskType, new ProductSaveHandler(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The bundle is attached as the "serviceItem" extra only for the price and count rows.
        Bundle args = new Bundle();
        args.putSerializable("serviceItem", serviceItem);
        switch (v.getId()) {
            case R.id.mTogBtn:
                // Cleared here so that a later REQUEST_CODE_EDIT result without data is read from
                // saved preferences.
                editingFromLayout = false;
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new state. Turning the service on posts "1" without showing the settings here,
                // while turning it off posts "0" and hides them at once.
                if (((CheckBox) v).isChecked())
                    updateServiceSwitch("1");
                else {
                    updateServiceSwitch("0");
                    setSettingsVisible(false);
                }
                break;
            case R.id.tijiao:
                submitServiceInfo();
                break;
            // The price row and the count row launch an identical intent, carrying the current
            // price, limit and serviceItem.
            case R.id.price_layout: {
                editingFromLayout = true;
                Intent intent = new Intent(this, DocServiceSetting.class);
                intent.putExtra("arg_advisory_price", serviceItem.getPrice());
                intent.putExtra("arg_order_count", serviceItem.getLimitnum());
                intent.putExtras(args);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            }
            case R.id.count_layout:{
                editingFromLayout = true;
                Intent intent = new Intent(this, DocServiceSetting.class);
                intent.putExtra("arg_advisory_price", serviceItem.getPrice());
                intent.putExtra("arg_order_count", serviceItem.getLimitnum());
                intent.putExtras(args);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            }
            default:
                break;
        }
    }

    private void setSettingsVisible(boolean isVisible) {
        if (isVisible) {
            priceLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
    }

     @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This first switch matches resultCode. Each case drops the extra's last character before
        // adding a unit, so "50x" becomes "50元".
        switch (resultCode) {
           case RESULT_PRICE:
                String image = data.getStringExtra("image");
                if (image.length() > 0)
                    priceText.setText(image.substring(0, image.length() - 1) + "元");
                break;
           case COUNT:
                String count = data.getStringExtra("count");
                if (count.length() > 0)
                    countText.setText(count.substring(0, count.length() - 1) + "人");
                break;
        }

        // This second switch handles edits by request code, whatever the resultCode.
        switch (requestCode) {
            case REQUEST_CODE_EDIT: {
                // With no data, values are read from the two saved preference keys only when
                // editingFromLayout is false; after a row edit, nothing changes.
                if (data == null) {
                    if (!editingFromLayout) {
                        //如果点了编辑按钮如果是修改过的才要标记已修改
                        //从客户端共享参数中读取保存的信息
                        String price = PrefUtils.getString(this, "com.peldenia.dt.saved.price");
                        String orderCount = PrefUtils.getString(this, "com.peldenia.dt.saved.count");
                        // Both strings must parse as ints. If either fails, the stack trace is
                        // printed and serviceItem keeps its values, but the settings are still
                        // shown.
                        try {
                            int p = Integer.parseInt(price);
                            int c = Integer.parseInt(orderCount);
                            // Comparing parsed values normalises the text; for example, a saved
                            // price "050" parses to 50 and is compared as "50".
                            settingsChanged = (!serviceItem.getPrice().equals(String.valueOf(p))) ||
                                    (!serviceItem.getLimitnum().equals(String.valueOf(c)));
                            //重新设置填充控件
                            serviceItem.setPrice(String.valueOf(p));
                            serviceItem.setLimitnum(String.valueOf(c));
                            priceText.setText(String.valueOf(p) + "元/次");
                            countText.setText(String.valueOf(c) + "次/日");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        setSettingsVisible(true);
                    }

                } else {
                    // The returned price is a seek bar position scaled by ten, the same factor
                    // ServicePriceConverter displays, so position 8 becomes 80. A missing extra
                    // counts as 0.
                    int priceInt = data.getIntExtra("arg_advisory_price", 0);
                    int orderCountInt = data.getIntExtra("arg_order_count", 0);
                    int price = priceInt * 10;
                    // Overwritten rather than accumulated, so a later edit back to the original
                    // values clears the flag.
                    settingsChanged = (!serviceItem.getPrice().equals(String.valueOf(price))) ||
                            (!serviceItem.getLimitnum().equals(String.valueOf(orderCountInt)));
                    serviceItem.setPrice(String.valueOf(price));
                    serviceItem.setLimitnum(String.valueOf(orderCountInt));
                    priceText.setText(String.valueOf(price) + "元/次");
                    countText.setText(String.valueOf(orderCountInt) + "次/日");
                    setSettingsVisible(true);
                }
            }
            break;
            default:
                break;
        }
    }
}
