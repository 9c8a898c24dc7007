// Stands in for the doctor's orders and income endpoints of the API server (app/v1/order): the order lists (in
// progress, completed, charged back), the month's settlement, the phone-consultation details, and the list of the
// doctor's ongoing services (app/v1/service dtodoservicelist). Orders are the services that patients bought on the
// patient app (im's ChatHandlers.SERVICES rows); phone calls and reservations are kept here.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

import static localserver.areas.DoctorHandlers.intParam;
import static localserver.areas.PatientHandlers.now;

public class OrderHandlers implements ApiArea {

    /** Phone calls of an order: {rid, orderid, starttime, talktime, doctorprice}. */
    public static final String CALLS = "order_phone_calls";
    /** Reserved phone consultations: {orderid, reservationtime, conditiondesc, attaches: [name]}. */
    public static final String RESERVATIONS = "order_phone_reservations";
    /** The platform's share of the income, in percent. */
    public static final int PLATFORM_PERCENT = 10;

    /** dtodoservicelist's list for each catalog code. */
    private static final String[][] TODO_LISTS = {{"specialty", "speciallist"}, {"guidance", "guidancelist"},
            {"phone", "phonelist"}, {"video", "vediolist"}, {"teamservice", "teamlist"},
            {"onlineclinic", "onlinecliniclist"}, {"rlphone", "rlphonelist"}, {"oncall", "oncalllist"},
            {"reservationCall", "reservationcalllist"}, {"followupnopackage", "sogouList"},
            {"consultation", "consultationList"}};

    private static final Map<String, String> CATALOG_NAMES = new LinkedHashMap<>();

