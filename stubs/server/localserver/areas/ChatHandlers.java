// Stands in for the consultation-service endpoints that the doctor's chat with a patient calls: the service detail
// (app/v1/service dservicedetail), ending it (app/v1/duser servicefinish), the refund reasons and the refund
// (app/v1/tool refunreasons, app/v1/duser serviceRefund), and the phone call to the patient (app/v1/tool
// dphoneassistant for a phone service, app/v1/service backcallpatient for a return visit), and the team that a team's
// group chat opens from a notice (app/v1/team dteambaseinfo, from TeamHandlers' teams). Services are what a
// patient (one of PatientHandlers') buys on the patient app; tests seed them with addService.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;
import localserver.im.ImServer;

public class ChatHandlers implements ApiArea {

    /**
     * Services by servicedetailid, as ServiceDetail reads them, plus doctoruserid, price, a phone service's booked
     * starttime, refund and call fields.
     */
    public static final String SERVICES = "chat_services";
    /** Refund reasons {rid, desc}: the server's own list. */
    public static final String REFUND_REASONS = "chat_refund_reasons";

    /** Service status: in progress, finished, refunded. */
    public static final String IN_PROGRESS = "1";
    public static final String FINISHED = "2";
    public static final String REFUNDED = "3";

    private Store store;
    private ImServer im;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        im = server.im();
        for (String reason : new String[]{"患者信息不全，无法判断病情", "病情不在本人诊疗范围", "患者要求退单"}) {
            JsonObject row = new JsonObject();
            row.addProperty("rid", store.nextId());
            row.addProperty("desc", reason);
            store.table(REFUND_REASONS).put(row.get("rid").getAsString(), row);
        }
        server.route("app/v1/service", "dservicedetail", this::serviceDetail);
        server.route("app/v1/service", "backcallpatient", this::backCallPatient);
        server.route("app/v1/duser", "servicefinish", this::finishService);
        server.route("app/v1/duser", "serviceRefund", this::refund);
        server.route("app/v1/tool", "refunreasons", this::refundReasons);
        server.route("app/v1/tool", "dphoneassistant", this::phoneAssistant);
        server.route("app/v1/team", "dteambaseinfo", this::teamInfo);
    }

    // ---- test hooks

    /**
     * What a patient does on the patient app: buys a service (catalogcode specialty, phone, video, guidance,
     * followupnopackage ...) from the doctor. The patient is one of PatientHandlers' (patientid); their app account
     * (agentid) is their IM user id. Returns the service (a copy).
     */
    public JsonObject addService(String doctorUserid, String catalogcode, String patientid, String price) {
        synchronized (store) {
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(patientid);
            if (patient == null) {
                throw new IllegalArgumentException("no patient " + patientid);
            }
            JsonObject row = new JsonObject();
            row.addProperty("servicedetailid", store.nextId());
            row.addProperty("orderid", store.nextId());
            row.addProperty("catalogcode", catalogcode);
            row.addProperty("status", IN_PROGRESS);
            row.add("agentid", patient.get("agentid"));
            row.addProperty("patientid", patientid);
            row.add("patientname", patient.get("name"));
            row.add("patientphoto", patient.get("avatar"));
            row.add("patientsex", patient.get("gender"));
            row.add("patientage", patient.get("age"));
            row.addProperty("doctoruserid", doctorUserid);
            row.addProperty("price", price);
            store.table(SERVICES).put(row.get("servicedetailid").getAsString(), row);
            return row.deepCopy();
        }
    }

    /** As addService, for a phone service that the patient booked for a call at starttime (yyyy-MM-dd HH:mm:ss). */
    public void addPhoneService(String doctorUserid, String patientid, String price, String starttime) {
        synchronized (store) {
            String id = addService(doctorUserid, "phone", patientid, price).get("servicedetailid").getAsString();
            store.table(SERVICES).get(id).addProperty("starttime", starttime);
        }
    }

    /** The service as the server holds it now (a copy), or null. */
    public JsonObject service(String servicedetailid) {
        synchronized (store) {
            JsonObject row = store.table(SERVICES).get(servicedetailid);
            return row == null ? null : row.deepCopy();
        }
    }

    /**
     * What the patient does on the patient app: ends the service. The doctor's app is told with an IM notice 2021
     * {c, oi}.
     */
    public void patientEnds(String servicedetailid) {
        synchronized (store) {
            JsonObject service = store.table(SERVICES).get(servicedetailid);
            service.addProperty("status", FINISHED);
            JsonObject pl = new JsonObject();
            pl.addProperty("c", service.get("patientname").getAsString() + "已结束本次咨询");
            pl.addProperty("oi", servicedetailid);
            im.send(service.get("agentid").getAsString(), service.get("patientname").getAsString(),
                    service.get("doctoruserid").getAsString(), "20", "2021", pl);
        }
    }

    // ---- endpoints

    /** {servicedetailid} -> ServiceDetail */
    private Object serviceDetail(ApiCall call) {
        return detailOf(ownService(call, call.require("servicedetailid")));
    }

    /** {orderid, servicedetailid} -> ConsultResultEntity {price}; the service is finished. */
    private Object finishService(ApiCall call) {
        JsonObject service = ownService(call, call.require("servicedetailid"));
        if (!IN_PROGRESS.equals(service.get("status").getAsString())) {
            throw new ApiException("1002", "该服务已结束");
        }
        service.addProperty("status", FINISHED);
        JsonObject data = new JsonObject();
        data.add("price", service.get("price"));
        return data;
    }

    /** {} -> [RefundReasonEntity {rid, desc}] */
    private Object refundReasons(ApiCall call) {
        JsonArray data = new JsonArray();
        for (JsonObject reason : store.table(REFUND_REASONS).all()) {
            data.add(reason);
        }
        return data;
    }

    /** {orderid, reasonid, reasondesc} -> {}; the service of the order is refunded with the reason. */
    private Object refund(ApiCall call) {
        String orderid = call.require("orderid");
        String desc = call.require("reasondesc");
        JsonObject service = null;
        for (JsonObject row : store.table(SERVICES).all()) {
            if (orderid.equals(row.get("orderid").getAsString())) {
                service = row;
            }
        }
        if (service == null || !call.account().userid.equals(service.get("doctoruserid").getAsString())) {
            throw new ApiException("1001", "订单不存在");
        }
        if (!IN_PROGRESS.equals(service.get("status").getAsString())) {
            throw new ApiException("1002", "该服务已结束，不能退单");
        }
        service.addProperty("status", REFUNDED);
        service.addProperty("reasonid", call.param("reasonid"));
        service.addProperty("reasondesc", desc);
        return new JsonObject();
    }

    /** {servicedetailid} -> BaseMarker; the telephone service calls the patient for a phone service in progress. */
    private Object phoneAssistant(ApiCall call) {
        JsonObject service = ownService(call, call.require("servicedetailid"));
        if (!"phone".equals(service.get("catalogcode").getAsString())
                || !IN_PROGRESS.equals(service.get("status").getAsString())) {
            throw new ApiException("1003", "当前服务不能拨打电话");
        }
        service.addProperty("calls", service.has("calls") ? service.get("calls").getAsInt() + 1 : 1);
        JsonObject data = new JsonObject();
        data.addProperty("code", 0);
        data.addProperty("message", "电话接通中");
        return data;
    }

    /** {agentid} -> BackCallPatient {iswillcall, message}: calls back the patient of a return visit in progress. */
    private Object backCallPatient(ApiCall call) {
        String agentid = call.require("agentid");
        String doctor = call.account().userid;
        for (JsonObject service : store.table(SERVICES).all()) {
            if (agentid.equals(service.get("agentid").getAsString())
                    && doctor.equals(service.get("doctoruserid").getAsString())
                    && IN_PROGRESS.equals(service.get("status").getAsString())) {
                service.addProperty("calls", service.has("calls") ? service.get("calls").getAsInt() + 1 : 1);
                JsonObject data = new JsonObject();
                data.addProperty("iswillcall", 1);
                data.addProperty("message", "系统将回拨患者电话，请注意接听");
                return data;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("iswillcall", 0);
        data.addProperty("message", "该患者没有进行中的服务");
        return data;
    }

    /** {rid} -> TeamItem of a team the doctor is in (what the team's group chat opened from a notice shows). */
    private Object teamInfo(ApiCall call) {
        String me = call.account().userid;
        JsonObject team = store.table(TeamHandlers.TEAMS).get(call.require("rid"));
        if (team == null || !TeamHandlers.isMember(team, me)) {
            throw new ApiException("20004", "团队不存在或已解散");
        }
        return TeamHandlers.item(team, me);
    }

    // ---- helpers

    private JsonObject ownService(ApiCall call, String servicedetailid) {
        JsonObject service = store.table(SERVICES).get(servicedetailid);
        if (service == null || !call.account().userid.equals(service.get("doctoruserid").getAsString())) {
            throw new ApiException("1001", "服务不存在");
        }
        return service;
    }

    private static JsonObject detailOf(JsonObject service) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"orderid", "servicedetailid", "catalogcode", "status", "agentid", "patientid",
                "patientname", "patientphoto", "patientsex", "patientage"}) {
            detail.add(field, service.get(field));
        }
        return detail;
    }
}
