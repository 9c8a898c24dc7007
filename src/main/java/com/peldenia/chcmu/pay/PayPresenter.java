/*
 * Drives one payment screen: it loads the order, asks the server for payment parameters, routes to
 * Alipay or WeChat Pay through the model, and confirms a successful payment with the server before
 * showing the result. Every request's Subscription is handed to the view, and the constructor
 * subscribes the model to RxBus so WeChat results can arrive. A success from either SDK leads
 * through the listeners to modifyOrderState, which needs the order loaded by getOrderInfo; without
 * it the confirm step reports fail_check_order. detch breaks the links to the view, model and
 * activity.
 */
package com.peldenia.chcmu.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pay.comm.PayConfig;
import com.peldenia.chcmu.pay.comm.PayResultListener;
import com.peldenia.chcmu.pay.comm.PayResultResponse;
import com.peldenia.chcmu.pay.contract.PayContract;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;
import com.peldenia.chcmu.pay.entities.pay.PaymentEntity;

public class PayPresenter implements PayContract.PayPresenter2 {
  Activity mActivity;
  PayContract.PayView mView;
  PayContract.PayModel mModel;
  /**
   * Holds whatever getOrderInfo last received, whatever its response code; modifyOrderState reads
   * its order number.
   */
  OrderInfoEntity mOrderInfoEntity;

  public PayPresenter(Activity ctx, PayContract.PayView mView) {
    this.mView = mView;
    this.mActivity = ctx;
    mModel = new PayModel();

    // Subscribing here, before any pay call, is what lets WeChat responses reach WxPayListener;
    // the view owns and cancels the Subscription.
    this.mView.addSubscription(mModel.registRxBus());
  }

  @Override
  public void pay(final PayConfig config) {
    mView.addSubscription(mModel.obtainPayUrl(config, new ApiResponseObserver<ResultResponse<PaymentEntity.PayReturnEntity>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // A transport or parse failure is reported as fail_payinfo, distinct from the plain fail
        // shown when the server answers with a bad code or no body.
        super.onError(e);
        mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail_payinfo).setMsg("获取支付信息失败").build());
      }

      // Checks run in order: code and body first, then the already-paid flag, then the pay type.
      // For example, code 000 with type weipay and an empty prepay id shows noSupportWX and never
      // calls the model.
      @Override
      public void onNext(ResultResponse<PaymentEntity.PayReturnEntity> response) {
        // 获取信息失败
        if (!"000".equals(response.code) || response.t == null) {
          mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail).setMsg("支付失败").build());
          return;
        }

        // 如果已经支付成功啦
        if ("1".equals(response.t.getIspayok())) {
          // Returns without calling the view, so an order the server marks as paid shows no result
          // from this method.
          return;
        }

        // 继续支付..
        if ("alipay".equals(config.getPaytype())) {
          mModel.alipay(mActivity, response.t, getAliPayListener());
        } else if ("weipay".equals(config.getPaytype())) {
          // 数据问题
          if(TextUtils.isEmpty(response.t.getWeipayprepayid())){
            mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.noSupportWX).setMsg("无法使用微信支付，请选择其它方式支付").build());
          }else{
            mModel.wxpay(mActivity, response.t, getWxPayListener());
          }
        } else if ("2900".equals(response.code)) {
          // These three types use no SDK and go straight to the server confirmation.
          if ("unionpay".equals(config.getPaytype()) || "hsbpay".equals(config.getPaytype()) || "nfcpay".equals(config.getPaytype())) {
            modifyOrderState(true);
          } else {
            mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail).setMsg("支付失败").build());
          }
        } else {
          mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail).setMsg("支付失败").build());
        }
      }
    }));
  }

  @Override
  public void getOrderInfo(final String rid) {
    // Shows the loading state; both onNext and onError hide it again.
    mView.showPayUrl("正在加载订单信息,请稍后...");

    mView.addSubscription(mModel.obtainOrderInfo(rid, new ApiResponseObserver<ResultResponse<OrderInfoEntity>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        mView.hideLoading();
      }

      @Override
      public void onNext(ResultResponse<OrderInfoEntity> response) {
        // Stored before the code is checked, so a failed response can still replace an earlier
        // order.
        mOrderInfoEntity = response.t;

        Log.e("OrderError", response.code);
        if ("000".equals(response.code)) {
          mView.showOrderInfo(mOrderInfoEntity);
        } else {
          mView.showMessage(response.msg);
        }
        mView.hideLoading();
      }
    }));
  }

  /**
   * Confirms the payment with the server using the loaded order number. A missing order or an
   * empty number reports fail_check_order without sending a request, and final success is shown
   * only when the server answers 000.
   */
  public void modifyOrderState(boolean checkResult) {
    if (mOrderInfoEntity == null) {
      mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail_check_order).setMsg("验证订单失败").build());
      return;
    }

    String orderno = mOrderInfoEntity.getOrderno();
    if (TextUtils.isEmpty(orderno)) {
      mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail_check_order).setMsg("验证订单失败").build());
      return;
    }

    // An empty showPayUrl shows the loading state, which both callbacks hide again.
    mView.showPayUrl("");
    mView.addSubscription(mModel.modifyOrderState(orderno, new ApiResponseObserver<ResultResponse<BaseMarker>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        mView.hideLoading();
        mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail_check_order).setMsg("验证订单失败").build());
      }

      @Override
      public void onNext(ResultResponse<BaseMarker> response) {
        mView.hideLoading();

        if ("000".equals(response.code)) {
          mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.success).setMsg("支付成功").build());
        } else {
          mView.showPayResult(new PayResultResponse.Builder(PayResultResponse.PayResult.fail).setMsg("支付失败").build());
        }
      }
    }));
  }

  @Override
  public void detch() {
    mModel.detch();

    mView = null;
    mModel = null;
    mActivity = null;
    mWxPayListener = null;
    mAliPayListener = null;
    mOrderInfoEntity = null;
  }

  /**
   * Created on first use and reused for every Alipay payment until detch clears it.
   */
  private AliPayListener mAliPayListener;
  final AliPayListener getAliPayListener() {
    if (mAliPayListener == null) {
      mAliPayListener = new AliPayListener();
    }

    return mAliPayListener;
  }
  /**
   * SDK success is not shown directly; it starts the server confirmation, whose answer decides
   * what the view shows. Fail and confirm_pay responses go straight to the view.
   */
  class AliPayListener implements PayResultListener {
    @Override
    public void onSucess(PayResultResponse response) {
      modifyOrderState(false);
    }

    @Override
    public void onFail(PayResultResponse response) {
      mView.showPayResult(response);
    }
  }

  /**
   * Created on first use and reused for every WeChat payment until detch clears it.
   */
  private WxPayListener mWxPayListener;
  final WxPayListener getWxPayListener() {
    if (mWxPayListener == null) {
      mWxPayListener = new WxPayListener();
    }

    return mWxPayListener;
  }
  /**
   * Same routing as AliPayListener: success goes to server confirmation, everything else goes
   * straight to the view.
   */
  class WxPayListener implements PayResultListener {

    @Override
    public void onSucess(PayResultResponse response) {
      modifyOrderState(false);
    }

    @Override
    public void onFail(PayResultResponse response) {
      mView.showPayResult(response);
    }
  }
}
