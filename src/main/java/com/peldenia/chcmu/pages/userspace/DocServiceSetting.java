/*
 * Lets a doctor set the consultation price and the order count with two discrete seek bars, each
 * paired with a hint bar. onCreate binds the views and reads the starting price and count from the
 * intent and the product from the "serviceItem" extra. It sizes the bars from the product's price
 * range, then moves each hint bar to its current value, falling back to the values saved in
 * preferences. Prices move in steps of ten, and counts move in steps of one from 1 to 99.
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
 * @category 服务费用设置页面
 */
public class DocServiceSetting extends BaseActivity {
    private DiscreteSeekBar priceSeekBar;
    private DiscreteSeekBar orderCountSeekBar;
    SeekBarHint priceHintBar;
    SeekBarHint orderCountHintBar;
    private TextView finishButton;
    private TextView advisoryDescView;
    public static final String SAVED_PRICE_KEY = "com.peldenia.dt.saved.price";
    public static final String ADVISORY_PRICE_ARG = "arg_advisory_price";
    public static final String ORDER_COUNT_ARG = "arg_order_count";
    public static final String SAVED_COUNT_KEY = "com.peldenia.dt.saved.count";
    private String advisoryPrice;
    private String orderCount;
    private DoctorPreServiceProductEntity serviceProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userspace_myservice_setting);
        bindViews();
        Intent from = getIntent();
        if (from != null) {
            advisoryPrice = from.getStringExtra(ADVISORY_PRICE_ARG);
            orderCount = from.getStringExtra(ORDER_COUNT_ARG);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serviceProduct = (DoctorPreServiceProductEntity) extras.getSerializable("serviceItem");
        }
        // Must follow bindViews, which fills the views, and must precede the progress calls below,
        // so the hint bars already have their ranges.
        initSeekBars();

        // 当前选中的费用和订单量
        if (TextUtils.isEmpty(advisoryPrice)) {
            advisoryPrice = PrefUtils.getString(this, SAVED_PRICE_KEY);
        }
        if (!TextUtils.isEmpty(advisoryPrice)) {
            try {
                // The price maps to tens to match the bar's range: "125" gives 12.5, which
                // truncates to 12.
                int price = (int) (Double.parseDouble(advisoryPrice) / 10);
                priceHintBar.setProgress(price);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (TextUtils.isEmpty(orderCount)) {
            orderCount = PrefUtils.getString(this, SAVED_COUNT_KEY);
        }
        if (!TextUtils.isEmpty(orderCount)) {
            try {
                // Parsing as a double accepts a count such as "5.0"; intValue then truncates it to
                // 5.
                Double dCount = Double.parseDouble(orderCount);
                int count = dCount.intValue();
                orderCountHintBar.setProgress(count);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Handler is created on the main thread, so the task runs there 200 ms after every
        // resume, including the first.
        new Handler().postDelayed(new DocServiceRefreshTask(this), 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (priceHintBar != null && priceHintBar.isShown()) {
            priceHintBar.hideHint();
        }
        // Each hint bar is hidden only while it is shown; the null checks cover views that
        // findViewById did not find.
        if (orderCountHintBar != null && orderCountHintBar.isShown()) {
            orderCountHintBar.hideHint();
        }
    }

    private void initSeekBars() {
        // Without a product, or if sprice or eprice fails to parse, none of the ranges, steps or
        // defaults below are applied.
        if (serviceProduct != null) {
            String sprice = serviceProduct.getSprice();
            String eprice = serviceProduct.getEprice();
            try {
                int pricestart = Integer.parseInt(sprice);
                int priceend = Integer.parseInt(eprice);
                // 向上取整

                int len = 0;
                // Positions count tens, like setStep(10) and the caller's ×10, whatever the
                // interval. The minimum rounds up so the lowest position never falls below sprice:
                // sprice 25 gives 3, which is 30, while eprice 305 floors to max 30.
                len = (int) Math.ceil((float) pricestart / 10);
                int max = priceend / 10;

                priceSeekBar.setMin(len);
                priceSeekBar.setMax(max);

                priceHintBar.setRange(len, max);
                priceHintBar.setStep(10);

                // The count range does not depend on the product, yet it is set only on this path.
                orderCountHintBar.setRange(1, 99);
                orderCountHintBar.setStep(1);

                priceSeekBar.setProgress(1);
                // Defaults the count bar to its top value of 99 and the price bar to position 1,
                // before onCreate applies any passed or saved values.
                orderCountSeekBar.setProgress(99);

                // The layout text of advisoryDescView serves as a format pattern, filled with the
                // product's start and end prices.
                String str = advisoryDescView.getText().toString();
                str = String.format(str, serviceProduct.getSprice(), serviceProduct.getEprice());
                advisoryDescView.setText(str);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void bindViews() {
        priceSeekBar = (DiscreteSeekBar) findViewById(R.id.ds_advisory_price);
        orderCountSeekBar = (DiscreteSeekBar) findViewById(R.id.ds_order_count);
        priceHintBar = (SeekBarHint) findViewById(R.id.sbh_advisory_price);
        orderCountHintBar = (SeekBarHint) findViewById(R.id.sbh_order_count);
        finishButton = (TextView) findViewById(R.id.tv_btn_finish);

        // Only the price bar is given a numeric transformer.
        priceSeekBar.setNumericTransformer(new ServicePriceConverter(this));

        advisoryDescView = (TextView) findViewById(R.id.tv_advisory_desc);

        finishButton.setOnClickListener(new DocServiceSettingConfirmListener(this));
    }
}
