/*
 * Result screen shown after a payment attempt. initParam reads the PayResultResponse and order
 * Data from the nested bundle, and it posts a PaySuccessEvent on RxBus when the payment succeeded.
 * On success, a live order (type 1) with status 1 or a video order (type 2) shows a three-second
 * countdown hint and an "enter course" button. The end of the countdown and the button both call
 * handleNextAction, which loads live detail or opens the video player. On failure the button sends
 * RESULT_OK back to OrderPaymentActivity so it can reload. timer and hintTextView are
 * package-visible for HintCountdownRunnable and OrderResultCountDownTimer.
 */
package com.peldenia.chcmu.pages.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.app.RxBus;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.app.LiveDelegate;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.chcmu.PaySuccessEvent;
import com.peldenia.chcmu.entities.pay.Data;
import com.peldenia.chcmu.pay.comm.PayResultResponse;

import dt.peldenia.com.basemodule.util.LogDebug;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单结算结果
 */
public class OrderResultActivity extends TitleBarActivity implements View.OnClickListener {
    public static final long COUNTDOWN_SECONDS = 3L;

    private static final String EXTRA_BUNDLE = "BUNDLE";
    public static final String EXTRA_PAYRESULT_RESPONSE = "PAYRESULT_RESPONSE";
    public static final String EXTRA_ORDER_PAYMENT_DATA = "ORDER_PAYMENT_DATA";

    private PayResultResponse payResultResponse;

    private TextView resultTextView;

    private ImageView resultImageView;

    TextView hintTextView;

    private TextView nextButton;

    private boolean paySuccess;

    private Data orderData;

    /**
     * Runs 3000 ms with 1000 ms ticks. It is built with the activity but only started by
     * HintCountdownRunnable.
     */
    CountDownTimer timer = new OrderResultCountDownTimer(this,3000,1000);

    public static void start(Context context, PayResultResponse payResultResponse,Data orderPaymentData) {
        Intent intent = buildResultIntent(context, payResultResponse,orderPaymentData);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void startForResult(Activity activity, int requestCode, PayResultResponse payResultResponse,Data orderPaymentData) {
        Intent intent = buildResultIntent(activity, payResultResponse,orderPaymentData);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent buildResultIntent(Context context, PayResultResponse payResultResponse,Data orderPaymentData) {
        Intent intent = null;
        // Returns null if any argument is null, and both start methods then launch nothing.
        if ((context != null) && (payResultResponse != null) && (orderPaymentData != null)) {
            intent = new Intent(context, OrderResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PAYRESULT_RESPONSE, payResultResponse);
            bundle.putParcelable(EXTRA_ORDER_PAYMENT_DATA,orderPaymentData);
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_order_result, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        payResultResponse = bundle.getParcelable(EXTRA_PAYRESULT_RESPONSE);
        orderData = bundle.getParcelable(EXTRA_ORDER_PAYMENT_DATA);
        // paySuccess must be computed here, before initView reads it. The success event is sent
        // each time initParam runs.
        paySuccess = payResultResponse.getPayResult() == PayResultResponse.PayResult.success;
        notifyPaySuccess();
    }

    private void notifyPaySuccess() {
        if (paySuccess) {
            RxBus.getDefault().send(new PaySuccessEvent());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        String title = "支付失败";
        if (paySuccess) {
            title = "支付成功";
        }
        setMyActionBarTitle(title);
        resultImageView = (ImageView) findViewById(R.id.iv_img);
        resultImageView.setImageResource(paySuccess ? R.drawable.ic_pay_success : R.drawable.ic_pay_error);
        resultTextView = (TextView) findViewById(R.id.tv_pay_result);
        resultTextView.setText(title);
        hintTextView = (TextView) findViewById(R.id.tv_hint);
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        // Hint and button start empty and hidden. On success, a live order with a status other
        // than 0 or 1, or an order type other than 1 or 2, leaves them that way with no countdown.
        hintTextView.setText("");
        nextButton.setVisibility(View.GONE);

        if (paySuccess){
            if (orderData.getOrderType() == 1) {//在线直播
                // Status 1 starts the countdown and shows the button; status 0 only shows a plain
                // "not started" hint, with no timer or button.
                if (orderData.getLiveStatus() == 1){
                    showHint("3", true);
                    setNextButtonText("进入课程");
                }else if (orderData.getLiveStatus() == 0){
                    showPlainHint("直播暂未开始");
                }
            } else if (orderData.getOrderType() == 2) {//视频录播
                showHint("3", true);
                setNextButtonText("进入课程");
            }
        }else {
            showPlainHint("由于系统繁忙，请返回重试~");
            setNextButtonText("返回重试");
        }


    }

    /**
     * Reached from the button and from the timer's onFinish. On success, type 1 loads live detail
     * (the subscriber finishes the screen), type 2 opens the video and finishes, and other types
     * do nothing. On failure, RESULT_OK tells OrderPaymentActivity to reload the order.
     */
    final void handleNextAction(){
        if (paySuccess){
            if (orderData != null) {
                int order_type = orderData.getOrderType();
                if (order_type == 1) {//在线直播
                    loadLiveDetail(orderData.getLiveid());
                } else if (order_type == 2) {//视频录播
                    LiveDelegate.getDelegate().startVideoPlayActivityWithId(this, orderData.getVideoid());
                    finish();
                }
            }
        }else {//失败返回重试
            setResult(RESULT_OK);
            finish();
        }
    }

    private void loadLiveDetail(String liveid) {
        // An empty live id only logs, and the screen stays open.
        if (TextUtils.isEmpty(liveid)){
            LogDebug.e("=======>liveId不能为空");
        }else {
            // Cancelling keeps a pending onFinish from calling handleNextAction and starting a
            // second request after the button was pressed mid-countdown.
            timer.cancel();
            showLoadingView();
            Subscription subscription = LiveDao.getLiveDetail(liveid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LiveDetailSubscriber(this));
            // Registered with the base activity alongside its other subscriptions.
            addSubscription(subscription);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks and onFinish from acting on the destroyed activity.
        if (timer != null)
        timer.cancel();
        super.onDestroy();
    }


    final void showHint(String hint, boolean countdown) {
        updateHint(true, hint, countdown);
    }

    private void showPlainHint(String hint){
        updateHint(false,hint,false);
    }

    /**
     * A countdown hint is posted through a Handler on the current thread's looper, with a 0 ms
     * delay, so it runs on a later message. A plain hint is set at once. A null hint or view is
     * ignored.
     */
    private void updateHint(boolean isCountdown, String hint, boolean isStartCountdown){
        if (hintTextView != null && hint != null) {
            if (isCountdown) {
                Handler handler = new Handler();
                handler.postDelayed(new HintCountdownRunnable(this,hint,isStartCountdown), 0);

            } else {
                hintTextView.setText(hint);
            }
        }
    }

    private void setNextButtonText(String text) {
        if (nextButton != null) {
            // An empty text hides the button instead of showing a blank one.
            if (TextUtils.isEmpty(text)) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(text);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_next:
                handleNextAction();
                break;
        }
    }


}
