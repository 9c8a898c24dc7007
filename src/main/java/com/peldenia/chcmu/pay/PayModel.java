/*
 * Carries out the payment work behind the presenter: it fetches order and payment data through
 * PayApi, starts Alipay on a worker thread, starts WeChat Pay through the WeChat SDK, and turns
 * each SDK outcome into a PayResultResponse for a listener. Alipay outcomes come back through
 * mPlayHandler, which reads the result status and calls the stored Alipay listener. WeChat
 * outcomes arrive later as WxRespHolder events on RxBus, so registRxBus must be subscribed before
 * a wxpay outcome can reach the stored WeChat listener. Each payment call overwrites its listener
 * field, and detch clears both, after which outcomes are dropped.
 */
package com.peldenia.chcmu.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.i;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.app.RxBus;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pay.api.PayApi;
import com.peldenia.chcmu.pay.comm.PayConfig;
import com.peldenia.chcmu.pay.comm.PayResultListener;
import com.peldenia.chcmu.pay.comm.PayResultResponse;
import com.peldenia.chcmu.pay.contract.PayContract;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;
import com.peldenia.chcmu.pay.entities.pay.PayResult;
import com.peldenia.chcmu.pay.entities.pay.PaymentEntity;
import com.peldenia.wxapi.WxRespHolder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 在线支付：支付宝、微信
 * 只处理支付宝同步提醒结果（根据同步返回值状态码判断支付结果）
 * 微信：需要服务器返回单号等信息；
 */
public class PayModel implements PayContract.PayModel {

  /******
   * 支付宝相关变量及方法》》》start
   *****/
  private static final int SDK_PAY_FLAG = 1;
  /**
   * Wraps the result map so it can travel as Message.obj from the payment thread to mPlayHandler.
   */
  static class AliMsgObj {
    public Map<String, String> result;
  };
  /**
   * Set by each alipay call and read when the handler message arrives; it is null after detch, so
   * a late result is ignored.
   */
  PayResultListener mAliPayListener;
  /**
   * A Handler built with the no-argument constructor runs handleMessage on the looper of the
   * thread that created this model, so listener callbacks run there rather than on the payment
   * thread.
   */
  @SuppressLint("HandlerLeak")
  Handler mPlayHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          AliMsgObj msgObj = (AliMsgObj) msg.obj;
          PayResult payResult = new PayResult(msgObj.result);

          String resultStatus = payResult.getResultStatus();

