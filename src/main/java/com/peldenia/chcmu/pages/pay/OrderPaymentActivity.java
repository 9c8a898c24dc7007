/*
 * Payment screen for one order. The order Data comes either from the query parameters of an
 * ACTION_VIEW deep link or from the bundle built by start(). initView creates the PayPresenter and
 * requests order info by rid. The presenter then calls back showOrderInfo, showPayResult,
 * showPayUrl and hideLoading. Submitting checks that a pay method is chosen, builds a PayConfig
 * from that method and the rid, and calls presenter.pay. A failed result opens OrderResultActivity
 * for a result, and a RESULT_OK reply triggers a reload of the order. A successful result opens
 * the result screen and closes this one.
 */
package com.peldenia.chcmu.pages.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.pay.Data;
import com.peldenia.chcmu.pay.PayPresenter;
import com.peldenia.chcmu.pay.comm.PayConfig;
import com.peldenia.chcmu.pay.comm.PayResultResponse;
import com.peldenia.chcmu.pay.contract.PayContract;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;
import com.peldenia.chcmu.widgets.payment.PayMethodPresenter;
import com.peldenia.chcmu.widgets.payment.PayMethodView;

import dt.peldenia.com.basemodule.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 订单结算
 */
public class OrderPaymentActivity extends TitleBarActivity implements View.OnClickListener, PayContract.PayView {

    /**
     * Request code for the failed-payment result screen; OrderResultActivity answers RESULT_OK
     * from its retry action, which onActivityResult turns into a fresh order-info load.
     */
    public static final int REQUEST_CODE_PAY = 0x96;

    /**
     * start() and initParam both use this key and EXTRA_ORDER_PAY_DATA, so the Data travels inside
     * a nested Bundle rather than directly in the Intent extras.
     */
    public static final String EXTRA_BUNDLE = "BUNDLE";
    public static final String EXTRA_ORDER_PAY_DATA = "ORDER_PAY_DATA";

    /**
     * Set in initParam; its rid drives the order-info load and the PayConfig, and the whole object
     * is passed on to OrderResultActivity.
     */
    private Data orderData;

    private TextView orderTitleView;

    private TextView orderPriceView;

    private TextView totalPriceView;

    private PayMethodView payMethodView;

    private TextView paySubmitButton;

    /**
     * Created in initView and detached in onDestroy.
     */
    private PayContract.PayPresenter2 presenter;

