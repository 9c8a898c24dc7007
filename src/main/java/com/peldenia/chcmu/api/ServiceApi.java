/*
 * Wraps the service, order, phone, guidance and news requests. Each static method builds a
 * string-valued map and passes it with a server method name to Request.getParams. It then sends
 * the map through one of the ApiHolder service calls and maps the reply with a Gson type token.
 * Most methods parse to the bare entity with MapParseResult, but the order detail and order status
 * check use MapResponseParseResult and return a ResultResponse wrapper. Methods from
 * getRealTimePhoneDetail onward subscribe on io and observe on the main thread, while the earlier
 * ones set no schedulers and leave threading to the caller.
 */
package com.peldenia.chcmu.api;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.MapResponseParseResult;
import com.norrivia.http.Request;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.OrderDetailEntity;
import com.peldenia.chcmu.entities.OrderEntity;
import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.ServiceDetail;
import com.peldenia.chcmu.entities.home.GuidanceListEntity;
import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.entities.order.RealTimePhoneDetailEntity;
import com.peldenia.chcmu.entities.order.Settlement;
import com.peldenia.chcmu.entities.phone.PhoneOrderDetail;
import com.peldenia.chcmu.entities.phone.ReservePhoneOrderDetail;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务、订单相关接口
 */
public class ServiceApi {



    /**
     * 按月份查询结算信息
     parameter:月
     response:entity
     method:dunsettledamtv2
     */
    public static Observable<Settlement> getSettlementByMonth(String month) {
        Type type = new SettlementType().getType();
        Map params = new HashMap();
        // The month string is sent as given, and the reply from reportRequest parses as one
        // Settlement.
        params.put("month",month);
        return ApiHolder.getService().reportRequest(Request.getParams("dunsettledamtv2", params))
                .map(new MapParseResult<Settlement>(type));
    }

    public static Observable<List<BankCardEntity>> getBankCards() {
        Type categoriesType = new BankCardListType().getType();
       // This uses the one-argument getParams, so no parameter map is passed for accountlist.
       return ApiHolder.getService().getBankCards(Request.getParams("accountlist"))
                .map(new MapParseResult<List<BankCardEntity>>(categoriesType));
    }
    /**
     服务详情
     parameter:servicedetailid
     response:entity
     method:dservicedetail
     */

    @SuppressWarnings("unchecked")
    public static Observable<ServiceDetail> getServiceDetail(String servicedetailid){
        // The SuppressWarnings annotation covers the raw Map used below; servicedetailid goes to
        // dservicedetail through serviceRequest.
        Type categoriesType = new ServiceDetailType().getType();
        Map params = new HashMap();
        params.put("servicedetailid",servicedetailid);
        return ApiHolder.getService().serviceRequest(Request.getParams("dservicedetail",params))
                .map(new MapParseResult<ServiceDetail>(categoriesType));
    }


    /**
     * 待办服务列表
         method:dtodoservicelist
         */
    public static Observable<PatientMessageEntity> getTodoServiceList() {

        Type todoType = new PatientMessageType().getType();
        // An empty map is passed, and the to-do reply parses as a single PatientMessageEntity, not
        // a list.
        HashMap params = new HashMap();
        return ApiHolder.getService().serviceRequest(Request.getParams("dtodoservicelist",params))
                .map(new MapParseResult<PatientMessageEntity>(todoType));
    }

    /**
     * explain:订单详情
     parameter:rid
     method:dorderdetaillist
     */

    public static Observable<ResultResponse<OrderDetailEntity>> getOrderDetailList(String rid){
        Type categoriesType = new OrderDetailType().getType();
        Map params = new HashMap();
        params.put("rid",rid);
        // MapResponseParseResult gives a ResultResponse<OrderDetailEntity>, so callers receive the
        // response wrapper around the detail rather than the entity alone.
        return ApiHolder.getService().reportRequest(Request.getParams("dorderdetaillist", params))
                .map(new MapResponseParseResult<OrderDetailEntity>(categoriesType));

    }
    /**
     * explain:订单列表
     parameter:startpageno,num
     method:dorderlistv1
     */

    public static Observable<OrderEntity> getOrderList(int startpageno, int num) {
        Type orderType = new OrderListType().getType();
        Map params = new HashMap();
        // Paging values become strings: getOrderList(1, 20) sends startpageno "1" and num "20",
        // and the page parses as one OrderEntity.
        params.put("startpageno",Integer.toString(startpageno));
        params.put("num",Integer.toString(num));
        return ApiHolder.getService().reportRequest(Request.getParams("dorderlistv1",params))
                .map(new MapParseResult<OrderEntity>(orderType));
    }

    /**
     * explain:完成订单列表
     parameter:startpageno,num
     response:  entity
     method:dcompletedorderlistv1
     */

    public static Observable<OrderEntity> getCompletedOrderList(int startpageno, int num) {

        Type completedOrderListType = new CompletedOrderListType().getType();
        Map params = new HashMap();
        // Uses the same paging keys as getOrderList, but sends them to dcompletedorderlistv1 and
        // parses with its own type token.
        params.put("startpageno",Integer.toString(startpageno));
        params.put("num",Integer.toString(num));
        return ApiHolder.getService().reportRequest(Request.getParams("dcompletedorderlistv1",params))
                .map(new MapParseResult<OrderEntity>(completedOrderListType));
    }