          // A status that is missing or is neither 9000 nor 8000 falls to the generic fail branch.
          // confirm_pay is delivered through onFail, so a pending payment is never reported as
          // paid.
          if (mAliPayListener != null) {
            // resultStatus 为“9000”代表支付成功，“8000”代表结果确认中
            if (TextUtils.equals(resultStatus, "9000")) {
              mAliPayListener.onSucess(new PayResultResponse.Builder(PayResultResponse.PayResult.success).build());
            } else if (TextUtils.equals(resultStatus, "8000")) {
              mAliPayListener.onFail(new PayResultResponse.Builder(PayResultResponse.PayResult.confirm_pay).setMsg("支付结果确认中").build());
            } else {
              mAliPayListener.onFail(new PayResultResponse.Builder(PayResultResponse.PayResult.fail).setMsg("支付失败").build());
            }
          }
          break;
        }
        default:
          break;
      }
    }
  };
  /***
   * 支付宝相关变量及方法》》》end
   ***/

  /*****
   * 微信支付相关变量及方法》》》start
   ****/
  private IWXAPI mMsgApi;
  /**
   * Overwritten by every wxpay call; the RxBus subscriber reads it when the WeChat response event
   * arrives.
   */
  PayResultListener mWxPayListener;
  @Override
  public void wxpay(Context ctx,final PaymentEntity.PayReturnEntity orderEntity, PayResultListener wxlisteren) {
    mWxPayListener = wxlisteren;

    // The API object is created and the app registered only on the first wxpay call; later calls
    // reuse it.
    if (mMsgApi == null) {
      mMsgApi = WXAPIFactory.createWXAPI(ctx, null);
      mMsgApi.registerApp("YOUR_WX_APP_ID");
    }
    mMsgApi.sendReq(getPayParams(orderEntity));
  }

  /**
   * Copies the server's prepay fields one to one into the SDK request. packageValue is fixed to
   * Sign=WXPay and the sign comes from the server, so no signing happens here.
   */
  private PayReq getPayParams(final PaymentEntity.PayReturnEntity orderEntity) {
    PayReq request = new PayReq();
    request.appId = orderEntity.getAppid();
    request.partnerId = orderEntity.getPartnerid();
    request.prepayId = orderEntity.getWeipayprepayid();
    request.packageValue = "Sign=WXPay";
    request.nonceStr = orderEntity.getNoncestr();
    request.timeStamp = orderEntity.getTimestamp();
    request.sign = orderEntity.getSign();
    return request;
  }

  /**
   * Only drops the listeners; the Handler and the WeChat API object stay, and any result arriving
   * afterwards finds a null listener and is ignored.
   */
  @Override
  public void detch() {
    mWxPayListener = null;
    mAliPayListener = null;
  }

  /**
   * Sees every RxBus event but handles only WxRespHolder. errCode 0 is success, -1 to -5 are fail,
   * and any other code, for example -6, is reported as confirm_pay. The caller owns the returned
   * Subscription and must unsubscribe it.
   */
  @Override
  public Subscription registRxBus() {
    return RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
      @Override
      public void call(Object o) {
        if(o instanceof WxRespHolder){
          int result = ((WxRespHolder)o).resp.errCode;

          if (mWxPayListener != null) {
            switch (result) {
              case 0://支付成功
                mWxPayListener.onSucess(new PayResultResponse.Builder(PayResultResponse.PayResult.success).build());
                break;
              case -1://错误
              case -2://用户取消
              case -3://发送失败
              case -4://认证被拒绝
              case -5://不支持错误
                mWxPayListener.onFail(new PayResultResponse.Builder(PayResultResponse.PayResult.fail).setMsg("支付失败").build());
                break;
              default:
                mWxPayListener.onFail(new PayResultResponse.Builder(PayResultResponse.PayResult.confirm_pay).setMsg("支付结果确认中").build());
                break;
            }
          }
        }
      }
    });
  }

  /**
   * The caller keeps the returned Subscription so it can cancel the request.
   */
  @Override
  public Subscription obtainOrderInfo(String rid, ResonseObserver<ResultResponse<OrderInfoEntity>> presonseObser) {
    return PayApi.getOrderInfo(rid).subscribe(presonseObser);
  }

  @Override
  public Subscription obtainPayUrl(PayConfig config, ResonseObserver<ResultResponse<PaymentEntity.PayReturnEntity>> presonseObser) {
    return PayApi.getPayUrl(config.getRid(), config.getPaytype(),config.getCouponId()).subscribe(presonseObser);
  }

  /**
   * Stores the listener, then starts a new thread on every call and posts the result to
   * mPlayHandler as an SDK_PAY_FLAG message. The outcome therefore reaches the listener later
   * through handleMessage, not from this method.
   */
  @Override
  public void alipay(final Activity activity, final PaymentEntity.PayReturnEntity orderEntity, PayResultListener alipayListener) {
    mAliPayListener = alipayListener;
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        AliMsgObj msgObj = new AliMsgObj();
        // 构造支付宝任务对象
        new i(activity);
        Map<String, String> mResult = new HashMap<String, String>();
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msgObj.result = mResult;
        msg.obj = msgObj;
        // Sending through the handler moves the listener call off the worker thread.
        mPlayHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * 提交订单支付状态
   */
  @Override
  public Subscription modifyOrderState(String orderno, ResonseObserver<ResultResponse<BaseMarker>> presonseObser) {
    return PayApi.payCallback(orderno).subscribe(presonseObser);
  }
}
