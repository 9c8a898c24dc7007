/*
 * Declares the roles of the payment screen: a view that shows messages, results, pay URLs and
 * order info; a model that fetches the pay URL and order data, updates order state and runs the
 * alipay and wxpay flows; and a presenter that starts payment and order lookups. Network methods
 * on the model return a Subscription so the caller can cancel them, while results arrive through
 * the passed ResonseObserver or PayResultListener.
 */
package com.peldenia.chcmu.pay.contract;

import android.app.Activity;
import android.content.Context;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.inface.ISubscriptionHelper;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pay.comm.PayConfig;
import com.peldenia.chcmu.pay.comm.PayResultListener;
import com.peldenia.chcmu.pay.comm.PayResultResponse;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;
import com.peldenia.chcmu.pay.entities.pay.PaymentEntity;

import rx.Subscription;

/**
 * 支付 协约类  用来规范 View 和 presenter 之间的联系
 */
public interface PayContract {
    interface PayView extends ISubscriptionHelper{
        void  showMessage(CharSequence message);
        void hideLoading();
        void showPayResult(PayResultResponse payResultResponse);
        void  showPayUrl(String payUrl);
        void showOrderInfo(OrderInfoEntity entity);
    }

    interface PayModel {
        Subscription obtainPayUrl(PayConfig payConfig, ResonseObserver<ResultResponse<PaymentEntity.PayReturnEntity>> observer);
        /**
         * alipay requires an Activity, whereas wxpay accepts any Context.
         */
        void  alipay(Activity activity, PaymentEntity.PayReturnEntity entity, PayResultListener listener);
        void  wxpay(Context activity,PaymentEntity.PayReturnEntity entity,PayResultListener listener);
        Subscription obtainOrderInfo(String rid,ResonseObserver<ResultResponse<OrderInfoEntity>> observer);
        Subscription modifyOrderState(String rid,ResonseObserver<ResultResponse<BaseMarker>> observer);

        /**
         * The returned Subscription lets the caller cancel the registration.
         */
        Subscription registRxBus();
        void  detch();
    }


    interface PayPresenter2 {

        void  pay(PayConfig payConfig);
        void getOrderInfo(String rid);
        void detch();
    }
}