    /**
     * explain:随访列表
     parameter:startpageno,num
     response:  entity
     method:drebateorderlistv1
     */
    public static Observable<OrderEntity> getRebateOrderList(int startpageno, int num) {
        Type rebateOrderListType = new RebateOrderListType().getType();
        Map params = new HashMap();
        // Uses the same paging shape again, sent to drebateorderlistv1.
        params.put("startpageno",Integer.toString(startpageno));
        params.put("num",Integer.toString(num));
        return ApiHolder.getService().reportRequest(Request.getParams("drebateorderlistv1",params))
                .map(new MapParseResult<OrderEntity>(rebateOrderListType));
    }



    /**
     *explain:实时电话详情
     parameter:orderid
     response:  entity
     method:rlphoneservicedetail
     */
    public static Observable<RealTimePhoneDetailEntity> getRealTimePhoneDetail(String orderid) {
        Type categoriesType = new RealTimePhoneDetailType().getType();
        Map params = new HashMap();
        params.put("orderid",orderid);
        // From here on each Observable subscribes on the io scheduler and delivers on the Android
        // main thread.
        return ApiHolder.getService().reportRequest(Request.getParams("rlphoneservicedetail",params))
                .map(new MapParseResult<RealTimePhoneDetailEntity>(categoriesType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
    /**
     *explain: 预约电话详情
     parameter:orderid
     response:  entity
     method:getreservationcalldetail
     */
    public static Observable<ReservePhoneOrderDetail> getReservationCallDetail(String orderid) {
        Type categoriesType = new ReservePhoneOrderDetailType().getType();
        Map params = new HashMap();
        params.put("orderid",orderid);
        // This is the same orderid-only request as the real-time detail, under the
        // getreservationcalldetail method.
        return ApiHolder.getService().reportRequest(Request.getParams("getreservationcalldetail",params))
                .map(new MapParseResult<ReservePhoneOrderDetail>(categoriesType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *explain: 电话订单详情
     parameter:orderid
     response:  entity
     method:getrlphonedetail
     */
    public static Observable<PhoneOrderDetail> getRlPhoneDetail(String orderid) {
        Type categoriesType = new PhoneOrderDetailType().getType();
        Map params = new HashMap();
        params.put("orderid",orderid);
        return ApiHolder.getService().reportRequest(Request.getParams("getrlphonedetail",params))
                .map(new MapParseResult<PhoneOrderDetail>(categoriesType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*------------------------------------------------------------------
    GUIDANCE(擅长)
    -------------------------------------------------------------------*/
    public static Observable<List<GuidanceListEntity>> getGuidanceList() {
        Type listType = new GuidanceListType().getType();
        Map params = new HashMap();
        // The count is fixed at "50" and no offset is sent, so callers cannot ask for further
        // pages.
        params.put("num", "50");
        return ApiHolder.getService().getBankCards(Request.getParams("guidancelistdone", params))
                .map(new MapParseResult<List<GuidanceListEntity>>(listType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*快问快答列表*/
    public static Observable<List<QuickAskEntity>> getQuickAskList(int type,int pageNo,int pageSize) {
        Type listType = new QuickAskListType().getType();
        Map params = new HashMap();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The type argument is sent under the sort key: getQuickAskList(2, 1, 10) sends pageNo
        // "1", pageSize "10" and sort "2".
        params.put("sort", String.valueOf(type));
        return ApiHolder.getService().doctorRequest(Request.getParams("guidanceListV2", params))
                .map(new MapParseResult<List<QuickAskEntity>>(listType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /*检查擅长订单是否存在*/
    public static Observable<ResultResponse<EmptyEntity>> checkSogouOrderStatus(String servicedetailid){
        Type markerType = new GuidanceCheckType().getType();
        Map<String, String> params = new HashMap<>();
        // The reply keeps its ResultResponse wrapper, so the caller receives the wrapper and not
        // only the empty body.
        params.put("servicedetailid", servicedetailid);
        return ApiHolder.getService()
                .getBankCards(Request.getParams("checkSogouOrderStatus", params))
                .map(new MapResponseParseResult<EmptyEntity>(markerType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *explain:资讯列表
     parameter:
     response:  entity List<NewsListEntity>
     method:newslist
     */
    public static Observable<List<NewsListEntity>> getNewsList() {
        Type categoriesType = new NewsListType().getType();
        Map params = new HashMap();
        // Fixed values num "15" and type "2" are sent, with no paging parameters.
        params.put("num", "15");
        params.put("type", "2");
        return ApiHolder.getService().newsRequest(Request.getParams("newslist",params))
                .map(new MapParseResult<List<NewsListEntity>>(categoriesType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*------------------------------------------------------------------
    Rid 操作员信息,servicedetailid 服务详情信息
    -------------------------------------------------------------------*/
    public static Observable<EmptyEntity> createGuidanceOrders(String rid, String servicedetailid){
        Type markerType = new GuidanceOrdersType().getType();
        Map<String, String> params = new HashMap<>();
        // Sends rid and servicedetailid; the next method sends the same two keys under a different
        // server method name and token class.
        params.put("rid", rid);
        params.put("servicedetailid", servicedetailid);
        return ApiHolder.getService()
                .getBankCards(Request.getParams("guidanceorders", params))
                .map(new MapParseResult<EmptyEntity>(markerType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*------------------------------------------------------------------
    Rid 操作员信息,servicedetailid 服务详情信息
    -------------------------------------------------------------------*/
    public static Observable<EmptyEntity> createSogouOrder(String rid, String servicedetailid){
        Type markerType = new SogouOrderType().getType();
        Map<String, String> params = new HashMap<>();
        // Same two keys as createGuidanceOrders, and the reply is parsed into EmptyEntity with its
        // own type token.
        params.put("rid", rid);
        params.put("servicedetailid", servicedetailid);
        return ApiHolder.getService()
                .getBankCards(Request.getParams("sogouOrder", params))
                .map(new MapParseResult<EmptyEntity>(markerType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