    /**
     * 启动订单支付
     *
     * @param context
     * @param orderData
     */
    public static void start(Context context, Data orderData) {
        Intent intent = new Intent(context, OrderPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ORDER_PAY_DATA, orderData);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_order_payment, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE_PAY reloads, so returning from the result screen
        // with back (RESULT_CANCELED) leaves the shown order as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            loadOrderInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are created in initView, so they are null-checked before release.
        if (presenter != null) {
            presenter.detch();
        }
        if (payMethodView != null) {
            payMethodView.destroy();
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Deep-link path: for example ?rid=R1&order_type=1&live_id=9&live_status=1 yields Data
        // with rid R1, order type 1, live id 9 and live status 1.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String rid = uri.getQueryParameter("rid");
                //直播id参数
                String live_id = uri.getQueryParameter("live_id");
                //参数订单类型
                String order_type = uri.getQueryParameter("order_type");
                String live_status = uri.getQueryParameter("live_status");
                String video_id = uri.getQueryParameter("video_id");

                orderData = new Data(rid);

                // A non-numeric order_type is caught and printed, so this code never sets the
                // order type.
                if (!TextUtils.isEmpty(order_type)) {
                    try {
                        int odt = Integer.valueOf(order_type);
                        orderData.setOrderType(odt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // live_status is only read when live_id is present, and a non-numeric value is
                // caught just like order_type.
                if (!TextUtils.isEmpty(live_id)) {
                    orderData.setLiveid(live_id);
                    try {
                        if (!TextUtils.isEmpty(live_status)) {
                            int liveStatus = Integer.valueOf(live_status);
                            orderData.setLiveStatus(liveStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(video_id)) {
                    orderData.setVideoid(video_id);
                }
            }
        } else {
            // Launch through start(): unwrap the nested bundle it built.
            Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
            orderData = (Data) bundle.getParcelable(EXTRA_ORDER_PAY_DATA);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("订单支付");
        orderTitleView = (TextView) findViewById(R.id.tv_order_title);
        orderPriceView = (TextView) findViewById(R.id.tv_order_price);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        paySubmitButton = (TextView) findViewById(R.id.tv_pay_submit);
        paySubmitButton.setOnClickListener(this);

        payMethodView = new PayMethodPresenter(findViewById(R.id.layout_pay_method));

        // The presenter must exist before loadOrderInfo, which silently does nothing while
        // presenter is null.
        initPresenter();
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        // Requests only when presenter, data and a non-empty rid are all present; otherwise the
        // views keep their layout defaults.
        if ((presenter != null) && (orderData != null) && !TextUtils.isEmpty(orderData.getRid())) {
            presenter.getOrderInfo(orderData.getRid());
        }
    }

    private void initPresenter() {
        presenter = new PayPresenter(this, this);
    }

    @Override
    public void showOrderInfo(OrderInfoEntity orderInfoEntity) {
        Log.e("OrderError",orderInfoEntity.toString());
        showOrderInfo2(orderInfoEntity);
    }

    private void showOrderInfo2(OrderInfoEntity orderInfoEntity) {
        orderTitleView.setText(orderInfoEntity.getOrdername());
        orderPriceView.setText(orderInfoEntity.getPayamount());
        showTotalPrice(orderInfoEntity.getPayamount());
        // The pay-method widget receives the same entity to render its choices.
        payMethodView.showOrderInfo(orderInfoEntity);
    }

    private void showTotalPrice(String payamount) {
        // An amount that StringUtils.isPositiveInteger accepts, like "30", is shown as is. Others
        // pass through BigDecimal and "0.00", so "29.9" shows as "29.90". A non-numeric amount
        // makes BigDecimal throw; the exception is caught and the total text is left unchanged.
        if (StringUtils.isPositiveInteger(payamount)) {
            totalPriceView.setText(String.format(getString(R.string.order_total_price), payamount));
        } else{
            try{
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                BigDecimal bigDecimal = new BigDecimal(payamount);
                String tPrice = decimalFormat.format(bigDecimal);
                totalPriceView.setText(String.format(getString(R.string.order_total_price), tPrice));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void showPayResult(PayResultResponse response) {
        if (response != null) {
            // On a non-success result, any server message is toasted and the result screen is
            // opened for a result, so its retry returns here. On success the result screen
            // replaces this one via finish(). A null response does nothing.
            if (response.getPayResult() != PayResultResponse.PayResult.success) {
                String errorMsg = response.getMsg();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showMessage(errorMsg);
                }
                OrderResultActivity.startForResult(this, REQUEST_CODE_PAY, response,orderData);
            } else {
                OrderResultActivity.start(this, response,orderData);
                finish();
            }
        }
    }

    @Override
    public void showPayUrl(final String url) {
        // hideLoading dismisses this dialog through DialogUtils.dismiss.
        DialogUtils.progressIndeterminateDialog(this,url);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss();
    }

    @Override
    public void showMessage(CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    private boolean validatePayMethod() {
        boolean validate;
        // Without a selected method a toast is shown and onClick skips presenter.pay.
        if (payMethodView.getPayMethod() == null) {
            validate = false;
            showToast("请选择支付方式", Toast.LENGTH_SHORT);
        } else {
            validate = true;
        }
        return validate;
    }

    private PayConfig buildPayConfig() {
        // The config carries only the selected method and the order rid.
        PayConfig payConfig = new PayConfig.Builder(payMethodView.getPayMethod(), orderData.getRid()).build();
        return payConfig;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_pay_submit:
                if (validatePayMethod()) {
                    presenter.pay(buildPayConfig());
                }
                break;
        }
    }
}
