/*
 * Lets a doctor pick a phone-consultation price on a discrete seek bar that is paired with a hint
 * bar. onCreate binds the views and reads the starting price and step from the intent and the
 * product from the "serviceItem" extra. It then sizes both bars from the product's price range and
 * moves the hint bar to the current price, falling back to the value saved in preferences. A
 * refresh task is posted shortly after each resume, and the hint is hidden on pause.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.widgets.SeekBarHint;
import com.peldenia.chcmu.widgets.discreteseekbar.DiscreteSeekBar;

import dt.peldenia.com.basemodule.base.BaseActivity;
import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * @category 电话咨询服务设置页面
 */
public class DocPhoneServiceSettingActivity extends BaseActivity {
    private DiscreteSeekBar priceSeekBar;
    SeekBarHint priceHintBar;
    private TextView finishButton;
    private TextView priceDescView;
    public static final String PHONE_STEP_ARG = "arg_phone_step";
    public static final String PHONE_ADVISORY_PRICE_ARG = "arg_phone_advisory_price";
    public static final String SAVED_PHONE_PRICE_KEY = "com.peldenia.dt.phone.saved.price";
    private String advisoryPrice;
    private DoctorPreServiceProductEntity serviceProduct;
    /**
     * Step width handed to the hint bar; the intent's PHONE_STEP_ARG overrides it, with 15 when
     * the extra is absent.
     */
    int step = 15; // 默认是15

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userspace_myservice_phone_setting);
        bindViews();
        Intent from = getIntent();
        if (from != null) {
            advisoryPrice = from.getStringExtra(PHONE_ADVISORY_PRICE_ARG);
            step = from.getIntExtra(PHONE_STEP_ARG, 15);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serviceProduct = (DoctorPreServiceProductEntity) extras.getSerializable("serviceItem");
        }
        // Runs after bindViews, which fills the views, and before the progress call below, so the
        // hint bar's range is already set.
        initSeekBars();

        // 当前选中的费用
        if (TextUtils.isEmpty(advisoryPrice)) {
            advisoryPrice = PrefUtils.getString(this, SAVED_PHONE_PRICE_KEY);
        }
        if (!TextUtils.isEmpty(advisoryPrice)) {
            try {
                // Progress is the price expressed in intervals and truncated: price "45" with
                // interval "15" gives 3. A null serviceProduct or unparsable text throws; the
                // exception is caught and the bar stays where initSeekBars put it.
                int price = (int) (Double.parseDouble(advisoryPrice) / Integer
                        .parseInt(serviceProduct.getPriceinterval()));
                priceHintBar.setProgress(price);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Handler is created on the main thread here, so the task runs there 200 ms after
        // every resume, including the first.
        new Handler().postDelayed(new DocPhoneServiceRefreshTask(this), 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (priceHintBar != null && priceHintBar.isShown()) {
            priceHintBar.hideHint();
        }
    }

    private void initSeekBars() {
        if (serviceProduct != null) {
            String sprice = serviceProduct.getSprice();
            String eprice = serviceProduct.getEprice();
            String pricereterval = serviceProduct.getPriceinterval();
            try {
                int pricestart = Integer.parseInt(sprice);
                int priceend = Integer.parseInt(eprice);
                int p = Integer.parseInt(pricereterval);
                int len = 0;
                // Both bounds count intervals and use integer division, which floors: sprice 20,
                // eprice 300 and interval 15 give min 1 and max 20. An interval of "0" throws
                // ArithmeticException here, and every later step of the block is skipped.
                len = (pricestart / p);
                int max = priceend / p;

                priceSeekBar.setMin(len);
                priceSeekBar.setMax(max);

                priceHintBar.setRange(len, max);
                priceHintBar.setStep(step);

                // Replaces the progress of 4 set in bindViews.
                priceSeekBar.setProgress(1);

                // The layout text of priceDescView serves as a format pattern, filled with the
                // product's start and end prices.
                String str = priceDescView.getText().toString();
                str = String.format(str, serviceProduct.getSprice(), serviceProduct.getEprice());
                priceDescView.setText(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        priceSeekBar = (DiscreteSeekBar) findViewById(R.id.ds_advisory_price);
        priceHintBar = (SeekBarHint) findViewById(R.id.sbh_advisory_price);

        // Set before min and max are known; initSeekBars resets it when a product is present.
        priceSeekBar.setProgress(4);

        finishButton = (TextView) findViewById(R.id.tv_btn_finish);

        priceSeekBar.setNumericTransformer(new PhonePriceConverter(this));

        priceDescView = (TextView) findViewById(R.id.tv_setting_price_desc);

        finishButton.setOnClickListener(new PhoneServiceConfirmListener(this));
    }
}
