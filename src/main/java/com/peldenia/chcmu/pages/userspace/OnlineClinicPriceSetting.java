/*
 * Lets the user choose a per-consultation price on a slider whose progress counts tens of price
 * units, e.g. progress 15 for a price of 150. onCreate reads the current price and the
 * "serviceItem" extra, then sets the slider range from the item's start and end prices. It then
 * moves the slider to the passed price or, when none was passed, to the one stored in preferences
 * under SAVED_PRICE_KEY. A delayed refresh task runs after each resume, and the finish text's
 * listener handles confirmation.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.widgets.SeekBarHint;
import com.peldenia.chcmu.widgets.discreteseekbar.DiscreteSeekBar;

import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * 在线门诊咨询价格设置
 */
public class OnlineClinicPriceSetting extends AppCompatActivity{
    /**
     * Preference key for the last saved price; OnlineClinicSettingActivity also reads it when the
     * price screen returns no data.
     */
    public static final String SAVED_PRICE_KEY = "com.peldenia.dt.saved.price";
    private DiscreteSeekBar priceSeekBar;
    SeekBarHint hintSeekBar;
    private TextView finishText;
    private TextView advisoryDescText;
    private TextView advisoryTitleText;
    /**
     * Intent key for the incoming price as a string; OnlineClinicSettingActivity reads the same
     * key from the result as an int progress value.
     */
    public static final String ARG_ADVISORY_PRICE = "arg_advisory_price";
    private String advisoryPrice;
    private DoctorPreServiceProductEntity serviceItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_clinic_price_setting);
        initParams();
        initView();
        // Runs before the price preset, so the preset overrides the default progress set inside
        // it.
        setupPriceRange();
        //优先已有的咨询价格，其次已保存的咨询价格
        if (TextUtils.isEmpty(advisoryPrice)) {
            advisoryPrice =  PrefUtils.getString(this, SAVED_PRICE_KEY);
        }
        if (!TextUtils.isEmpty(advisoryPrice)) {
            try {
                // Division truncates: "155" gives progress 15, i.e. 150. A non-numeric price is
                // caught and leaves the default progress.
                double priceNum = Double.parseDouble(advisoryPrice);
                int seekBarNum = (int)(priceNum / 10);
                hintSeekBar.setProgress(seekBarNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            advisoryPrice = intent.getStringExtra(ARG_ADVISORY_PRICE);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceItem = (DoctorPreServiceProductEntity) bundle.getSerializable("serviceItem");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // The refresh task is posted 200 ms later on a Handler bound to the main thread's looper,
        // since onResume runs there.
        handler.postDelayed(new PriceSettingRefreshTask(this),200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the hint popup before the screen goes to the background.
        if (hintSeekBar != null && hintSeekBar.isShown()) {
            hintSeekBar.hidePopup();
        }
    }

    private void setupPriceRange(){
        if (serviceItem != null) {
            String spriceStr = serviceItem.getSprice();
            String epriceStr = serviceItem.getEprice();
            try {
                // Both bounds must be integer strings; otherwise the exception skips the range,
                // description and title setup together.
                int sprice = Integer.parseInt(spriceStr);
                int eprice = Integer.parseInt(epriceStr);
                //计算价格范围在滑动条上对应的progress
                int progressLowerBound = (int) Math.ceil((float)sprice/10);
                int progressUpperBound = eprice/10;
                priceSeekBar.setMin(progressLowerBound);
                priceSeekBar.setMax(progressUpperBound);
                hintSeekBar.setRange(progressLowerBound,progressUpperBound);
                hintSeekBar.setStep(10);
                //默认progress为1
                priceSeekBar.setProgress(1);
                //设置价格范围语
                String advisoryDesc = advisoryDescText.getText().toString();
                // The layout's own text serves as the format pattern, filled with the start and
                // end price; the title text below is filled the same way with the doctor title or
                // an empty string.
                advisoryDescText.setText(String.format(advisoryDesc,serviceItem.getSprice(),serviceItem.getEprice()));
                //设置剩下的文字（咨询标题）
                String doctorTitle = advisoryTitleText.getText().toString();
                String doctorTitleStr = TextUtils.isEmpty(serviceItem.getDoctortitle()) ? "" : serviceItem.getDoctortitle();
                advisoryTitleText.setText(String.format(doctorTitle, doctorTitleStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        priceSeekBar = (DiscreteSeekBar) findViewById(R.id.ds_advisory_price);
        hintSeekBar = (SeekBarHint) findViewById(R.id.sbh_advisory_price);
        finishText = (TextView) findViewById(R.id.tv_btn_finish);
        priceSeekBar.setNumericTransformer(new PriceProgressTransformer(this));
        advisoryDescText = (TextView) findViewById(R.id.tv_advisory_desc);
        advisoryTitleText = (TextView) findViewById(R.id.tv_advisory_title);
        finishText.setOnClickListener(new AdvisoryPriceConfirmListener(this));
    }
}
