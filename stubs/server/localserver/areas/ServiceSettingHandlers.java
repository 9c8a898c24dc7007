// Stands in for the endpoints of the API server behind the doctor's service settings ("我的服务"): the doctor's
// service products (app/v1/duser serviceprodctlistv3, serviceproductopen, serviceproductmodifynew, the free clinic,
// real-time and booked phone settings, the phone hours by date or by weekday) and the consultation service with
// its price lists and disease tags (app/v1/consultation). Each doctor starts with every service of the catalogue
// closed; what the app sends is kept per doctor.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class ServiceSettingHandlers implements ApiArea {

    /** Store tables: the doctors' products by "userid:code" (DoctorPreServiceProductEntity fields). */
    public static final String PRODUCTS = "service_products";
    /** The phone hours by weekday, by user id: {"1".."7" (Calendar weekday, 1 Sunday): [{id, time}]}. */
    public static final String PHONE_PLANS = "phone_plans";
    /** The phone hours by date, by user id: {data: [{date, value: [{time}]}]}. */
    public static final String PHONE_SCHEDULES = "phone_schedules";
    /** The disease catalogue for the consultation tags: {id, name}. */
    public static final String DISEASES = "diseases";

    /** The service catalogue: code, sid, name, description, lowest price, highest price, price step. */
    private static final String[][] CATALOGUE = {
            {"specialty", "1", "图文咨询", "患者通过文字、图片向您咨询", "10", "500", "10"},
            {"phone", "2", "电话咨询", "患者预约您设置的时间段与您通话", "10", "500", "10"},
            {"rlphone", "3", "实时电话咨询", "患者在您在线的时间直接来电", "1", "20", "1"},
            {"reservationCall", "4", "预约电话", "患者预约后由助理安排通话", "10", "500", "10"},
            {"freeservice", "5", "图文义诊", "在您设置的日期内免费解答患者的图文咨询", "0", "0", "1"},
            {"consultation", "6", "名医会诊", "接受医生发起的会诊邀请", "100", "5000", "100"},
            {"onlineclinic", "7", "在线门诊", "患者在线挂号后向您复诊", "10", "300", "10"}};

    /** The consultation prices the doctor may pick from, by type ("0" consultation, "1" entrusted visit). */
    private static final String[][] PRICE_LISTS = {
            {"300", "500", "800", "1000", "2000"},
            {"100", "200", "300", "500"}};

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        String[] diseases = {"高血压", "糖尿病", "冠心病", "慢性胃炎", "哮喘", "慢性阻塞性肺疾病", "骨质疏松", "类风湿关节炎"};
        for (String name : diseases) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId());
            row.addProperty("name", name);
            store.table(DISEASES).put(row.get("id").getAsString(), row);
        }
        server.route("app/v1/duser", "serviceprodctlistv3", this::products);
        server.route("app/v1/duser", "serviceproductopen", this::openOrClose);
        server.route("app/v1/duser", "serviceproductmodifynew", this::modify);
        server.route("app/v1/duser", "servicefreeclinicsetting", this::freeClinic);
        server.route("app/v1/duser", "saverlphone", this::realTimePhone);
        server.route("app/v1/duser", "savereservationcallopen", this::reservationCall);
        server.route("app/v1/duser", "phoneplanlist", this::phonePlans);
        server.route("app/v1/duser", "phoneplanset", this::setPhonePlans);
        server.route("app/v1/duser", "serviceproductschedulelist", this::phoneSchedule);
        server.route("app/v1/duser", "serviceproductschedulesetnew", this::setPhoneSchedule);
        server.route("app/v1/consultation", "dconsultationserviceinfo", this::consultationInfo);
        server.route("app/v1/consultation", "dsaveconsultationservice", this::saveConsultation);
        server.route("app/v1/consultation", "dpricelist", this::priceList);
        server.route("app/v1/consultation", "searchdisease", this::searchDiseases);
    }

    // ---- test hooks

    /** The doctor's product of the code as the server keeps it (DoctorPreServiceProductEntity fields). */
    public JsonObject product(String userid, String code) {
        synchronized (store) {
            productsOf(userid);
            return store.table(PRODUCTS).get(userid + ":" + code).deepCopy();
        }
    }

    /** The doctor's phone hours by date: {data: [{date, value: [{time}]}]}, or null when none was saved. */
    public JsonObject phoneSchedule(String userid) {
        synchronized (store) {
            JsonObject row = store.table(PHONE_SCHEDULES).get(userid);
            return row == null ? null : row.deepCopy();
        }
    }

    // ---- service products

    /** (no fields) -> List<DoctorPreServiceProductEntity> */
    private Object products(ApiCall call) {
        JsonArray data = new JsonArray();
        for (JsonObject product : productsOf(call.account().userid)) {
            data.add(product);
        }
        return data;
    }

    /** UpdateServiceSwitchEntity {sid, code, isopen} -> UserServiceProDuctOpen {sid, price, limitnum} */
    private Object openOrClose(ApiCall call) {
        JsonObject product = productBySid(call.account(), call.require("sid"));
        product.addProperty("isopen", "1".equals(call.param("isopen")) ? "1" : "0");
        if ("1".equals(call.param("isopen")) && product.get("price").getAsString().isEmpty()) {
            product.add("price", product.get("sprice"));
        }
        if ("1".equals(call.param("isopen")) && product.get("limitnum").getAsString().isEmpty()) {
            product.addProperty("limitnum", "99");
        }
        JsonObject data = new JsonObject();
        data.add("sid", product.get("sid"));
        data.add("price", product.get("price"));
        data.add("limitnum", product.get("limitnum"));
        return data;
    }

    /** UpdateServiceInfoEntity {sid, price, limitnum} -> {} */
    private Object modify(ApiCall call) {
        JsonObject product = productBySid(call.account(), call.require("sid"));
        setIfGiven(product, "price", call.param("price"));
        setIfGiven(product, "limitnum", call.param("limitnum"));
        return new JsonObject();
    }

    /**
     * FreeServiceClinicsetting {sid, isopen} (the switch) or {sid, startdate, enddate (yyyy-MM-dd, "" for no end),
     * limitnum} -> {}. The product keeps the dates as milliseconds, as the app reads them.
     */
    private Object freeClinic(ApiCall call) {
        JsonObject product = productBySid(call.account(), call.require("sid"));
        if (call.param("isopen") != null) {
            product.addProperty("isopen", "1".equals(call.param("isopen")) ? "1" : "0");
        } else {
            product.addProperty("startdate", millis(call.require("startdate")));
            String end = call.param("enddate");
            product.addProperty("enddate", end == null || end.isEmpty() ? "" : millis(end));
            product.addProperty("limitnum", call.require("limitnum"));
        }
        return new JsonObject();
    }

    /** {isopen, rid, sid, servicedesc (online hours), price (per minute)} -> {} */
    private Object realTimePhone(ApiCall call) {
        JsonObject product = productBySid(call.account(), call.require("sid"));
        product.addProperty("isopen", "1".equals(call.param("isopen")) ? "1" : "0");
        setIfGiven(product, "servicedesc", call.param("servicedesc"));
        setIfGiven(product, "price", call.param("price"));
        return new JsonObject();
    }

    /** {isopen, servicedesc, price, onlinetime} -> {} (the booked phone service) */
    private Object reservationCall(ApiCall call) {
        JsonObject product = productOf(call.account().userid, "reservationCall");
        product.addProperty("isopen", "1".equals(call.param("isopen")) ? "1" : "0");
        setIfGiven(product, "servicedesc", call.param("servicedesc"));
        setIfGiven(product, "price", call.param("price"));
        setIfGiven(product, "onlinetime", call.param("onlinetime"));
        return new JsonObject();
    }

    // ---- phone hours

    /**
     * {sid} -> ServicProductPhonePlan[] {day, times: [{id, time}]}: the seven weekdays, from today's on (the order of
     * the app's weekday buttons), with the hours set for each.
     */
    private Object phonePlans(ApiCall call) {
        JsonObject row = store.table(PHONE_PLANS).get(call.account().userid);
        JsonArray days = new JsonArray();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < 7; i++) {
            String day = String.valueOf((today - 1 + i) % 7 + 1);
            JsonObject entry = new JsonObject();
            entry.addProperty("day", day);
            entry.add("times", row != null && row.has(day) ? row.get(day) : new JsonArray());
            days.add(entry);
        }
        return days;
    }

    /**
     * ProductPlanTimeRepeatEntity {sid, isloop, price, schedule: [{day, times: [{id, time, status "1" on, "2"
     * cancelled}]}]} -> {}
     */
    private Object setPhonePlans(ApiCall call) {
        Account account = call.account();
        JsonObject row = new JsonObject();
        for (JsonElement e : array(call.data().get("schedule"))) {
            JsonObject sent = e.getAsJsonObject();
            JsonArray times = new JsonArray();
            for (JsonElement t : array(sent.get("times"))) {
                JsonObject sentTime = t.getAsJsonObject();
                if (!"1".equals(sentTime.has("status") ? sentTime.get("status").getAsString() : "1")) {
                    continue;
                }
                JsonObject time = new JsonObject();
                time.addProperty("id", store.nextId());
                time.add("time", sentTime.get("time"));
                times.add(time);
            }
            row.add(sent.get("day").getAsString(), times);
        }
        store.table(PHONE_PLANS).put(account.userid, row);
        store.table(PHONE_SCHEDULES).remove(account.userid);
        setIfGiven(productOf(account.userid, "phone"), "price", call.param("price"));
        return new JsonObject();
    }

    /** {code} -> ServicProductScheduleEntity {data: [{date, value: [{time}]}]} */
    private Object phoneSchedule(ApiCall call) {
        JsonObject row = store.table(PHONE_SCHEDULES).get(call.account().userid);
        if (row != null) {
            return row;
        }
        JsonObject empty = new JsonObject();
        empty.add("data", new JsonArray());
        return empty;
    }

    /** ProductPlanTimeEntity {sid, price, schedule: [{date, times: ["HH:mm" ...]}]} -> {} */
    private Object setPhoneSchedule(ApiCall call) {
        Account account = call.account();
        JsonArray data = new JsonArray();
        for (JsonElement e : array(call.data().get("schedule"))) {
            JsonObject sent = e.getAsJsonObject();
            JsonArray value = new JsonArray();
            for (JsonElement t : array(sent.get("times"))) {
                JsonObject time = new JsonObject();
                time.add("time", t);
                value.add(time);
            }
            JsonObject day = new JsonObject();
            day.add("date", sent.get("date"));
            day.add("value", value);
            data.add(day);
        }
        JsonObject row = new JsonObject();
        row.add("data", data);
        store.table(PHONE_SCHEDULES).put(account.userid, row);
        store.table(PHONE_PLANS).remove(account.userid);
        setIfGiven(productOf(account.userid, "phone"), "price", call.param("price"));
        return new JsonObject();
    }

    // ---- consultation service

    /** (no fields) -> ConsultationService {isopen ("1" open, "2" closed), price, openentrust, entrustprice, diseases} */
    private Object consultationInfo(ApiCall call) {
        JsonObject product = productOf(call.account().userid, "consultation");
        JsonObject data = new JsonObject();
        data.addProperty("isopen", "1".equals(product.get("isopen").getAsString()) ? "1" : "2");
        data.add("price", product.get("price"));
        data.add("openentrust", product.get("openentrust"));
        data.add("entrustprice", product.get("entrustprice"));
        data.add("diseases", product.has("diseases") ? product.get("diseases") : new JsonArray());
        return data;
    }

    /** {isopen "1"/"2", diseases: [id ...], price, openentrust "1"/"2", entrustprice} -> {} */
    private Object saveConsultation(ApiCall call) {
        JsonObject product = productOf(call.account().userid, "consultation");
        product.addProperty("isopen", "1".equals(call.param("isopen")) ? "1" : "0");
        setIfGiven(product, "price", call.param("price"));
        product.addProperty("openentrust", "1".equals(call.param("openentrust")) ? "1" : "2");
        setIfGiven(product, "entrustprice", call.param("entrustprice"));
        JsonArray diseases = new JsonArray();
        for (JsonElement id : array(call.data().get("diseases"))) {
            JsonObject disease = store.table(DISEASES).get(id.getAsString());
            if (disease == null) {
                throw new ApiException("10001", "没有此病种: " + id.getAsString());
            }
            diseases.add(disease);
        }
        product.add("diseases", diseases);
        return new JsonObject();
    }

    /** {type: "0" consultation price, "1" entrusted visit price} -> List<String> */
    private Object priceList(ApiCall call) {
        JsonArray data = new JsonArray();
        for (String price : PRICE_LISTS["1".equals(call.param("type")) ? 1 : 0]) {
            data.add(price);
        }
        return data;
    }

    /** {code (name text), pagesize} -> List<Disease {id, name}> whose name holds the text. */
    private Object searchDiseases(ApiCall call) {
        String text = call.param("code");
        int size = Integer.parseInt(call.param("pagesize") == null ? "20" : call.param("pagesize"));
        JsonArray data = new JsonArray();
        for (JsonObject disease : store.table(DISEASES).all()) {
            if (data.size() < size && text != null && !text.isEmpty() && disease.get("name").getAsString().contains(text)) {
                data.add(disease);
            }
        }
        return data;
    }

    // ---- helpers

    /** The doctor's products, made from the catalogue (all closed) on first use. */
    private List<JsonObject> productsOf(String userid) {
        List<JsonObject> products = new ArrayList<>();
        for (String[] service : CATALOGUE) {
            String key = userid + ":" + service[0];
            JsonObject product = store.table(PRODUCTS).get(key);
            if (product == null) {
                product = new JsonObject();
                product.addProperty("rid", store.nextId());
                product.addProperty("sid", service[1]);
                product.addProperty("code", service[0]);
                product.addProperty("name", service[2]);
                product.addProperty("description", service[3]);
                product.addProperty("isopen", "0");
                product.addProperty("price", "");
                product.addProperty("sprice", service[4]);
                product.addProperty("eprice", service[5]);
                product.addProperty("priceinterval", service[6]);
                // The free clinic always has a daily limit (the form edits it from its shown value).
                product.addProperty("limitnum", "freeservice".equals(service[0]) ? "10" : "");
                product.addProperty("slimitnum", "1");
                product.addProperty("elimitnum", "99");
                product.addProperty("starttime", "08:00:00");
                product.addProperty("endtime", "18:00:00");
                product.addProperty("interval", "30.0");
                product.addProperty("servicedesc", "");
                product.addProperty("openentrust", "2");
                product.addProperty("entrustprice", "");
                store.table(PRODUCTS).put(key, product);
            }
            products.add(product);
        }
        return products;
    }

    private JsonObject productOf(String userid, String code) {
        productsOf(userid);
        return store.table(PRODUCTS).get(userid + ":" + code);
    }

    private JsonObject productBySid(Account account, String sid) {
        for (JsonObject product : productsOf(account.userid)) {
            if (product.get("sid").getAsString().equals(sid)) {
                return product;
            }
        }
        throw new ApiException("10001", "没有此服务: " + sid);
    }

    private static void setIfGiven(JsonObject product, String field, String value) {
        if (value != null) {
            product.addProperty(field, value);
        }
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String millis(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            throw new ApiException("10001", "日期格式错误: " + date);
        }
    }
}
