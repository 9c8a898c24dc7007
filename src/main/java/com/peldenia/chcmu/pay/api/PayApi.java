/*
 * Wraps each payment-related server call as an RxJava Observable: every method resolves a Gson
 * target type from a TypeToken subclass, packs its arguments into request params under an action
 * name with Request.getParams, sends them through a service method from ApiHolder, and maps the
 * raw reply into a typed result. Every chain subscribes on the io scheduler and delivers on the
 * Android main thread, so observers can touch the UI directly. The methods share no state;
 * getPayUrl, payCallback, payWithBalance and superPayNotify all go through requestPay and differ
 * only by action name and payload.
 */
package com.peldenia.chcmu.pay.api;

import android.text.TextUtils;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.MapResponseParseResult;
import com.norrivia.http.Request;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.api.ApiHolder;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pay.entities.order.Balance;
import com.peldenia.chcmu.pay.entities.order.CouponEntity;
import com.peldenia.chcmu.pay.entities.order.ExchargeUrlEntity;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;
import com.peldenia.chcmu.pay.entities.order.ServiceDescriptionReqEntity;
import com.peldenia.chcmu.pay.entities.pay.PayCallBackReqEntity;
import com.peldenia.chcmu.pay.entities.pay.PaymentEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付相关 Api
 */
public class PayApi {
    /**
     * 获取 支付地址
     * @param rid  订单 id
     * @param paytype  支付类型
     * @param couponids 优惠券 id
     * @return
     */
    public static Observable<ResultResponse<PaymentEntity.PayReturnEntity>> getPayUrl(String rid, String paytype, String couponids) {
        // The TypeToken subclass keeps PayReturnEntity as a runtime Type, which the parser needs
        // because the generic argument of the method is erased at runtime.
        final Type type = new PayReturnTypeToken().getType();
        PaymentEntity payment = new PaymentEntity(rid, paytype, couponids);
        // The version is set on the payload before the payload is handed to getParams on the next
        // line.
        payment.setVersion("2.0");
        // requestPay is shared by several methods here; the first getParams argument, "getpayurl",
        // is what distinguishes this call from the other requestPay calls.
        return ApiHolder.getService().requestPay(Request.getParams("getpayurl", payment))
                .map(new MapResponseParseResult<PaymentEntity.PayReturnEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取余额
     * @return
     */
    public static Observable<ResultResponse<Balance>> getBalance() {
        final Type type = new BalanceTypeToken().getType();
        // Only an action name is passed, so the balance request carries no payload object.
        return ApiHolder.getService().requestBalance(Request.getParams("balance"))
                .map(new MapResponseParseResult<Balance>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户支付状态的 确认
     * @param rid 订单 id
     * @return
     */
    public static Observable<ResultResponse<BaseMarker>> payCallback(String rid) {
        final Type type = new PayCallbackTypeToken().getType();
        PayCallBackReqEntity req=new PayCallBackReqEntity(rid);
        return ApiHolder.getService().requestPay(Request.getParams("paycallback",req))
                .map(new MapResponseParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取订单信息
     * @param rid
     * @return
     */
    public static Observable<ResultResponse<OrderInfoEntity>> getOrderInfo(String rid) {
        final Type type = new OrderInfoTypeToken().getType();
        // The order info request reuses ServiceDescriptionReqEntity to carry the order id.
        ServiceDescriptionReqEntity req = new ServiceDescriptionReqEntity(rid);
        return ApiHolder.getService().requestOrderInfo(Request.getParams("getorderinfo",req))
                .map(new MapResponseParseResult<OrderInfoEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 使用余额 支付
     * @param rid
     * @param activitiesId
     * @return
     */
    public static Observable<ResultResponse<BaseMarker>> payWithBalance(String rid,String activitiesId) {
        final Type type = new PayWithBalanceTypeToken().getType();
        // A plain map is the payload here; null arguments are stored as null values rather than
        // rejected, since HashMap accepts them.
        HashMap<String, String> params = new HashMap<>();
        params.put("rid",rid);
        params.put("activitiesid",activitiesId);
        return ApiHolder.getService().requestPay(Request.getParams("paywithbanance",params))
                .map(new MapResponseParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取优惠券的列表
     * @param serviceCatalogCode
     * @return
     */
    public static Observable<ResultResponse<List<CouponEntity>>> getCouponList(String serviceCatalogCode) {
        final Type type = new CouponListTypeToken().getType();


        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in those cases the key is left out
        // and an empty params map is sent instead of a blank filter.
        if(!TextUtils.isEmpty(serviceCatalogCode)){
            params.put("serviceCatalogCode",serviceCatalogCode);
        }
       return ApiHolder.getService().requestActivities(Request.getParams("activitieslist",params))
                .map(new MapResponseParseResult<List<CouponEntity>> (type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 钱的兑换链接
     * @return
     */
    public static Observable<ResultResponse<ExchargeUrlEntity>> getExchargeUrl(){
        final Type type = new ExchargeUrlTypeToken().getType();

        return ApiHolder.getService().requestExchangeUrl(Request.getParams("mobileexchangeurl"))
                .map(new MapResponseParseResult<ExchargeUrlEntity> (type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 超级支付结果通知
     * @param payType
     * @param payRequest 交易号
     * @return
     */
    public static Observable<BaseMarker> superPayNotify(String payType, String payRequest){
        final Type type = new SuperPayNotifyTypeToken().getType();

        Map<String,String>  params=new HashMap<>();
        params.put("payType",payType);
        // The payRequest argument is sent under the key transactionNo.
        params.put("transactionNo",payRequest);

        // MapParseResult is used here instead of MapResponseParseResult, so subscribers receive a
        // bare BaseMarker rather than one wrapped in ResultResponse.
        return  ApiHolder.getService().requestPay(Request.getParams( "superpaynotify",params))
                .map(new MapParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
