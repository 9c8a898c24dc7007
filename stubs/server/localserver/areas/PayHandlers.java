// Stands in for the payment endpoints of the API server (app/v1/pay) for the course and video orders that live's
// handlers make (LectureHandlers.ORDERS): the order to pay (getorderinfo), the payment parameters for Alipay or
// WeChat (getpayurl), and the check after the payment app answered (paycallback). An order is paid only when the
// payment platform says so (no platform is reachable here: only a test's own call, platformPaid, does), so
// paycallback confirms nothing else.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class PayHandlers implements ApiArea {

    /** The payment requests the app made: {rid, orderrid, paytype, time}. */
    public static final String PAYMENTS = "pay_requests";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/pay", "getorderinfo", this::orderInfo);
        server.route("app/v1/pay", "getpayurl", this::payParameters);
        server.route("app/v1/pay", "paycallback", this::confirm);
    }

    // ---- test hooks

    /** What the payment platform reports to the server: the order is paid. */
    public void platformPaid(String orderRid) {
        synchronized (store) {
            store.table(LectureHandlers.ORDERS).get(orderRid).addProperty("status", "1");
        }
    }

    /** The payment methods the app asked parameters for, for the order, in order ("alipay", "weipay"). */
    public java.util.List<String> payRequests(String orderRid) {
        synchronized (store) {
            java.util.List<String> types = new java.util.ArrayList<>();
            for (JsonObject request : store.table(PAYMENTS).where(r -> orderRid.equals(r.get("orderrid").getAsString()))) {
                types.add(request.get("paytype").getAsString());
            }
            return types;
        }
    }

    /** The order's status: "0" unpaid, "1" paid. */
    public String status(String orderRid) {
        synchronized (store) {
            return store.table(LectureHandlers.ORDERS).get(orderRid).get("status").getAsString();
        }
    }

    // ---- endpoints

    /** {rid} -> OrderInfoEntity {rid, orderno, ordername, totalamount, actualamout, payamount, ordertime, paytype: [{code, name}]}. */
    private Object orderInfo(ApiCall call) {
        JsonObject order = ownOrder(call, call.require("rid"));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"rid", "orderno", "ordername", "totalamount", "actualamout", "payamount", "ordertime"}) {
            data.add(field, order.get(field));
        }
        data.addProperty("isfree", "0");
        JsonArray paytypes = new JsonArray();
        paytypes.add(payType("alipay", "支付宝支付"));
        paytypes.add(payType("weipay", "微信支付"));
        data.add("paytype", paytypes);
        return data;
    }

    /**
     * PaymentEntity {rid, paytype: alipay | weipay, version, activitiesid} -> PayReturnEntity: the order string for
     * Alipay (payurl) or the prepay parameters for WeChat; ispayok "1" when the order is paid already.
     */
    private Object payParameters(ApiCall call) {
        JsonObject order = ownOrder(call, call.require("rid"));
        String paytype = call.require("paytype");
        if (!"alipay".equals(paytype) && !"weipay".equals(paytype)) {
            throw new ApiException("2901", "不支持的支付方式");
        }
        JsonObject request = new JsonObject();
        request.addProperty("rid", store.nextId());
        request.add("orderrid", order.get("rid"));
        request.addProperty("paytype", paytype);
        request.addProperty("time", String.valueOf(System.currentTimeMillis()));
        store.table(PAYMENTS).put(request.get("rid").getAsString(), request);
        JsonObject data = new JsonObject();
        data.addProperty("ispayok", "1".equals(order.get("status").getAsString()) ? "1" : "0");
        data.add("orderNo", order.get("orderno"));
        data.add("productName", order.get("ordername"));
        if ("alipay".equals(paytype)) {
            data.addProperty("payurl", "out_trade_no=" + order.get("orderno").getAsString() + "&total_fee="
                    + order.get("payamount").getAsString() + "&subject=" + order.get("ordername").getAsString());
        } else {
            data.addProperty("appid", "local-wx-app");
            data.addProperty("partnerid", "local-partner");
            data.addProperty("weipayprepayid", "wx" + request.get("rid").getAsString());
            data.addProperty("noncestr", request.get("rid").getAsString());
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString((order.get("orderno").getAsString() + request.get("rid").getAsString()).hashCode()));
        }
        return data;
    }

    /** {rid: the order's rid or orderno} -> {} when the platform reported it paid; else 2902. */
    private Object confirm(ApiCall call) {
        String id = call.require("rid");
        JsonObject order = null;
        for (JsonObject row : store.table(LectureHandlers.ORDERS).all()) {
            if (id.equals(row.get("rid").getAsString()) || id.equals(row.get("orderno").getAsString())) {
                order = row;
            }
        }
        if (order == null || !call.account().userid.equals(order.get("userid").getAsString())) {
            throw new ApiException("2903", "订单不存在");
        }
        if (!"1".equals(order.get("status").getAsString())) {
            throw new ApiException("2902", "订单尚未支付");
        }
        return new JsonObject();
    }

    // ---- helpers

    private JsonObject ownOrder(ApiCall call, String rid) {
        Account me = call.account();
        JsonObject order = store.table(LectureHandlers.ORDERS).get(rid);
        if (order == null || !me.userid.equals(order.get("userid").getAsString())) {
            throw new ApiException("2903", "订单不存在");
        }
        return order;
    }

    private static JsonObject payType(String code, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("name", name);
        return item;
    }
}
