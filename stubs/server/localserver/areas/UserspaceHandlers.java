// Stands in for the endpoints of the doctor's own space: feedback (app/v1/issue dfeedback); the consultation
// history (app/v1/service dspecialtyhistorylist, dphonehistorylist, onlineclinichistorylist, dteamhistorylist): the
// services patients bought (ChatHandlers.SERVICES) that are over, newest first; an order's detail (app/v1/order
// dorderdetaillist) and ending a service (app/v1/service finishservice); the doctor's clinic page with the patients'
// evaluations (app/v3/duser doctorbaseinfobyuserid, doctorbasemessage, comments) and its share text (app/v1/tool
// getshareinfo); the banks and the doctor's bank
// cards (app/v1/tool getbankinfos, app/v1/duser accountadd, accountlist); which phone-book numbers are users and
// inviting a doctor who is not (app/v1/tool checkphoneisregistered, app/v2/duser invitedoctor); and the WeChat
// site's reading of a scanned doctor QR code (weixin/examplewx/ptqr/qrcodeparam, a plain GET) and its QR ticket for
// the doctor's card (weixin/lelewx/ptqr/doctor/qrcodetemp, a plain GET).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class UserspaceHandlers implements ApiArea {

    /** Store table of the patients' evaluations of services, by servicedetailid: {score, content, date}. */
    public static final String EVALUATIONS = "evaluations";
    /** The banks a card can be of, by type: {type, institution}. */
    public static final String BANK_INFOS = "bank_infos";
    /** The doctors' bank cards: {userid, type, name, cardno, institution, isdefault, subbank}. */
    public static final String BANK_CARDS = "bank_cards";

    private static final String[][] BANKS = {{"ICBC", "中国工商银行"}, {"CCB", "中国建设银行"}, {"ABC", "中国农业银行"},
            {"BOC", "中国银行"}, {"CMB", "招商银行"}};

    /** The names of the services, by catalogue code. */
    private static final String[][] SERVICE_NAMES = {{"specialty", "图文咨询"}, {"phone", "电话咨询"},
            {"rlphone", "实时电话咨询"}, {"reservationCall", "预约电话"}, {"onlineclinic", "在线门诊"},
            {"guidance", "就医指导"}, {"video", "视频咨询"}, {"teamservice", "团队咨询"}};

    /** The invitations a doctor sent to phone numbers of doctors not yet signed up: {doctorid, phone, time}. */
    public static final String DOCTOR_INVITES = "doctor_invites";

    /** Store table of the feedback sent: {userid, content, contactway, cellphone}. */
    public static final String FEEDBACK = "feedback";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/issue", "dfeedback", this::feedback);
        server.route("app/v1/service", "dspecialtyhistorylist", call -> history(call, "text"));
        server.route("app/v1/service", "dphonehistorylist", call -> history(call, "phone"));
        server.route("app/v1/service", "onlineclinichistorylist", call -> history(call, "onlineclinic"));
        server.route("app/v1/service", "dteamhistorylist", call -> history(call, "team"));
        server.route("app/v1/order", "dorderdetaillist", this::orderDetail);
        server.route("app/v1/service", "finishservice", this::finishService);
        server.route("app/v3/duser", "doctorbaseinfobyuserid", call -> clinic(call, call.require("doctoruserid")));
        server.route("app/v3/duser", "doctorbasemessage", call -> clinic(call, call.require("doctorid")));
        server.route("app/v3/duser", "comments", this::comments);
        server.route("app/v1/tool", "getshareinfo", call -> shareInfo(call, server.url()));
        server.route("app/v1/tool", "getbankinfos", this::banks);
        server.route("app/v1/duser", "accountadd", this::addBankCard);
        server.route("app/v1/duser", "accountlist", this::bankCards);
        server.route("app/v1/tool", "checkphoneisregistered", this::registeredPhones);
        server.route("app/v2/duser", "invitedoctor", this::inviteDoctor);
        server.route("weixin/examplewx/ptqr/qrcodeparam", "", this::scannedCode);
        server.route("weixin/lelewx/ptqr/doctor/qrcodetemp", "", this::doctorQrTicket);
        for (String[] bank : BANKS) {
            JsonObject row = new JsonObject();
            row.addProperty("type", bank[0]);
            row.addProperty("institution", bank[1]);
            store.table(BANK_INFOS).put(bank[0], row);
        }
    }

    // ---- test hooks

    /**
     * What a patient does on the patient app after a service: rates it (score 1-5) with a comment. The evaluation
     * shows on the order and on the doctor's clinic page.
     */
    public void evaluate(String servicedetailid, String score, String comment) {
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("servicedetailid", servicedetailid);
            row.addProperty("score", score);
            row.addProperty("content", comment);
            row.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.table(EVALUATIONS).put(servicedetailid, row);
        }
    }

    /** {content, contactway, cellphone} -> {} */
    private Object feedback(ApiCall call) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", call.account().userid);
        row.addProperty("content", call.require("content"));
        row.addProperty("contactway", call.param("contactway"));
        row.addProperty("cellphone", call.param("cellphone"));
        store.table(FEEDBACK).put(store.nextId(), row);
        return new JsonObject();
    }

    /** The catalogue codes of the phone services. */
    private static final List<String> PHONE_CODES = Arrays.asList("phone", "rlphone", "oncall", "reservationCall");

    /**
     * {time ("-1" or the anchor item's time), target (first, refresh: newer than time, load: older than time), num,
     * teamid (team history)} -> ConsultListModel[]: the doctor's services that are over (finished or refunded), of
     * the kind, newest first. An item's time is its service id, which grows with each service.
     */
    private Object history(ApiCall call, String kind) {
        String me = call.account().userid;
        String target = String.valueOf(call.param("target"));
        long time = Long.parseLong(call.param("time") == null ? "-1" : call.param("time"));
        int num = Integer.parseInt(call.param("num") == null ? "10" : call.param("num"));
        List<JsonObject> over = new ArrayList<>();
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            String code = service.get("catalogcode").getAsString();
            boolean ofKind;
            if ("team".equals(kind)) {
                ofKind = service.has("teamid") && service.get("teamid").getAsString().equals(call.param("teamid"));
            } else if ("phone".equals(kind)) {
                ofKind = PHONE_CODES.contains(code);
            } else if ("onlineclinic".equals(kind)) {
                ofKind = "onlineclinic".equals(code);
            } else {
                ofKind = !PHONE_CODES.contains(code) && !"onlineclinic".equals(code);
            }
            long id = service.get("servicedetailid").getAsLong();
            boolean inPage = "refresh".equals(target) ? id > time : !"load".equals(target) || id < time;
            if (ofKind && inPage && me.equals(service.get("doctoruserid").getAsString())
                    && !ChatHandlers.IN_PROGRESS.equals(service.get("status").getAsString())) {
                over.add(service);
            }
        }
        over.sort((a, b) -> Long.compare(b.get("servicedetailid").getAsLong(), a.get("servicedetailid").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject service : over.subList(0, Math.min(num, over.size()))) {
            JsonObject item = new JsonObject();
            item.add("rid", service.get("servicedetailid"));
            item.add("time", service.get("servicedetailid"));
            item.add("date", service.has("date") ? service.get("date") : null);
            item.add("orderid", service.get("orderid"));
            item.add("serviceorderid", service.get("orderid"));
            item.add("catalogcode", service.get("catalogcode"));
            item.add("agentid", service.get("agentid"));
            item.add("patientid", service.get("patientid"));
            item.add("patientname", service.get("patientname"));
            item.add("patientphoto", service.get("patientphoto"));
            item.add("patientsex", service.get("patientsex"));
            item.add("patientage", service.get("patientage"));
            item.addProperty("iscommented", "0");
            data.add(item);
        }
        return data;
    }

    // ---- orders

    /** {rid: the order id} -> OrderDetailEntity of the doctor's order, with the patient's evaluation if any. */
    private Object orderDetail(ApiCall call) {
        JsonObject service = ownOrder(call, call.require("rid"));
        JsonObject data = new JsonObject();
        data.add("orderno", service.get("orderid"));
        data.add("orderdate", service.has("ordertime") ? service.get("ordertime") : null);
        data.add("endtime", service.has("endtime") ? service.get("endtime") : null);
        data.add("patientname", service.get("patientname"));
        data.add("price", service.get("price"));
        data.add("servicecode", service.get("catalogcode"));
        data.addProperty("servicename", serviceName(service.get("catalogcode").getAsString()));
        data.add("servicestatus", service.get("status"));
        JsonObject evaluation = store.table(EVALUATIONS).get(service.get("servicedetailid").getAsString());
        if (evaluation != null) {
            data.add("score", evaluation.get("score"));
            data.add("comment", evaluation.get("content"));
        }
        return data;
    }

    /** {serviceorderdetailid, servicedetailid} -> ConsultResultEntity {price}: the doctor ends the service. */
    private Object finishService(ApiCall call) {
        JsonObject service = store.table(ChatHandlers.SERVICES).get(call.require("servicedetailid"));
        if (service == null || !call.account().userid.equals(service.get("doctoruserid").getAsString())) {
            throw new ApiException("1001", "服务不存在");
        }
        if (!ChatHandlers.IN_PROGRESS.equals(service.get("status").getAsString())) {
            throw new ApiException("1002", "该服务已结束");
        }
        service.addProperty("status", ChatHandlers.FINISHED);
        service.addProperty("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject data = new JsonObject();
        data.add("price", service.get("price"));
        return data;
    }

    // ---- the doctor's clinic page

    /**
     * {doctoruserid} or {doctorid} (both the doctor's user id) -> ClinicInfoEntity: the profile, the counts of
     * patients and services, the mean score and the latest evaluations.
     */
    private Object clinic(ApiCall call, String userid) {
        call.account();
        Account doctor = store.accountByUserid(userid);
        if (doctor == null) {
            throw new ApiException("1001", "医生不存在");
        }
        List<JsonObject> evaluations = evaluationsOf(userid);
        int patients = 0;
        for (JsonObject relation : store.table(PatientHandlers.RELATIONS).all()) {
            if (relation.has("doctorid") && userid.equals(relation.get("doctorid").getAsString())) {
                patients++;
            }
        }
        int services = 0;
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            if (userid.equals(service.get("doctoruserid").getAsString())) {
                services++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("rid", doctor.userid);
        data.addProperty("name", doctor.get("name", ""));
        data.addProperty("title", doctor.get("titlename", ""));
        data.addProperty("hospital", doctor.get("hospname", ""));
        data.addProperty("dept", doctor.get("departname", ""));
        data.addProperty("photo", doctor.get("headphoto", ""));
        data.addProperty("info", doctor.get("information", ""));
        data.addProperty("goodat", doctor.get("goodat", ""));
        data.addProperty("patientnum", String.valueOf(patients));
        data.addProperty("servicecount", String.valueOf(services));
        double sum = 0;
        int good = 0;
        for (JsonObject evaluation : evaluations) {
            sum += evaluation.get("score").getAsDouble();
            good += evaluation.get("score").getAsDouble() >= 4 ? 1 : 0;
        }
        data.addProperty("score", evaluations.isEmpty() ? "0" : String.format("%.1f", sum / evaluations.size()));
        data.add("services", new JsonArray());
        JsonObject comment = new JsonObject();
        comment.addProperty("percent", evaluations.isEmpty() ? "0" : String.valueOf(good * 100 / evaluations.size()));
        comment.addProperty("commentnum", String.valueOf(evaluations.size()));
        JsonArray latest = new JsonArray();
        for (JsonObject evaluation : evaluations.subList(0, Math.min(3, evaluations.size()))) {
            latest.add(evaluation);
        }
        comment.add("comments", latest);
        data.add("comment", comment);
        return data;
    }

    /** {doctorid (user id), startpageno, num} -> List<ClinicEvaluate {patient, score, date, content}>, newest first. */
    private Object comments(ApiCall call) {
        call.account();
        List<JsonObject> evaluations = evaluationsOf(call.require("doctorid"));
        int page = Integer.parseInt(call.param("startpageno") == null ? "0" : call.param("startpageno"));
        int num = Integer.parseInt(call.param("num") == null ? "10" : call.param("num"));
        JsonArray data = new JsonArray();
        for (JsonObject evaluation : ApiCall.page(evaluations, page, num)) {
            data.add(evaluation);
        }
        return data;
    }

    /** The evaluations of the doctor's services as ClinicEvaluate rows, newest first. */
    private List<JsonObject> evaluationsOf(String userid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject evaluation : store.table(EVALUATIONS).all()) {
            JsonObject service = store.table(ChatHandlers.SERVICES).get(evaluation.get("servicedetailid").getAsString());
            if (service != null && userid.equals(service.get("doctoruserid").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("patient", service.get("patientname"));
                row.add("score", evaluation.get("score"));
                row.add("date", evaluation.get("date"));
                row.add("content", evaluation.get("content"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    // ---- bank cards

    /** (no fields) -> List<BankCardEntity {type, institution}>: the banks a card can be of. */
    /** {doctorid: the doctor's user id} -> ShareEntity: what a share of the doctor's card says. */
    private Object shareInfo(ApiCall call, String serverUrl) {
        call.account();
        String userid = call.require("doctorid");
        Account doctor = store.accountByUserid(userid);
        if (doctor == null) {
            throw new ApiException("1001", "医生不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", doctor.get("name", "") + "医生");
        data.addProperty("content", doctor.get("hospname", "") + " " + doctor.get("departname", ""));
        data.addProperty("url", serverUrl + "msite/doctor?doctorid=" + userid);
        data.addProperty("photo", doctor.get("headphoto", ""));
        data.addProperty("briefinfo", doctor.get("information", ""));
        data.addProperty("symptom", doctor.get("goodat", ""));
        return data;
    }

    private Object banks(ApiCall call) {
        JsonArray data = new JsonArray();
        for (JsonObject bank : store.table(BANK_INFOS).all()) {
            data.add(bank);
        }
        return data;
    }

    /** {type, name, cardno, institution, isdefault, subbank} -> {}: the card the income is paid to. */
    private Object addBankCard(ApiCall call) {
        Account account = call.account();
        if (store.table(BANK_INFOS).get(call.require("type")) == null) {
            throw new ApiException("10001", "不支持的银行");
        }
        String cardno = call.require("cardno");
        if (!cardno.matches("\\d{16,25}")) {
            throw new ApiException("10001", "银行卡号不正确");
        }
        if ("1".equals(call.param("isdefault"))) {
            for (JsonObject card : bankCardsOf(account.userid)) {
                card.addProperty("isdefault", "0");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("userid", account.userid);
        for (String field : new String[]{"type", "name", "cardno", "institution", "isdefault", "subbank"}) {
            card.addProperty(field, call.param(field));
        }
        store.table(BANK_CARDS).put(store.nextId(), card);
        account.profile.addProperty("incomestatus", "1");
        return new JsonObject();
    }

    /** (no fields) -> List<BankCardEntity>: the doctor's cards. */
    private Object bankCards(ApiCall call) {
        JsonArray data = new JsonArray();
        for (JsonObject card : bankCardsOf(call.account().userid)) {
            data.add(card);
        }
        return data;
    }

    private List<JsonObject> bankCardsOf(String userid) {
        return store.table(BANK_CARDS).where(card -> userid.equals(card.get("userid").getAsString()));
    }

    // ---- phone book

    /**
     * ContactReqEntity {uids: [phone ...], type} -> List<ContactResEntity {uid, name, headname, sex, age, isattention,
     * usertype: "1" doctor, "2" patient}>: the numbers that belong to users; isattention "1" when the user is
     * already the doctor's friend.
     */
    private Object registeredPhones(ApiCall call) {
        String me = call.account().userid;
        JsonArray data = new JsonArray();
        for (com.google.gson.JsonElement e : call.data().has("uids") ? call.data().getAsJsonArray("uids") : new JsonArray()) {
            String phone = e.getAsString();
            Account doctor = store.accountByPhone(phone);
            List<JsonObject> patients = store.table(PatientHandlers.PATIENTS)
                    .where(p -> p.has("phone") && phone.equals(p.get("phone").getAsString()));
            JsonObject item = new JsonObject();
            item.addProperty("uid", phone);
            if (doctor != null) {
                boolean friend = !store.table(DoctorHandlers.FRIENDS).where(f -> me.equals(f.get("doctoruserid").getAsString())
                        && doctor.userid.equals(f.get("frienduserid").getAsString())).isEmpty();
                item.addProperty("name", doctor.get("name", ""));
                item.addProperty("headname", doctor.get("headphoto", ""));
                item.addProperty("isattention", friend ? "1" : "0");
                item.addProperty("usertype", "1");
            } else if (!patients.isEmpty()) {
                String patientid = patients.get(0).get("patientid").getAsString();
                boolean friend = !store.table(PatientHandlers.RELATIONS).where(r -> r.has("doctorid") && r.has("patientid")
                        && me.equals(r.get("doctorid").getAsString()) && patientid.equals(r.get("patientid").getAsString())).isEmpty();
                item.add("name", patients.get(0).get("name"));
                item.add("headname", patients.get(0).get("avatar"));
                item.add("sex", patients.get(0).get("gender"));
                item.add("age", patients.get(0).get("age"));
                item.addProperty("isattention", friend ? "1" : "0");
                item.addProperty("usertype", "2");
            } else {
                continue;
            }
            data.add(item);
        }
        return data;
    }

    /** {uid: the phone of a doctor not signed up} -> {}: the invitation goes out by SMS. */
    private Object inviteDoctor(ApiCall call) {
        String phone = call.require("uid");
        if (store.accountByPhone(phone) != null) {
            throw new ApiException("1003", "该医生已注册");
        }
        JsonObject row = new JsonObject();
        row.addProperty("doctorid", call.account().userid);
        row.addProperty("phone", phone);
        row.addProperty("time", System.currentTimeMillis());
        store.table(DOCTOR_INVITES).put(store.nextId(), row);
        System.out.println("[sms] to " + phone + ": " + call.account().get("name", "") + "医生邀请您加入");
        return new JsonObject();
    }

    // ---- QR codes

    /**
     * GET ?token&url (the scanned text) -> {code, msg, data: {type "doctor", doctorUserId}} with data as an object.
     * A doctor's card code carries Base64("P|D|" + doctor number) (MyCardActivity) in its address.
     */
    private Object scannedCode(ApiCall call) {
        if (store.accountByToken(call.field("token")) == null) {
            throw new ApiException(ApiException.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        String url = call.field("url") == null ? "" : call.field("url");
        for (String part : url.split("[/?&=]")) {
            String decoded;
            try {
                decoded = new String(java.util.Base64.getDecoder().decode(part), java.nio.charset.StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (decoded.startsWith("P|D|")) {
                String number = decoded.substring(4);
                for (Account doctor : store.accounts()) {
                    if (number.equals(doctor.get("doctornum", null))) {
                        JsonObject data = new JsonObject();
                        data.addProperty("type", "doctor");
                        data.addProperty("doctorUserId", doctor.userid);
                        return localserver.api.RawBody.withDataObject(data);
                    }
                }
            }
        }
        throw new ApiException("1001", "无法识别的二维码");
    }

    /** {token, doctorUserId} (a plain GET) -> {data: {ticket}}: the WeChat QR ticket made for the token's doctor. */
    private Object doctorQrTicket(ApiCall call) {
        Account me = store.accountByToken(call.field("token"));
        if (me == null) {
            throw new ApiException(ApiException.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ticket", java.util.Base64.getUrlEncoder().encodeToString(("doctor|" + me.userid).getBytes(
                java.nio.charset.StandardCharsets.UTF_8)));
        return localserver.api.RawBody.withDataObject(data);
    }

    // ---- helpers

    private JsonObject ownOrder(ApiCall call, String orderid) {
        String me = call.account().userid;
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            if (orderid.equals(service.get("orderid").getAsString()) && me.equals(service.get("doctoruserid").getAsString())) {
                return service;
            }
        }
        throw new ApiException("1001", "订单不存在");
    }

    private static String serviceName(String code) {
        for (String[] name : SERVICE_NAMES) {
            if (name[0].equals(code)) {
                return name[1];
            }
        }
        return code;
    }
}
