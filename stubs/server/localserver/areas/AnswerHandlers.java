// Stands in for the quick-ask (快问快答, "grab an order") endpoints of the API server (app/v1/duser): the open
// questions patients paid for (guidanceListV2), the marquee of recently taken ones (guidancelistdone), checking and
// taking a question (checkSogouOrderStatus, guidanceorders, sogouOrder for the free "sogou" ones). A taken question
// becomes the doctor's service with the patient (im's ChatHandlers.SERVICES), so the chat opens on it.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class AnswerHandlers implements ApiArea {

    /**
     * Questions by serviceDetailId, as QuickAskEntity names the fields (orderDetailId, serviceDetailId,
     * serviceCatalogCode "guidance" | "sogou", questionDesc, userId: the patient's app account, patientId,
     * patientName, patientAge, patientSex, userHead, price, priceStr, time: epoch ms, photoes), plus acceptedby.
     */
    public static final String QUESTIONS = "quick_asks";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/duser", "guidanceListV2", this::openQuestions);
        server.route("app/v1/duser", "guidancelistdone", this::takenQuestions);
        server.route("app/v1/duser", "checkSogouOrderStatus", this::check);
        server.route("app/v1/duser", "guidanceorders", call -> take(call, "guidance"));
        server.route("app/v1/duser", "sogouOrder", call -> take(call, "sogou"));
    }

    // ---- test hooks

    /** What a patient does on the patient app: asks a quick question (catalog "guidance", paid, or "sogou", free). */
    public JsonObject addQuestion(String patientid, String catalog, String question, String price) {
        synchronized (store) {
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(patientid);
            JsonObject row = new JsonObject();
            row.addProperty("orderDetailId", store.nextId());
            row.addProperty("serviceDetailId", store.nextId());
            row.addProperty("serviceCatalogCode", catalog);
            row.addProperty("questionDesc", question);
            row.add("userId", patient.get("agentid"));
            row.addProperty("patientId", patientid);
            row.add("patientName", patient.get("name"));
            row.add("patientAge", patient.get("age"));
            row.add("patientSex", patient.get("sex"));
            row.add("userHead", patient.get("avatar"));
            row.addProperty("price", price);
            row.addProperty("priceStr", price + "元");
            row.addProperty("time", String.valueOf(System.currentTimeMillis()));
            row.add("photoes", new JsonArray());
            row.addProperty("acceptedby", "");
            store.table(QUESTIONS).put(row.get("serviceDetailId").getAsString(), row);
            return row.deepCopy();
        }
    }

    /** What another doctor does on their app: takes the question. */
    public void takenOnOtherApp(String serviceDetailId, String doctorUserid) {
        synchronized (store) {
            store.table(QUESTIONS).get(serviceDetailId).addProperty("acceptedby", doctorUserid);
        }
    }

    /** The doctor who took the question, "" while open. */
    public String takenBy(String serviceDetailId) {
        synchronized (store) {
            return store.table(QUESTIONS).get(serviceDetailId).get("acceptedby").getAsString();
        }
    }

    // ---- endpoints

    /** {pageNo, pageSize, sort} -> List<QuickAskEntity>: the open questions, newest first. */
    private Object openQuestions(ApiCall call) {
        call.account();
        List<JsonObject> open = store.table(QUESTIONS).where(q -> q.get("acceptedby").getAsString().isEmpty());
        Collections.reverse(open);
        int page = DoctorHandlers.intParam(call, "pageNo", 0);
        int size = DoctorHandlers.intParam(call, "pageSize", 20);
        JsonArray data = new JsonArray();
        for (JsonObject question : ApiCall.page(open, page, size)) {
            JsonObject item = question.deepCopy();
            item.remove("acceptedby");
            data.add(item);
        }
        return data;
    }

    /** {num} -> List<GuidanceListEntity {discription}>: who took which question lately. */
    private Object takenQuestions(ApiCall call) {
        call.account();
        List<JsonObject> taken = store.table(QUESTIONS).where(q -> !q.get("acceptedby").getAsString().isEmpty());
        Collections.reverse(taken);
        int num = DoctorHandlers.intParam(call, "num", 50);
        JsonArray data = new JsonArray();
        for (JsonObject question : taken) {
            Account doctor = store.accountByUserid(question.get("acceptedby").getAsString());
            if (data.size() < num && doctor != null) {
                JsonObject item = new JsonObject();
                item.addProperty("discription", doctor.get("name", "") + "抢到了" + question.get("patientName").getAsString() + "的咨询");
                data.add(item);
            }
        }
        return data;
    }

    /** {servicedetailid} -> {} when still open; 2058 taken by the caller, 2059 by another doctor. */
    private Object check(ApiCall call) {
        Account me = call.account();
        String taker = question(call.require("servicedetailid")).get("acceptedby").getAsString();
        if (taker.equals(me.userid)) {
            throw new ApiException("2058", "订单已被自己接单");
        } else if (!taker.isEmpty()) {
            throw new ApiException("2059", "订单已被他人接单");
        }
        return new JsonObject();
    }

    /** {rid: orderDetailId, servicedetailid} -> {}: the doctor takes the question of the catalog. */
    private Object take(ApiCall call, String catalog) {
        Account me = call.account();
        JsonObject question = question(call.require("servicedetailid"));
        if (!question.get("orderDetailId").getAsString().equals(call.param("rid"))
                || !catalog.equals(question.get("serviceCatalogCode").getAsString())) {
            throw new ApiException("2057", "订单不存在");
        }
        if (!question.get("acceptedby").getAsString().isEmpty()) {
            throw new ApiException("2059", "订单已被他人接单");
        }
        question.addProperty("acceptedby", me.userid);
        JsonObject service = new JsonObject();
        service.add("servicedetailid", question.get("serviceDetailId"));
        service.add("orderid", question.get("orderDetailId"));
        service.addProperty("catalogcode", catalog);
        service.addProperty("status", ChatHandlers.IN_PROGRESS);
        service.add("agentid", question.get("userId"));
        service.add("patientid", question.get("patientId"));
        service.add("patientname", question.get("patientName"));
        service.add("patientphoto", question.get("userHead"));
        service.addProperty("patientsex", "男".equals(question.get("patientSex").getAsString()) ? "1" : "0");
        service.add("patientage", question.get("patientAge"));
        service.addProperty("doctoruserid", me.userid);
        service.add("price", question.get("price"));
        store.table(ChatHandlers.SERVICES).put(service.get("servicedetailid").getAsString(), service);
        return new JsonObject();
    }

    private JsonObject question(String serviceDetailId) {
        JsonObject question = store.table(QUESTIONS).get(serviceDetailId);
        if (question == null) {
            throw new ApiException("2057", "订单不存在");
        }
        return question;
    }
}