    static {
        CATALOG_NAMES.put("specialty", "图文咨询");
        CATALOG_NAMES.put("guidance", "快速问诊");
        CATALOG_NAMES.put("phone", "电话咨询");
        CATALOG_NAMES.put("rlphone", "实时电话");
        CATALOG_NAMES.put("oncall", "实时电话");
        CATALOG_NAMES.put("reservationCall", "预约电话");
        CATALOG_NAMES.put("video", "视频咨询");
        CATALOG_NAMES.put("teamservice", "团队咨询");
        CATALOG_NAMES.put("followupnopackage", "随访");
    }

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/order", "dorderlistv1", call -> orders(call, ChatHandlers.IN_PROGRESS));
        server.route("app/v1/order", "dcompletedorderlistv1", call -> orders(call, ChatHandlers.FINISHED));
        server.route("app/v1/order", "drebateorderlistv1", call -> orders(call, ChatHandlers.REFUNDED));
        server.route("app/v1/order", "dunsettledamtv2", this::settlement);
        server.route("app/v1/order", "getrlphonedetail", this::phoneDetail);
        server.route("app/v1/order", "getreservationcalldetail", this::reservationDetail);
        server.route("app/v1/order", "rlphoneservicedetail", this::realTimePhoneDetail);
        server.route("app/v1/service", "dtodoservicelist", this::todoServices);
    }

    // ---- test hooks

    /** A phone call between the doctor and the patient of the order (what the phone platform records): start in epoch ms, talk time in seconds. */
    public void addCall(String orderid, String starttime, String talktime, String doctorprice) {
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("rid", store.nextId());
            row.addProperty("orderid", orderid);
            row.addProperty("starttime", starttime);
            row.addProperty("talktime", talktime);
            row.addProperty("doctorprice", doctorprice);
            store.table(CALLS).put(row.get("rid").getAsString(), row);
        }
    }

    /** When the patient paid the service (yyyy-MM-dd HH:mm:ss); a service without one was paid today. */
    public void paidAt(String servicedetailid, String ordertime) {
        synchronized (store) {
            store.table(ChatHandlers.SERVICES).get(servicedetailid).addProperty("ordertime", ordertime);
        }
    }

    /** What the patient gave when reserving the call: the time, the illness and the pictures (upload keys). */
    public void reserve(String orderid, String reservationtime, String conditiondesc, String... attaches) {
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("orderid", orderid);
            row.addProperty("reservationtime", reservationtime);
            row.addProperty("conditiondesc", conditiondesc);
            JsonArray names = new JsonArray();
            for (String attach : attaches) {
                names.add(attach);
            }
            row.add("attaches", names);
            store.table(RESERVATIONS).put(orderid, row);
        }
    }

    // ---- orders

    /** {startpageno, num} -> OrderEntity {totalprice, data: [OrderValue {rid, catalogcode, patientname, orderdate, price, orderstatus}]}. */
    private Object orders(ApiCall call, String status) {
        Account me = call.account();
        List<JsonObject> services = servicesOf(me.userid, status);
        int page = intParam(call, "startpageno", 0);
        int num = intParam(call, "num", 10);
        BigDecimal total = BigDecimal.ZERO;
        JsonArray data = new JsonArray();
        for (int i = 0; i < services.size(); i++) {
            JsonObject service = services.get(i);
            total = total.add(price(service));
            if (i >= page * num && i < (page + 1) * num) {
                JsonObject item = new JsonObject();
                item.add("rid", service.get("orderid"));
                item.add("catalogcode", service.get("catalogcode"));
                item.add("patientname", service.get("patientname"));
                item.addProperty("orderdate", orderTime(service));
                item.add("price", service.get("price"));
                item.add("orderstatus", service.get("status"));
                data.add(item);
            }
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("totalprice", total.toPlainString());
        entity.add("data", data);
        return entity;
    }

    /** {month: yyyy-MM} -> Settlement of the finished orders of that month (settlemonth: the month start in epoch ms). */
    private Object settlement(ApiCall call) {
        Account me = call.account();
        String month = call.require("month");
        Map<String, BigDecimal> groups = new LinkedHashMap<>();
        BigDecimal income = BigDecimal.ZERO;
        for (JsonObject service : servicesOf(me.userid, ChatHandlers.FINISHED)) {
            if (orderTime(service).startsWith(month)) {
                String name = CATALOG_NAMES.getOrDefault(service.get("catalogcode").getAsString(), "其他服务");
                groups.put(name, groups.getOrDefault(name, BigDecimal.ZERO).add(price(service)));
                income = income.add(price(service));
            }
        }
        BigDecimal fee = income.multiply(BigDecimal.valueOf(PLATFORM_PERCENT)).divide(BigDecimal.valueOf(100), 2,
                BigDecimal.ROUND_HALF_UP);
        JsonObject data = new JsonObject();
        try {
            data.addProperty("settlemonth", String.valueOf(new SimpleDateFormat("yyyy-MM").parse(month).getTime()));
        } catch (java.text.ParseException e) {
            throw new ApiException("10001", "月份格式错误");
        }
        data.addProperty("paysamt", money(income));
        data.addProperty("payoutamt", money(fee));
        data.addProperty("settledamt", money(income.subtract(fee)));
        data.addProperty("settledtype", "0");
        data.addProperty("settleddesc", "未结算");
        data.addProperty("settletime", "");
        JsonArray groupList = new JsonArray();
        for (Map.Entry<String, BigDecimal> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("groupname", group.getKey());
            item.addProperty("groupprice", money(group.getValue()));
            item.addProperty("ratio", (100 - PLATFORM_PERCENT) + "%");
            groupList.add(item);
        }
        data.add("groupList", groupList);
        JsonArray deamtList = new JsonArray();
        JsonObject deamt = new JsonObject();
        deamt.addProperty("dename", "平台服务费");
        deamt.addProperty("deamt", money(fee));
        deamtList.add(deamt);
        data.add("deamtList", deamtList);
        // the income goes to the doctor's default card (startup's UserspaceHandlers.BANK_CARDS), else the first
        JsonObject actout = new JsonObject();
        actout.addProperty("name", "");
        actout.addProperty("type", "");
        actout.addProperty("cardno", "");
        for (JsonObject card : store.table(UserspaceHandlers.BANK_CARDS).where(c -> me.userid.equals(c.get("userid").getAsString()))) {
            if (actout.get("cardno").getAsString().isEmpty() || "1".equals(card.get("isdefault").getAsString())) {
                actout.add("name", card.get("name"));
                actout.add("type", card.get("type"));
                actout.add("cardno", card.get("cardno"));
            }
        }
        data.add("actout", actout);
        return data;
    }

    // ---- phone consultations

    /** {orderid} -> PhoneOrderDetail {patientname, patientsex, patientage, phonerecords: [{starttime, talktime}]}. */
    private Object phoneDetail(ApiCall call) {
        JsonObject service = ownOrder(call, call.require("orderid"));
        JsonObject data = patientOf(service);
        data.add("phonerecords", calls(service.get("orderid").getAsString()));
        return data;
    }

    /** {orderid} -> ReservePhoneOrderDetail {patient..., orderstatus, reservationtime, conditiondesc, phonerecords, attaches: [{attachname}]}. */
    private Object reservationDetail(ApiCall call) {
        JsonObject service = ownOrder(call, call.require("orderid"));
        String orderid = service.get("orderid").getAsString();
        JsonObject reservation = store.table(RESERVATIONS).get(orderid);
        JsonObject data = patientOf(service);
        JsonArray records = calls(orderid);
        // 1 waiting for the call time, 2 time fixed, 4 called
        data.addProperty("orderstatus", records.size() > 0 ? "4" : reservation != null ? "2" : "1");
        JsonArray attaches = new JsonArray();
        if (reservation != null) {
            data.add("reservationtime", reservation.get("reservationtime"));
            data.add("conditiondesc", reservation.get("conditiondesc"));
            for (JsonElement name : reservation.getAsJsonArray("attaches")) {
                JsonObject attach = new JsonObject();
                attach.add("attachname", name);
                attaches.add(attach);
            }
        }
        data.add("attaches", attaches);
        data.add("phonerecords", records);
        return data;
    }

    /**
     * {orderid} -> RealTimePhoneDetailEntity {servicestatus, serviceorderdetailid, servicedetailid, price, comments
     * (the patient's evaluation, when given), phonerecords [{doctorprice, talktime, starttime}]}.
     */
    private Object realTimePhoneDetail(ApiCall call) {
        JsonObject service = ownOrder(call, call.require("orderid"));
        JsonObject data = new JsonObject();
        data.add("servicestatus", service.get("status"));
        data.add("serviceorderdetailid", service.get("orderid"));
        data.add("servicedetailid", service.get("servicedetailid"));
        data.add("price", service.get("price"));
        JsonObject evaluation = store.table(UserspaceHandlers.EVALUATIONS).get(service.get("servicedetailid").getAsString());
        if (evaluation != null) {
            JsonObject comments = new JsonObject();
            comments.addProperty("iscontent", "1");
            comments.add("content", evaluation.get("content"));
            comments.add("score", evaluation.get("score"));
            data.add("comments", comments);
        }
        JsonArray records = new JsonArray();
        for (JsonElement record : calls(service.get("orderid").getAsString())) {
            JsonObject item = record.getAsJsonObject();
            item.addProperty("starttime", Long.parseLong(item.get("starttime").getAsString()));
            records.add(item);
        }
        data.add("phonerecords", records);
        return data;
    }

    // ---- ongoing services

    /** (no fields) -> PatientMessageEntity: the doctor's services in progress, one list per kind, and the server time. */
    private Object todoServices(ApiCall call) {
        Account me = call.account();
        JsonObject data = new JsonObject();
        for (String[] list : TODO_LISTS) {
            data.add(list[1], new JsonArray());
        }
        for (JsonObject service : servicesOf(me.userid, ChatHandlers.IN_PROGRESS)) {
            String list = null;
            for (String[] kind : TODO_LISTS) {
                if (kind[0].equals(service.get("catalogcode").getAsString())) {
                    list = kind[1];
                }
            }
            if (list == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"orderid", "servicedetailid", "catalogcode", "status", "agentid",
                    "patientid", "patientname", "patientphoto", "patientage"}) {
                item.add(field, service.get(field));
            }
            item.add("patientsex", patientOf(service).get("patientsex"));
            item.add("serviceorderid", service.get("orderid"));
            item.add("orderstatus", service.get("status"));
            item.addProperty("date", orderTime(service));
            item.addProperty("starttime", service.has("starttime") ? service.get("starttime").getAsString() : orderTime(service));
            item.addProperty("servicestarttime", orderTime(service));
            item.addProperty("ordertime", orderTime(service));
            item.addProperty("ischat", "0");
            JsonObject reservation = store.table(RESERVATIONS).get(service.get("orderid").getAsString());
            if (reservation != null) {
                item.add("reservationtime", reservation.get("reservationtime"));
            }
            data.getAsJsonArray(list).add(item);
        }
        data.addProperty("currenttime", now());
        return data;
    }

    // ---- helpers

    private List<JsonObject> servicesOf(String userid, String status) {
        return store.table(ChatHandlers.SERVICES).where(s -> userid.equals(s.get("doctoruserid").getAsString())
                && status.equals(s.get("status").getAsString()));
    }

    private JsonObject ownOrder(ApiCall call, String orderid) {
        String me = call.account().userid;
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            if (orderid.equals(service.get("orderid").getAsString()) && me.equals(service.get("doctoruserid").getAsString())) {
                return service;
            }
        }
        throw new ApiException("1001", "订单不存在");
    }

    private static JsonObject patientOf(JsonObject service) {
        JsonObject data = new JsonObject();
        data.add("patientname", service.get("patientname"));
        String sex = service.get("patientsex").getAsString();
        data.addProperty("patientsex", "1".equals(sex) ? "男" : "0".equals(sex) ? "女" : sex);
        data.add("patientage", service.get("patientage"));
        return data;
    }

    private JsonArray calls(String orderid) {
        JsonArray records = new JsonArray();
        for (JsonObject call : store.table(CALLS).where(c -> orderid.equals(c.get("orderid").getAsString()))) {
            JsonObject record = new JsonObject();
            record.add("starttime", call.get("starttime"));
            record.add("talktime", call.get("talktime"));
            record.add("doctorprice", call.get("doctorprice"));
            records.add(record);
        }
        return records;
    }

    /** When the patient paid: the row's ordertime, else now (services seeded without one are of today). */
    private static String orderTime(JsonObject service) {
        return service.has("ordertime") ? service.get("ordertime").getAsString() : now();
    }

    private static BigDecimal price(JsonObject service) {
        try {
            return new BigDecimal(service.get("price").getAsString());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
