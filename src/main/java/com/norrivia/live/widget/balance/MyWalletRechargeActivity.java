/*
 * Lets the user pick one of six fixed recharge amounts and a payment method, fetches payment
 * parameters from the server, runs the Alipay or WeChat payment, then asks the server to verify
 * the recharge. The price buttons set rechargeAmount and the method group sets paytype. onClick
 * checks both before getPayUrl runs. The Alipay result returns from a worker thread through
 * mPlayHandler, and the WeChat result arrives as a BROADCAST_PAY_ACTIVITY broadcast handled by
 * receiver. Every success path calls payCallBack with the recharge number from rechargeEntity,
 * which getPayUrl must have stored first, and goOrderResult closes the screen only when payStatus
 * is PAY_SUCCESS.
 */
package com.norrivia.live.widget.balance;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.app.utils.PrefUtils;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.http.ResultResponse;
import com.norrivia.live.R;
import com.norrivia.live.api.AccountDao;
import com.norrivia.live.entity.balance.RechargeEntity;
import com.norrivia.live.entity.balance.payment.AlipayResult;
import com.norrivia.live.widget.balance.adapter.LJSuccessMessage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the checked-change listener for all six price buttons and as the click listener for
 * the buy button.
 */
public class MyWalletRechargeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Value of Message.what that routes the Alipay worker thread's result into mPlayHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Action the receiver listens for; the intent carries the WeChat result code as an int extra
     * under WEIXIN_PAY_RESULT.
     */
    public static final String BROADCAST_PAY_ACTIVITY = "COM.NORRIVIA.MEDASSN.UI.BROADCAST_PAY_ACTIVITY";

    public static final String WEIXIN_PAY_RESULT = "WEIXIN_PAY_RESULT";

    private static final String PAY_TYPE_ALIPAY = "alipay";
    private static final String PAY_TYPE_WEIPAY = "weipay";
    /**
     * Values for payStatus; goOrderResult acts only on PAY_SUCCESS, so every other value leaves
     * the screen open for another attempt.
     */
    private static final String PAY_NO = "0";
    private static final String PAY_FAULT = "1";
    private static final String PAY_SUCCESS = "2";
    private static final String PAY_UNKNOWN = "3";

    /**
     * Stays empty until a method is checked, and onClick refuses to pay while it is empty.
     */
    String paytype = "";

    //充值金额
    private double rechargeAmount = 0;

    /**
     * The six amounts are split across these two separate groups, so onCheckedChanged clears the
     * other group by hand to keep one amount selected overall.
     */
    private RadioGroup firstPriceRadioGroup,
            secondPriceRadioGroup;
    private RadioButton
            btn1, btn2, btn3,
            btn4, btn5, btn6;
    Button buyButton;
    private RadioGroup rechargeTypeRadioGroup;
    private RadioButton alipayBtn;
    private RadioButton weixinBtn;


    Dialog mDialog;

    /**
     * When false, onClick treats the choice as WeChat and checks that the WeChat app is installed;
     * the empty-paytype check runs first, so an unchosen method never reaches that test.
     */
    boolean alipayIsSelect = false;
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Created once by payParams and refilled on each WeChat attempt.
     */
    PayReq payReq;

    String payStatus = PAY_NO;

    /**
     * Stored by getPayUrl on a successful response; the Alipay handler and the WeChat receiver
     * read its recharge number for verification.
     */
    RechargeEntity rechargeEntity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field ensures the receiver is unregistered only once.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initBar();
        initView();

        // The receiver is registered here and released in onDestroy, so WeChat results are heard
        // only while this activity exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_PAY_ACTIVITY);
        // 注册返回优先级
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiver, intentFilter);
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("充值");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void initView() {
        firstPriceRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_first_price);
        secondPriceRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_second_price);
        btn1 = (RadioButton) findViewById(R.id.btn1);
        btn2 = (RadioButton) findViewById(R.id.btn2);
        btn3 = (RadioButton) findViewById(R.id.btn3);
        btn4 = (RadioButton) findViewById(R.id.btn4);
        btn5 = (RadioButton) findViewById(R.id.btn5);
        btn6 = (RadioButton) findViewById(R.id.btn6);

        btn1.setOnCheckedChangeListener(this);
        btn2.setOnCheckedChangeListener(this);
        btn3.setOnCheckedChangeListener(this);
        btn4.setOnCheckedChangeListener(this);
        btn5.setOnCheckedChangeListener(this);
        btn6.setOnCheckedChangeListener(this);

        buyButton = (Button) findViewById(R.id.payment_order_buy);
        buyButton.setOnClickListener(this);


        rechargeTypeRadioGroup = (RadioGroup) findViewById(R.id.payment_order_select);
        alipayBtn = (RadioButton) findViewById(R.id.payment_order_zfb);
        weixinBtn = (RadioButton) findViewById(R.id.payment_order_weix);
        // Leaves no method preselected, so paytype stays empty until the user chooses.
        rechargeTypeRadioGroup.clearCheck();
        rechargeTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.payment_order_zfb) {//支付宝方式
                    paytype = PAY_TYPE_ALIPAY;
                    alipayIsSelect = true;
                    Log.e("checkedId::", paytype);

                } else if (checkedId == R.id.payment_order_weix) {//微信方式
                    paytype = PAY_TYPE_WEIPAY;
                    alipayIsSelect = false;
                    // Registers the app with the WeChat API before any pay request is sent.
                    msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                    Log.e("checkedId::", paytype);
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 只处理被选中的按钮，取消选中的回调不改变金额
        if (!isChecked) {
            return;
        }
        int id = buttonView.getId();
        if (id == R.id.btn1) {
            secondPriceRadioGroup.clearCheck();
            rechargeAmount = 12.00D;
        } else if (id == R.id.btn2) {
            secondPriceRadioGroup.clearCheck();
            rechargeAmount = 30.00D;
        } else if (id == R.id.btn3) {
            secondPriceRadioGroup.clearCheck();
            rechargeAmount = 50.00D;
        } else if (id == R.id.btn4) {
            firstPriceRadioGroup.clearCheck();
            rechargeAmount = 108.00D;
        } else if (id == R.id.btn5) {
            firstPriceRadioGroup.clearCheck();
            rechargeAmount = 298.00D;
        } else if (id == R.id.btn6) {
            firstPriceRadioGroup.clearCheck();
            rechargeAmount = 488.00D;
        }
    }


    @Override
    public void onClick(View v) {
        // Example: amount 50.00 with Alipay chosen passes both checks and goes straight to
        // getPayUrl. With WeChat chosen and no WeChat app installed, it only shows a toast.
        if (v.getId() == R.id.payment_order_buy) {//支付
            if (rechargeAmount <= 0) {
                ToastUtils.makeTextOnceShow(this, "请选择充值金额");
                return;
            }
            if (TextUtils.isEmpty(paytype)) {
                ToastUtils.makeTextOnceShow(this, "请选择支付方式");
                return;
            }
            // Disabling the button blocks double submission; the install toast, onError and onNext
            // each enable it again.
            buyButton.setClickable(false);
            if (!alipayIsSelect && msgApi != null && !msgApi.isWXAppInstalled()) {
                Toast.makeText(this, "请安装微信客户端，或使用其它方式支付", Toast.LENGTH_LONG).show();
                buyButton.setClickable(true);
            } else {
                // Passes "-1" as the recharge number; the server's reply supplies the real one in
                // rechargeEntity.
                getPayUrl("-1", paytype, rechargeAmount);
            }
        }
    }

    /**
     * Shows a progress dialog and fetches payment parameters on the IO scheduler, then handles the
     * reply on the main thread, where views and payStatus are touched.
     */
    private void getPayUrl(String rechargeno, final String paytype, double rechargeamount) {
        //获取支付参数
        mDialog = DialogUtils.progressIndeterminateDialog(this, "正在获取支付信息...");
        addSubscription(AccountDao.getRechargePayUrl(paytype, rechargeno, rechargeamount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<RechargeEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeTextOnceShow(MyWalletRechargeActivity.this, "获取支付信息失败");
                        payStatus = PAY_NO;
                        DialogUtils.dismiss(mDialog);
                        buyButton.setClickable(true);
                    }

                    @Override
                    public void onNext(ResultResponse<RechargeEntity> response) {
                        // Only code "000" with a body counts as a usable reply; anything else sets
                        // PAY_NO and launches no payment.
                        if ("000".equals(response.code) && response.t != null) {
                            rechargeEntity = response.t;
                            // When ispayok is "1", no SDK is started; the status is set to success
                            // and server verification runs directly.
                            if (!"1".equals(response.t.getIspayok())) {
                                if (PAY_TYPE_ALIPAY.equals(paytype)) {//alipay
                                    alipay(response.t.getPayurl());
                                } else {//wx
                                    //支付参数为空
                                    if (TextUtils.isEmpty(response.t.getWeipayprepayid())) {
                                        //无法使用微信支付，请选择其它方式支付
                                        Toast.makeText(MyWalletRechargeActivity.this, "无法使用微信支付，请选择其它方式支付", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // sendReq hands the filled request to the WeChat app; the
                                        // outcome comes back later through the receiver, not here.
                                        payParams(response.t);
                                        msgApi.sendReq(payReq);
                                    }
                                }
                            } else {
                                payStatus = PAY_SUCCESS;
                                // Records "isorder" as "true" in preferences before the server has
                                // verified the payment.
                                PrefUtils.putString(MyWalletRechargeActivity.this, "isorder", "true");
                                payCallBack(rechargeEntity.getRechargeno());
                            }
                        } else {
                            payStatus = PAY_NO;
                        }
                        // Runs on every branch of a reply, so the button becomes usable again
                        // whether or not a payment was launched.
                        buyButton.setClickable(true);
                        DialogUtils.dismiss(mDialog);
                    }
                }));
    }


    /**
     * PayTask.pay runs on a new thread because it blocks until the Alipay flow ends. The result
     * string is then posted to mPlayHandler. If a SecurityException is thrown, an empty result is
     * posted.
     */
    final void alipay(final String payUrl) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyWalletRechargeActivity.this);
                String result = "";
                try {
                    result = alipay.pay(payUrl);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mPlayHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    /**
     * Copies the server-signed fields into the shared payReq; packageValue is a fixed literal
     * rather than a server value.
     */
    final PayReq payParams(RechargeEntity rechargeEntity) {
        if (payReq == null) {
            payReq = new PayReq();
        }
        payReq.appId = rechargeEntity.getAppid();
        payReq.partnerId = rechargeEntity.getPartnerid();
        payReq.prepayId = rechargeEntity.getWeipayprepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = rechargeEntity.getNoncestr();
        payReq.timeStamp = rechargeEntity.getTimestamp();
        payReq.sign = rechargeEntity.getSign();
        return payReq;
    }

    /**
     * Created on the main thread with the default constructor, so handleMessage runs on the main
     * looper where toasts and dialogs are allowed.
     */
    Handler mPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PrefUtils.putString(MyWalletRechargeActivity.this, "isorder", "true");
                        payCallBack(rechargeEntity.getRechargeno());
                        break;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyWalletRechargeActivity.this, "支付结果确认中", Toast.LENGTH_LONG).show();
                        payStatus = PAY_UNKNOWN;
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(MyWalletRechargeActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        payStatus = PAY_FAULT;
                    }
                    goOrderResult();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Asks the server to confirm the recharge, passing "-1" as the second argument. Code "000"
     * sets PAY_SUCCESS, which closes the screen. Any other code sets PAY_FAULT, and a network
     * error sets PAY_NO, which keep it open.
     */
    final void payCallBack(String rechargeno) {
        mDialog = DialogUtils.progressIndeterminateDialog(this, "正在检查订单状态...");
        addSubscription(AccountDao.rechargePayCallback(rechargeno, "-1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResonseObserver<ResultResponse<EmptyEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Lets ResonseObserver's own error handling run before the toast and
                        // status change here.
                        super.onError(throwable);
                        ToastUtils.makeTextOnceShow(MyWalletRechargeActivity.this, "验证订单失败");
                        payStatus = PAY_NO;
                        goOrderResult();
                        DialogUtils.dismiss(mDialog);
                    }

                    @Override
                    public void onNext(ResultResponse<EmptyEntity> response) {
                        DialogUtils.dismiss(mDialog);
                        if ("000".equals(response.code)) {
                            Toast.makeText(MyWalletRechargeActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                            payStatus = PAY_SUCCESS;
                            goOrderResult();
                        } else {
                            payStatus = PAY_FAULT;
                            Toast.makeText(MyWalletRechargeActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                            DialogUtils.dismiss(mDialog);
                            goOrderResult();
                        }
                    }
                }));
    }

    /**
     * On success, posts LJSuccessMessage(true) on the default EventBus for other screens and
     * finishes this activity; any other status does nothing.
     */
    final void goOrderResult() {
        if (PAY_SUCCESS.equals(payStatus)) {
            EventBus.getDefault().post(new LJSuccessMessage(true));
            finish();
        }
    }

    // 错误码
    private static final int ERR_OK = 0;
    /**
     * Result codes compared against the broadcast's int extra.
     */
    private static final int ERR_USER_CANCEL = -2;
    private static final int ERR_AUTH_DENIED = -4;
    private static final int ERR_UNSUPPORT = -5;

    private static final int ERR_SENT_FAILED = -3;

    private static final int ERR_COMM = -1;

    //微信支付回调
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles WeChat results. Only ERR_OK leads to verification; the five listed failure codes
        // set PAY_FAULT, and a code not listed changes nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra defaults to ERR_SENT_FAILED, so it is handled as a
            // failure.
            switch (intent.getIntExtra(WEIXIN_PAY_RESULT, ERR_SENT_FAILED)) {
                case ERR_OK:
                    // The PAY_SUCCESS set here is provisional; payCallBack replaces it with the
                    // server's verdict.
                    payStatus = PAY_SUCCESS;
                    PrefUtils.putString(MyWalletRechargeActivity.this, "isorder", "true");
                    payCallBack(rechargeEntity.getRechargeno());
                    break;
                case ERR_USER_CANCEL:
                    payStatus = PAY_FAULT;
                    goOrderResult();
                    break;
                case ERR_AUTH_DENIED:
                    payStatus = PAY_FAULT;
                    goOrderResult();
                    break;
                case ERR_UNSUPPORT:
                    payStatus = PAY_FAULT;
                    goOrderResult();
                    break;
                case ERR_SENT_FAILED:
                    payStatus = PAY_FAULT;
                    goOrderResult();
                    break;
                case ERR_COMM:
                    payStatus = PAY_FAULT;
                    goOrderResult();
                    break;
            }
        }
    };

}
