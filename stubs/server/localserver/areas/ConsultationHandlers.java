// Stands in for the consultation endpoints of the API server (app/v1/consultation, with the patient archive on
// app/v1/mrecords and app/v1/puser): entrusted and doctor-organised consultations (the host invites doctors, they
// accept or refuse, the host sends the list to the patient, the patient confirms), team consultations (the team
// leader picks members), the consultation centre lists, the flow path with its time setting, the patient data,
// the video room and the report. Each consultation has an IM group; the server's notices to it (t2 5030..5037,
// from "S1") and to the host (2074/2075) go through the IM server. Patients, their records and their requests
// come from the patient app: test hooks stand for it.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;
import localserver.im.ImServer;

public class ConsultationHandlers implements ApiArea {

    /** Store tables: consultations by servicedetailid, the patient app's patients and their medical records by rid. */
    public static final String CONSULTATIONS = "consultations";
    public static final String PATIENTS = "consult_patients";
    public static final String RECORDS = "consult_records";

    /** Kinds of consultation. */
    public static final String ENTRUST = "entrust";
    public static final String GROUP = "group";

    /** Phases of a consultation. */
    public static final String PENDING = "pending";
    public static final String ORGANISING = "organising";
    public static final String CONFIRMING = "confirming";
    public static final String STARTED = "started";
    public static final String ENDED = "ended";
    public static final String REFUSED = "refused";

    /** Invited doctor states (InviteDoctorItem.status). */
    public static final int WAIT = 0;
    public static final int ACCEPTED = 1;
    public static final int REJECTED = 2;

    /** At most this many doctors besides the host (the app picks 2 at most and shows "n人/3人" with the host). */
    public static final int MAX_DOCTORS = 2;
    /** A request waits this long for the doctor (the app counts it down). */
    public static final long HANDLE_MILLIS = 24 * 60 * 60 * 1000L;

    /** The sender of the consultation notices (the chat shows the system logo for it). */
    public static final String SYSTEM = "S1";

    private static final String[] HEALTH_SECTIONS = {"maritalstatus", "allergyhistory", "medicalhistory",
            "operationhistory", "familymedicalhistory"};
    private static final String[][] HEALTH_TAGS = {{"未婚", "已婚", "离异", "丧偶"}, {"青霉素", "磺胺", "头孢"},
            {"高血压", "糖尿病", "心脏病", "哮喘"}, {"手术", "外伤", "输血"}, {"高血压", "糖尿病", "肿瘤"}};

    private Store store;
    private ImServer im;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        im = server.im();
        String c = "app/v1/consultation";
        server.route(c, "dconclusion", this::conclusions);
        server.route(c, "dconclusionone", this::conclusionOne);
        server.route(c, "dorderconsultation", this::orderConsultation);
        server.route(c, "doctorlist", this::doctorList);
        server.route(c, "depttype", this::departments);
        server.route(c, "pteamsortlist", this::sorts);
        server.route(c, "querydoctors", this::inviteDoctors);
        server.route(c, "dqueryinfo", this::queryInfo);
        server.route(c, "dconfirmconsultation", this::confirmList);
        server.route(c, "dconsultationquery", this::invitation);
        server.route(c, "dacceptconsultation", this::answerInvitation);
        server.route(c, "callat", this::callPatient);
        server.route(c, "dgetconfirminfo", this::confirmInfo);
        server.route(c, "dacceptentrust", this::answerEntrust);
        server.route(c, "dentruststatus", this::entrustStatus);
        server.route(c, "teammembers", this::teamMembers);
        server.route(c, "dmakeconsultation", this::makeConsultation);
        server.route(c, "inconsultation", this::inConsultation);
        server.route(c, "settime", this::setTime);
        server.route(c, "dgetpatientinfo", this::patientInfo);
        server.route(c, "dpatientinforemind", this::remindPatient);
        server.route(c, "consultationmembers", this::members);
        server.route(c, "cgetroomnumandstatus", this::room);
        server.route(c, "cendroom", this::endRoom);
        server.route(c, "dkickpatient", this::kickPatient);
        server.route(c, "getconclusioninfo", this::conclusionInfo);
        server.route(c, "dsetconclusion", this::setConclusion);
        server.route("app/v1/mrecords", "medicalrecordlist", this::medicalRecords);
        server.route("app/v1/puser", "getpatientbyid", this::patientById);
        server.route("app/v1/puser", "getpatienthealthinfo", this::healthInfo);
    }

    // ---- test hooks: what the patient app and the other doctors' apps do

    /** A patient (sex "男"/"女", birthday yyyy-MM-dd) signs up on the patient app. Returns the patient's rid. */
    public String addPatient(String name, String sex, String birthday) {
        synchronized (store) {
            JsonObject p = new JsonObject();
            String rid = store.nextId();
            p.addProperty("rid", rid);
            p.addProperty("name", name);
            p.addProperty("sex", sex);
            p.addProperty("birthday", birthday);
            p.addProperty("relation", 1);
            p.addProperty("isself", "1");
            p.addProperty("integrity", "60%");
            p.addProperty("userid", store.nextId());
            JsonObject health = new JsonObject();
            for (int i = 0; i < HEALTH_SECTIONS.length; i++) {
                JsonObject section = new JsonObject();
                JsonArray tags = new JsonArray();
                for (String tag : HEALTH_TAGS[i]) {
                    tags.add(tag);
                }
                section.add("tags", tags);
                section.add("checked", new JsonArray());
                section.addProperty("other", "");
                health.add(HEALTH_SECTIONS[i], section);
            }
            p.add("health", health);
            store.table(PATIENTS).put(rid, p);
            return rid;
        }
    }

    /** The patient ticks items of a health section (maritalstatus, allergyhistory ...). */
    public void setHealth(String patientId, String section, String... checked) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (String c : checked) {
                list.add(c);
            }
            patient(patientId).getAsJsonObject("health").getAsJsonObject(section).add("checked", list);
        }
    }

    /** The patient adds a record of an earlier diagnosis. Returns its rid. */
    public String addMedicalRecord(String patientId, String date, String hospital, String department, String content) {
        synchronized (store) {
            patient(patientId);
            JsonObject r = new JsonObject();
            String rid = store.nextId();
            r.addProperty("rid", rid);
            r.addProperty("patientid", patientId);
            r.addProperty("date", date);
            r.addProperty("hospital", hospital);
            r.addProperty("department", department);
            r.addProperty("content", content);
            r.add("pictures", new JsonArray());
            store.table(RECORDS).put(rid, r);
            return rid;
        }
    }

    /** The patient entrusts a consultation to a doctor (who organises it). Returns the servicedetailid. */
    public String entrust(String patientId, String hostUserid, String complaint) {
        synchronized (store) {
            JsonObject row = newConsultation(ENTRUST, PENDING, hostUserid, patientSnapshot(patient(patientId)),
                    complaint, new JsonArray());
            event(row, "患者发起委托", "患者委托您组织会诊");
            return id(row);
        }
    }

    /** The patient asks a team for a consultation; the leader comes first. Returns the servicedetailid. */
    public String requestTeamConsultation(String patientId, String complaint, String teamName, String leaderUserid,
                                          String... memberUserids) {
        synchronized (store) {
            JsonArray team = new JsonArray();
            team.add(leaderUserid);
            for (String m : memberUserids) {
                team.add(m);
            }
            JsonObject row = newConsultation(GROUP, PENDING, leaderUserid, patientSnapshot(patient(patientId)),
                    complaint, new JsonArray());
            row.addProperty("teamname", teamName);
            row.add("team", team);
            event(row, "患者发起团队会诊", "患者向" + teamName + "发起会诊请求");
            return id(row);
        }
    }

    /** The patient entrusts a consultation to a doctor who has accepted it (he organises it now). */
    public String entrustAccepted(String patientId, String hostUserid, String complaint) {
        synchronized (store) {
            String id = entrust(patientId, hostUserid, complaint);
            JsonObject row = consultation(id);
            row.addProperty("phase", ORGANISING);
            addMember(row, hostUserid, true, ACCEPTED);
            event(row, "接受委托", "医生接受委托，开始组织会诊");
            return id;
        }
    }

    /** The host (on his own app) invites doctors. */
    public void hostInvites(String id, String... doctors) {
        synchronized (store) {
            JsonObject row = consultation(id);
            List<String> list = new ArrayList<>();
            Collections.addAll(list, doctors);
            invite(row, store.accountByUserid(row.get("host").getAsString()), list);
        }
    }

    /** An invited doctor (on his own app) accepts or refuses; the host is told. */
    public void doctorAnswers(String id, String doctor, boolean accept) {
        synchronized (store) {
            answer(consultation(id), store.accountByUserid(doctor), accept);
        }
    }

    /** The host (on his own app) takes back the invitation of a doctor: he is no member of the consultation any more. */
    public void hostWithdraws(String id, String doctor) {
        synchronized (store) {
            JsonObject row = consultation(id);
            row.getAsJsonArray("members").remove(member(row, doctor));
        }
    }

    /** The host (on his own app) sends the list of doctors who accepted to the patient. */
    public void hostSendsList(String id) {
        synchronized (store) {
            JsonObject row = consultation(id);
            sendList(row, store.accountByUserid(row.get("host").getAsString()));
        }
    }

    /** The patient confirms the doctor list that the host sent: the consultation starts. */
    public void patientConfirms(String id) {
        synchronized (store) {
            JsonObject row = consultation(id);
            if (!CONFIRMING.equals(row.get("phase").getAsString())) {
                throw new IllegalStateException("consultation " + id + " is " + row.get("phase").getAsString());
            }
            start(row);
        }
    }

    /**
     * A consultation under way: the patient entrusted it to the host, who invited the doctors; they accepted and the
     * patient confirmed the list. Returns the servicedetailid.
     */
    public String startedConsultation(String patientId, String hostUserid, String complaint, String... doctors) {
        synchronized (store) {
            String id = entrustAccepted(patientId, hostUserid, complaint);
            hostInvites(id, doctors);
            for (String doctor : doctors) {
                doctorAnswers(id, doctor, true);
            }
            hostSendsList(id);
            patientConfirms(id);
            return id;
        }
    }

    /** The host (on his own app) closes the video room. */
    public void hostClosesRoom(String id) {
        synchronized (store) {
            JsonObject row = consultation(id);
            closeRoom(row, store.accountByUserid(row.get("host").getAsString()));
        }
    }

    /** The host (on his own app) files the report: the consultation ends. */
    public void hostFilesReport(String id, String conclusion) {
        synchronized (store) {
            JsonObject row = consultation(id);
            fileReport(row, store.accountByUserid(row.get("host").getAsString()), conclusion);
        }
    }

    /** The patient adds to the consultation's data (a new description, pictures put on OSS); the group is told (5030). */
    public void patientUpdatesData(String id, String complaint, String... pictureKeys) {
        synchronized (store) {
            JsonObject row = consultation(id);
            row.getAsJsonObject("complaint").addProperty("chiefcomplaint", complaint);
            for (String key : pictureKeys) {
                row.getAsJsonObject("complaint").getAsJsonArray("urls").add(key);
            }
            notice(row, "5030", "患者资料有更新", "患者补充了资料，点击查看");
        }
    }

    /** The consultation as the server holds it (a copy). */
    public JsonObject consultationRow(String id) {
        synchronized (store) {
            return consultation(id).deepCopy();
        }
    }

    // ---- consultation centre

    /** {type "0" all, "1" under way, "2" ended} -> the caller's consultations, newest first. */
    private Object conclusions(ApiCall call) {
        Account me = call.account();
        String type = call.param("type");
        List<JsonObject> rows = store.table(CONSULTATIONS).all();
        Collections.reverse(rows);
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = item(row, me.userid);
            if (item == null) {
                continue;
            }
            boolean ended = item.get("status").getAsInt() == 4;
            if ("0".equals(type) || type == null || ("1".equals(type) && !ended) || ("2".equals(type) && ended)) {
                data.add(item);
            }
        }
        return data;
    }

    /** {servicedetailid} -> ConsultationItem for the caller. */
    private Object conclusionOne(ApiCall call) {
        JsonObject item = item(consultation(call.require("servicedetailid")), call.account().userid);
        if (item == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        return item;
    }

    /**
     * One consultation as the caller sees it (ConsultationItem + ConsultationMessageItem fields), or null when the
     * caller has no part in it.
     */
    private JsonObject item(JsonObject row, String userid) {
        String kind = row.get("kind").getAsString();
        String phase = row.get("phase").getAsString();
        boolean host = userid.equals(row.get("host").getAsString());
        JsonObject member = member(row, userid);
        String servicename;
        int status;
        String path;
        if (GROUP.equals(kind)) {
            servicename = "consultationgroup";
            if (PENDING.equals(phase) && host) {
                status = 1;
                path = "consultationrequest";
            } else if ((STARTED.equals(phase) || ENDED.equals(phase)) && member != null) {
                status = STARTED.equals(phase) ? 2 : 4;
                path = "flowpath";
            } else {
                return null;
            }
        } else if (STARTED.equals(phase) || ENDED.equals(phase)) {
            if (member == null || member.get("status").getAsInt() != ACCEPTED) {
                return null;
            }
            servicename = "consultation";
            status = STARTED.equals(phase) ? 1 : 4;
            path = "flowpath";
        } else {
            servicename = "consultationentrust";
            if (host) {
                status = PENDING.equals(phase) ? 1 : ORGANISING.equals(phase) ? 2 : CONFIRMING.equals(phase) ? 3 : 4;
                path = status == 1 ? "entrustrequest" : status == 2 ? "organizedoctor" : "waitconfirm";
            } else if (member != null) {
                int answer = member.get("status").getAsInt();
                if (answer == REJECTED || (CONFIRMING.equals(phase) && answer == WAIT)) {
                    status = 4;
                } else if (ORGANISING.equals(phase)) {
                    status = answer == WAIT ? 1 : 2;
                } else {
                    status = 3;
                }
                path = status == 1 ? "inviteconfirm" : status == 2 ? "organizedoctor" : "waitconfirm";
            } else {
                return null;
            }
        }
        JsonObject patient = row.getAsJsonObject("patient");
        JsonObject item = new JsonObject();
        item.addProperty("servicedetailid", Integer.parseInt(id(row)));
        item.addProperty("servicename", servicename);
        item.addProperty("status", status);
        item.add("groupid", row.get("groupid"));
        item.add("patientname", patient.get("name"));
        item.add("hostuserid", row.get("host"));
        item.add("teamname", row.get("teamname"));
        item.addProperty("headphoto", "");
        item.addProperty("timeset", row.get("time").getAsLong() > 0 ? 1 : 0);
        item.addProperty("timestring", consultationTime(row));
        item.add("title", patient.get("name"));
        JsonObject last = lastEvent(row);
        item.addProperty("time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.get("at").getAsLong())));
        item.add("prompt", last.get("desc"));
        item.addProperty("statusstring", statusString(servicename, status, phase));
        item.addProperty("url", "norrivia://" + path + "?servicedetailid=" + id(row));
        return item;
    }

    private static String statusString(String servicename, int status, String phase) {
        if (REFUSED.equals(phase)) {
            return "已拒绝";
        }
        if (status == 4) {
            return "已完成";
        }
        if ("consultationentrust".equals(servicename)) {
            return status == 1 ? "待处理" : status == 2 ? "组织中" : "待确认";
        }
        return "consultationgroup".equals(servicename) && status == 1 ? "待处理" : "进行中";
    }

    // ---- a consultation that the doctor orders for a patient, and the doctors he invites

    /** {pid, name, sex 1/2, birthdate ms, chiefcomplaint, urls} -> ServiceDetail {servicedetailid}. */
    private Object orderConsultation(ApiCall call) {
        Account me = call.account();
        String name = call.require("name");
        int sex = Integer.parseInt(call.require("sex"));
        if (sex != 1 && sex != 2) {
            throw new ApiException("10001", "请选择性别");
        }
        String pid = call.param("pid");
        JsonObject known = pid == null ? null : store.table(PATIENTS).get(pid);
        JsonObject patient = known != null ? patientSnapshot(known) : new JsonObject();
        patient.addProperty("rid", known != null ? pid : store.nextId());
        patient.addProperty("name", name);
        patient.addProperty("sex", sex == 1 ? "男" : "女");
        patient.addProperty("birthday", day(Long.parseLong(call.require("birthdate"))));
        if (!patient.has("relation")) {
            patient.addProperty("relation", 1);
        }
        JsonArray urls = call.data().has("urls") ? call.data().getAsJsonArray("urls") : new JsonArray();
        JsonObject row = newConsultation(ENTRUST, ORGANISING, me.userid, patient, call.param("chiefcomplaint"), urls);
        addMember(row, me.userid, true, ACCEPTED);
        event(row, "发起会诊", me.get("name", "") + "医生为患者发起会诊");
        JsonObject data = new JsonObject();
        data.addProperty("servicedetailid", id(row));
        return data;
    }

    /** {type, page from 1, pagesize, sort, depettypeid, code} -> List<Doctor> (other doctors with a complete profile). */
    private Object doctorList(ApiCall call) {
        Account me = call.account();
        String dept = call.param("depettypeid");
        String code = call.param("code");
        List<Account> doctors = new ArrayList<>();
        for (Account a : store.accounts()) {
            if (a == me || a.get("name", "").isEmpty() || a.get("hospid", "").isEmpty()) {
                continue;
            }
            if (dept != null && !dept.equals(a.get("departid", "")) && !dept.equals(parentDepartment(a.get("departid", "")))) {
                continue;
            }
            if (code != null && !a.get("name", "").contains(code) && !a.get("hospname", "").contains(code)) {
                continue;
            }
            doctors.add(a);
        }
        // 0 = newest first; 1 = by title (the catalogue's order, senior first), then newest first
        doctors.sort((x, y) -> "1".equals(call.param("sort"))
                && !x.get("titleid", "0").equals(y.get("titleid", "0"))
                ? Long.compare(Long.parseLong(x.get("titleid", "0")), Long.parseLong(y.get("titleid", "0")))
                : Long.compare(Long.parseLong(y.userid), Long.parseLong(x.userid)));
        int page = Math.max(1, intParam(call, "page", 1));
        int size = Math.max(1, intParam(call, "pagesize", 20));
        JsonArray data = new JsonArray();
        for (Account a : ApiCall.page(doctors, page - 1, size)) {
            JsonObject d = new JsonObject();
            d.addProperty("rid", a.userid);
            d.addProperty("name", a.get("name", ""));
            d.addProperty("title", a.get("titlename", ""));
            d.addProperty("hospital", a.get("hospname", ""));
            d.addProperty("deptname", a.get("departname", ""));
            d.addProperty("photo", a.get("headphoto", ""));
            d.addProperty("goodat", a.get("goodat", ""));
            data.add(d);
        }
        return data;
    }

    /** (no fields) -> List<Department {rid, name, children}> from the catalogue. */
    private Object departments(ApiCall call) {
        List<JsonObject> all = store.table(CatalogueHandlers.DEPARTMENTS).all();
        JsonArray data = new JsonArray();
        for (JsonObject parent : all) {
            if (parent.has("parent")) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonObject child : all) {
                if (child.has("parent") && child.get("parent").getAsString().equals(parent.get("rid").getAsString())) {
                    JsonObject c = new JsonObject();
                    c.add("rid", child.get("rid"));
                    c.add("name", child.get("name"));
                    children.add(c);
                }
            }
            JsonObject d = new JsonObject();
            d.add("rid", parent.get("rid"));
            d.add("name", parent.get("name"));
            d.add("children", children);
            data.add(d);
        }
        return data;
    }

    /** (no fields) -> List<Sort {id, name}>: the orders doctorlist knows. */
    private Object sorts(ApiCall call) {
        JsonArray data = new JsonArray();
        String[] names = {"综合排序", "职称优先"};
        for (int i = 0; i < names.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", i);
            s.addProperty("name", names[i]);
            data.add(s);
        }
        return data;
    }

    /** EntrustInviteDoctor {servicedetailid, members [doctor ids]}: the host invites them (again). */
    private Object inviteDoctors(ApiCall call) {
        JsonElement ids = call.data().get("members");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiException("10001", "请选择医生");
        }
        List<String> invited = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            invited.add(e.getAsString());
        }
        invite(consultation(call.require("servicedetailid")), call.account(), invited);
        return new JsonObject();
    }

    private void invite(JsonObject row, Account me, List<String> invited) {
        requireHost(row, me);
        requirePhase(row, ORGANISING);
        for (String doctor : invited) {
            if (store.accountByUserid(doctor) == null || doctor.equals(me.userid)) {
                throw new ApiException("20002", "医生不存在");
            }
        }
        int taken = 0;
        for (JsonElement e : row.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!"1".equals(m.get("ishost").getAsString()) && m.get("status").getAsInt() != REJECTED
                    && !invited.contains(m.get("doctorid").getAsString())) {
                taken++;
            }
        }
        if (taken + invited.size() > MAX_DOCTORS) {
            throw new ApiException("20003", "会诊医生最多" + MAX_DOCTORS + "人");
        }
        for (String doctor : invited) {
            JsonObject m = member(row, doctor);
            if (m == null) {
                addMember(row, doctor, false, WAIT);
            } else {
                m.addProperty("status", WAIT);
            }
            JsonObject pl = new JsonObject();
            pl.addProperty("c", me.get("name", "") + "医生邀请您参加会诊");
            pl.addProperty("oi", id(row));
            im.send(SYSTEM, "系统消息", doctor, "20", "2073", pl);
        }
        event(row, "邀请医生", "已邀请" + invited.size() + "位医生参加会诊");
    }

    /** {servicedetailid} -> InviteDoctor: the invited doctors and what the caller may do now. */
    private Object queryInfo(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        boolean host = me.userid.equals(row.get("host").getAsString());
        if (!host && member(row, me.userid) == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        String phase = row.get("phase").getAsString();
        int open = 0;
        int accepted = 0;
        JsonArray doctors = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            boolean isHost = "1".equals(m.get("ishost").getAsString());
            int status = m.get("status").getAsInt();
            if (!isHost && status != REJECTED) {
                open++;
            }
            if (!isHost && status == ACCEPTED) {
                accepted++;
            }
            Account a = store.accountByUserid(m.get("doctorid").getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("ishost", isHost ? "1" : "0");
            d.addProperty("doctorid", Long.parseLong(a.userid));
            d.addProperty("name", a.get("name", ""));
            d.addProperty("title", a.get("titlename", ""));
            d.addProperty("hospname", a.get("hospname", ""));
            d.addProperty("deptname", a.get("departname", ""));
            d.addProperty("headphoto", a.get("headphoto", ""));
            d.addProperty("status", status);
            doctors.add(d);
        }
        boolean organising = ORGANISING.equals(phase);
        JsonObject data = new JsonObject();
        data.add("patientname", row.getAsJsonObject("patient").get("name"));
        data.add("hostuserid", row.get("host"));
        data.add("doctors", doctors);
        if (host && organising) {
            data.addProperty("showadd", open < MAX_DOCTORS ? "1" : "2");
            data.addProperty("buttontype", open == 0 && doctors.size() > 1 ? "2" : "1");
            data.addProperty("buttonstring", open == 0 && doctors.size() > 1 ? "重新邀请医生" : "发送名单给患者");
            data.addProperty("tip", "请邀请1-" + MAX_DOCTORS + "位医生参加会诊，有医生接受后即可将名单发给患者");
            data.addProperty("foottip", accepted == 0 ? "等待受邀医生接受邀请" : "已有" + accepted + "位医生接受邀请");
        } else {
            data.addProperty("showadd", "0");
            data.addProperty("buttontype", "0");
            data.addProperty("buttonstring", "");
            data.addProperty("tip", "会诊医生名单由主持医生组织");
            data.addProperty("foottip", "");
        }
        data.addProperty("statusstring", organising ? "主持医生组织中" : CONFIRMING.equals(phase) ? "名单已发送，等待患者确认"
                : STARTED.equals(phase) ? "会诊进行中" : "会诊已结束");
        return data;
    }

    /** {servicedetailid}: the host sends the list of doctors who accepted to the patient. */
    private Object confirmList(ApiCall call) {
        sendList(consultation(call.require("servicedetailid")), call.account());
        return new JsonObject();
    }

    private void sendList(JsonObject row, Account me) {
        requireHost(row, me);
        requirePhase(row, ORGANISING);
        int accepted = 0;
        for (JsonElement e : row.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!"1".equals(m.get("ishost").getAsString()) && m.get("status").getAsInt() == ACCEPTED) {
                accepted++;
            }
        }
        if (accepted == 0) {
            throw new ApiException("20004", "还没有医生接受邀请");
        }
        row.addProperty("phase", CONFIRMING);
        event(row, "发送名单", "会诊医生名单已发送给患者，等待患者确认");
        JsonObject pl = new JsonObject();
        pl.addProperty("c", "您的会诊医生名单已确定，请确认");
        pl.addProperty("oi", id(row));
        im.send(SYSTEM, "系统消息", row.getAsJsonObject("patient").get("userid").getAsString(), "20", "2076", pl);
    }

    /** {servicedetailid} -> ConsultationQuery: the invitation the caller received. */
    private Object invitation(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        JsonObject m = member(row, me.userid);
        if (m == null || "1".equals(m.get("ishost").getAsString())) {
            throw new ApiException("20001", "您不是该会诊的受邀医生");
        }
        JsonObject data = consultationPatient(row, m.get("status").getAsInt() == WAIT && ORGANISING.equals(row.get("phase").getAsString()));
        Account host = store.accountByUserid(row.get("host").getAsString());
        data.add("doctor", teamMember(host, row));
        data.addProperty("doctorname", host.get("name", ""));
        data.addProperty("tip", host.get("name", "") + "医生邀请您参加会诊");
        return data;
    }

    /** {servicedetailid, type "1" accept / "2" refuse}: the invited doctor answers; the host is told (2074/2075). */
    private Object answerInvitation(ApiCall call) {
        String type = call.require("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiException("10001", "type 无效");
        }
        answer(consultation(call.require("servicedetailid")), call.account(), "1".equals(type));
        return new JsonObject();
    }

    private void answer(JsonObject row, Account me, boolean accept) {
        JsonObject m = member(row, me.userid);
        if (m == null || "1".equals(m.get("ishost").getAsString())) {
            throw new ApiException("20001", "您不是该会诊的受邀医生");
        }
        requirePhase(row, ORGANISING);
        if (m.get("status").getAsInt() != WAIT) {
            throw new ApiException("20005", "您已处理过该邀请");
        }
        m.addProperty("status", accept ? ACCEPTED : REJECTED);
        String text = me.get("name", "") + "医生" + (accept ? "接受" : "拒绝") + "了会诊邀请";
        event(row, accept ? "医生接受邀请" : "医生拒绝邀请", text);
        JsonObject pl = new JsonObject();
        pl.addProperty("c", text);
        pl.addProperty("oi", id(row));
        im.send(SYSTEM, "系统消息", row.get("host").getAsString(), "20", accept ? "2074" : "2075", pl);
    }

    /** {servicedetailid} -> CallResponse {message}: the server rings the patient for the doctor. */
    private Object callPatient(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        if (member(row, me.userid) == null && !me.userid.equals(row.get("host").getAsString())) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        row.addProperty("calls", row.has("calls") ? row.get("calls").getAsInt() + 1 : 1);
        JsonObject data = new JsonObject();
        data.addProperty("message", "正在为您呼叫患者" + row.getAsJsonObject("patient").get("name").getAsString() + "，请注意接听来电");
        return data;
    }

    // ---- the doctor's answer to an entrust, or the team leader's to a team request

    /** {servicedetailid} -> ConsultationPatient: the request the host (or team leader) received. */
    private Object confirmInfo(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        requireHost(row, me);
        JsonObject data = consultationPatient(row, PENDING.equals(row.get("phase").getAsString()));
        data.addProperty("tip", GROUP.equals(row.get("kind").getAsString())
                ? "患者向您的团队发起会诊请求" : "患者委托您组织会诊");
        return data;
    }

    /** {servicedetailid, type "1" accept / "2" refuse, resondesc}: the host answers the entrust. */
    private Object answerEntrust(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        requireHost(row, me);
        requirePhase(row, PENDING);
        String type = call.require("type");
        if ("1".equals(type)) {
            row.addProperty("phase", ORGANISING);
            addMember(row, me.userid, true, ACCEPTED);
            event(row, "接受委托", me.get("name", "") + "医生接受委托，开始组织会诊");
        } else if ("2".equals(type)) {
            String reason = call.param("resondesc");
            if (reason == null || reason.trim().isEmpty()) {
                throw new ApiException("10001", "请填写拒绝原因");
            }
            row.addProperty("phase", REFUSED);
            row.addProperty("rejectreason", reason.trim());
            event(row, "拒绝委托", "医生拒绝了委托：" + reason.trim() + "，系统已退单");
        } else {
            throw new ApiException("10001", "type 无效");
        }
        return new JsonObject();
    }

    /** {servicedetailid} -> EntrustStatus {servicename, patientname, status, desc}. */
    private Object entrustStatus(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        JsonObject item = item(row, me.userid);
        if (item == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        JsonObject data = new JsonObject();
        data.addProperty("servicename", GROUP.equals(row.get("kind").getAsString()) ? "团队会诊" : "委托会诊");
        data.add("patientname", row.getAsJsonObject("patient").get("name"));
        data.add("status", item.get("statusstring"));
        data.add("desc", lastEvent(row).get("desc"));
        return data;
    }

    /** {servicedetailid} -> List<TeamMember> of the requested team, leader first. */
    private Object teamMembers(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        requireHost(row, me);
        JsonArray data = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("team")) {
            data.add(teamMember(store.accountByUserid(e.getAsString()), row));
        }
        return data;
    }

    /** MakeConsultation {pid, servicedetailid, time, members [{doctorid, ishost}]}: the leader starts the team consultation. */
    private Object makeConsultation(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        requireHost(row, me);
        requirePhase(row, PENDING);
        JsonElement members = call.data().get("members");
        if (members == null || !members.isJsonArray() || members.getAsJsonArray().size() < 2) {
            throw new ApiException("10001", "请选择会诊医生");
        }
        List<String> team = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("team")) {
            team.add(e.getAsString());
        }
        for (JsonElement e : members.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            String doctor = m.get("doctorid").getAsString();
            if (!team.contains(doctor)) {
                throw new ApiException("20002", "医生不在团队中");
            }
            boolean isHost = m.has("ishost") && "1".equals(m.get("ishost").getAsString());
            if (isHost != doctor.equals(me.userid)) {
                throw new ApiException("10001", "会诊负责人有误");
            }
            addMember(row, doctor, isHost, ACCEPTED);
        }
        event(row, "组织会诊", me.get("name", "") + "医生组织了" + (members.getAsJsonArray().size() - 1) + "位团队医生参加会诊");
        start(row);
        return new JsonObject();
    }

    // ---- a consultation under way

    /** {servicedetailid} -> InConsultation: state, flow path, members and the entry to the chat. */
    private Object inConsultation(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        JsonObject item = item(row, me.userid);
        if (item == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        boolean ended = ENDED.equals(row.get("phase").getAsString());
        Account host = store.accountByUserid(row.get("host").getAsString());
        JsonObject data = new JsonObject();
        JsonObject info = consultationPatient(row, false);
        info.remove("medicalrecords");
        data.add("patientinfo", info);
        data.add("groupid", row.get("groupid"));
        data.addProperty("bigtitle", ended ? "会诊已结束" : "会诊进行中");
        data.addProperty("buttontitle", ended ? "查看会诊记录" : "进入会诊群聊");
        data.addProperty("tip", ended ? "会诊报告已完成" : "请在会诊时间进入群聊参加视频会诊");
        data.addProperty("hostuserid", Long.parseLong(host.userid));
        data.addProperty("hostname", host.get("name", ""));
        data.add("status", item.get("status"));
        data.add("consultationstatus", item.get("status"));
        data.addProperty("foottime", row.get("time").getAsLong());
        data.addProperty("foottip", ended ? "" : "会诊时间：" + consultationTime(row));
        data.addProperty("buttonchangetime", ended ? "" : "修改时间");
        data.addProperty("chattitle", row.getAsJsonObject("patient").get("name").getAsString() + "的会诊");
        JsonArray members = new JsonArray();
        for (JsonObject d : doctors(row)) {
            members.add(d);
        }
        data.add("members", members);
        JsonArray details = new JsonArray();
        JsonArray events = row.getAsJsonArray("events");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (int i = 0; i < events.size(); i++) {
            JsonObject e = events.get(i).getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("time", f.format(new Date(e.get("at").getAsLong())));
            d.add("title", e.get("title"));
            d.add("desc", e.get("desc"));
            d.addProperty("light", i == events.size() - 1 ? 1 : 0);
            details.add(d);
        }
        if (!ended) {
            JsonObject d = new JsonObject();
            d.addProperty("title", "视频会诊");
            d.addProperty("desc", "会诊时间：" + consultationTime(row));
            d.addProperty("light", 0);
            details.add(d);
        }
        data.add("details", details);
        return data;
    }

    /** {servicedetailid, time ms}: the host sets the consultation time; the group is told (5037). */
    private Object setTime(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        requireHost(row, me);
        requirePhase(row, STARTED);
        long time = Long.parseLong(call.require("time"));
        if (time < System.currentTimeMillis()) {
            throw new ApiException("20006", "会诊时间不能早于现在");
        }
        row.addProperty("time", time);
        String text = "会诊时间已改为" + consultationTime(row);
        event(row, "修改会诊时间", text);
        notice(row, "5037", "会诊时间", text);
        return new JsonObject();
    }

    /** {servicedetailid} -> ConsultationPatient: the patient, the complaint and the records. */
    private Object patientInfo(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        if (member(row, me.userid) == null && !me.userid.equals(row.get("host").getAsString())) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        return consultationPatient(row, false);
    }

    /** {servicedetailid, summary}: asks the patient to add the data that is missing. */
    private Object remindPatient(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        if (member(row, me.userid) == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        String summary = call.require("summary").trim();
        JsonArray reminders = row.has("reminders") ? row.getAsJsonArray("reminders") : new JsonArray();
        reminders.add(summary);
        row.add("reminders", reminders);
        JsonObject pl = new JsonObject();
        pl.addProperty("c", me.get("name", "") + "医生提醒您补充资料：" + summary);
        pl.addProperty("oi", id(row));
        im.send(SYSTEM, "系统消息", row.getAsJsonObject("patient").get("userid").getAsString(), "20", "2077", pl);
        return new JsonObject();
    }

    /** {servicedetailid} -> ConsultationMember {patient, doctors}. */
    private Object members(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        if (member(row, me.userid) == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        JsonObject patient = row.getAsJsonObject("patient");
        JsonObject p = new JsonObject();
        p.addProperty("patientid", Long.parseLong(patient.get("rid").getAsString()));
        p.add("patientname", patient.get("name"));
        p.addProperty("patientphoto", "");
        JsonArray doctors = new JsonArray();
        for (JsonObject d : doctors(row)) {
            doctors.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("patient", p);
        data.add("doctors", doctors);
        return data;
    }

    /** {servicedetailid} -> Conversation {room, user, sign}: the video room of a consultation under way. */
    private Object room(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        if (member(row, me.userid) == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        if (!STARTED.equals(row.get("phase").getAsString())) {
            throw new ApiException("20007", "会诊已经结束");
        }
        if (!row.has("room")) {
            row.addProperty("room", Integer.parseInt(store.nextId()));
        }
        row.addProperty("roomopen", true);
        JsonObject data = new JsonObject();
        data.add("room", row.get("room"));
        data.addProperty("user", me.userid);
        data.addProperty("sign", Integer.toHexString((row.get("room").getAsString() + me.userid).hashCode()));
        return data;
    }

    /** {roomnum}: the host closes the video room; the group is told (5035) and asked for the report (5032). */
    private Object endRoom(ApiCall call) {
        Account me = call.account();
        String room = call.require("roomnum");
        JsonObject row = null;
        for (JsonObject r : store.table(CONSULTATIONS).all()) {
            if (r.has("room") && r.get("room").getAsString().equals(room)) {
                row = r;
            }
        }
        if (row == null) {
            throw new ApiException("20008", "房间不存在");
        }
        closeRoom(row, me);
        return new JsonObject();
    }

    private void closeRoom(JsonObject row, Account me) {
        requireHost(row, me);
        row.addProperty("roomopen", false);
        event(row, "视频会诊结束", "视频会诊已结束，请主持医生撰写会诊报告");
        notice(row, "5035", "视频会诊", "视频会诊已结束");
        notice(row, "5032", "会诊报告", "请主持医生撰写会诊报告，点击撰写");
    }

    /** {servicedetailid}: the host takes the patient out of the video room; the group is told (5036). */
    private Object kickPatient(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        requireHost(row, me);
        notice(row, "5036", "视频会诊", "患者已离开视频会诊");
        return new JsonObject();
    }

    /** {servicedetailid} -> ConclusionInfo {patient, teamtitle, members, compositeopinions}. */
    private Object conclusionInfo(ApiCall call) {
        Account me = call.account();
        JsonObject row = consultation(call.require("servicedetailid"));
        if (member(row, me.userid) == null) {
            throw new ApiException("20001", "您不是该会诊的成员");
        }
        JsonObject data = new JsonObject();
        data.add("patient", row.get("patient"));
        data.addProperty("teamtitle", row.has("teamname") && !row.get("teamname").isJsonNull()
                ? row.get("teamname").getAsString() : store.accountByUserid(row.get("host").getAsString()).get("name", "") + "医生的会诊团队");
        JsonArray members = new JsonArray();
        for (JsonObject d : doctors(row)) {
            members.add(d);
        }
        data.add("members", members);
        data.add("compositeopinions", row.get("conclusion"));
        return data;
    }

    /** {servicedetailid, compositeopinions}: the host files the report; the consultation ends (5033, 5034). */
    private Object setConclusion(ApiCall call) {
        fileReport(consultation(call.require("servicedetailid")), call.account(), call.require("compositeopinions"));
        return new JsonObject();
    }

    private void fileReport(JsonObject row, Account me, String conclusion) {
        requireHost(row, me);
        requirePhase(row, STARTED);
        row.addProperty("conclusion", conclusion);
        row.addProperty("phase", ENDED);
        event(row, "会诊报告", "会诊报告已完成，会诊结束");
        notice(row, "5033", "会诊报告", "会诊报告已完成，点击查看");
        notice(row, "5034", "会诊结束", "会诊已结束");
    }

    // ---- patient archive

    /** {rid: the patient's rid} -> List<PatientHistory>, newest first. */
    private Object medicalRecords(ApiCall call) {
        call.account();
        String patientId = call.require("rid");
        patient(patientId);
        List<JsonObject> records = store.table(RECORDS).where(r -> patientId.equals(r.get("patientid").getAsString()));
        records.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray data = new JsonArray();
        for (JsonObject r : records) {
            data.add(r);
        }
        return data;
    }

    /** {patientid} -> Patient. */
    private Object patientById(ApiCall call) {
        call.account();
        JsonObject stored = patient(call.require("patientid"));
        JsonObject p = patientSnapshot(stored);
        p.add("integrity", stored.get("integrity"));
        return p;
    }

    /** {patientid} -> PatientHealthInfo: the five sections, each {tags, checked, other}. */
    private Object healthInfo(ApiCall call) {
        call.account();
        JsonObject p = patient(call.require("patientid"));
        JsonObject data = p.getAsJsonObject("health").deepCopy();
        data.add("patientid", p.get("rid"));
        return data;
    }

    // ---- helpers

    private JsonObject newConsultation(String kind, String phase, String host, JsonObject patient, String complaint, JsonArray urls) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("kind", kind);
        row.addProperty("phase", phase);
        row.addProperty("host", host);
        row.addProperty("created", System.currentTimeMillis());
        row.add("patient", patient);
        JsonObject c = new JsonObject();
        c.addProperty("chiefcomplaint", complaint == null ? "" : complaint);
        c.add("urls", urls);
        row.add("complaint", c);
        row.add("members", new JsonArray());
        row.add("events", new JsonArray());
        row.addProperty("time", 0L);
        store.table(CONSULTATIONS).put(id(row), row);
        return row;
    }

    /** The consultation starts: its IM group is made of the doctors and the patient; the time is set to tomorrow. */
    private void start(JsonObject row) {
        row.addProperty("phase", STARTED);
        String gi = "cg" + id(row);
        row.addProperty("groupid", gi);
        for (JsonElement e : row.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("status").getAsInt() == ACCEPTED) {
                im.addGroupMember(gi, m.get("doctorid").getAsString());
            }
        }
        im.addGroupMember(gi, row.getAsJsonObject("patient").get("userid").getAsString());
        long hour = 60 * 60 * 1000L;
        row.addProperty("time", (System.currentTimeMillis() / hour + 24) * hour);
        event(row, "会诊开始", "患者已确认，会诊开始");
        notice(row, "5031", "视频会诊", "会诊已开始，点击进入视频会诊");
    }

    /** A notice of the server to the consultation's group: pl {c: "title^^text", oi}. */
    private void notice(JsonObject row, String t2, String title, String text) {
        JsonObject pl = new JsonObject();
        pl.addProperty("c", title + "^^" + text);
        pl.addProperty("oi", id(row));
        im.send(SYSTEM, "系统消息", row.get("groupid").getAsString(), "50", t2, pl);
    }

    private void event(JsonObject row, String title, String desc) {
        JsonObject e = new JsonObject();
        e.addProperty("at", System.currentTimeMillis());
        e.addProperty("title", title);
        e.addProperty("desc", desc);
        row.getAsJsonArray("events").add(e);
    }

    private static JsonObject lastEvent(JsonObject row) {
        JsonArray events = row.getAsJsonArray("events");
        return events.get(events.size() - 1).getAsJsonObject();
    }

    private void addMember(JsonObject row, String doctor, boolean host, int status) {
        JsonObject m = member(row, doctor);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("doctorid", doctor);
            row.getAsJsonArray("members").add(m);
        }
        m.addProperty("ishost", host ? "1" : "0");
        m.addProperty("status", status);
    }

    private static JsonObject member(JsonObject row, String userid) {
        for (JsonElement e : row.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("doctorid").getAsString().equals(userid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The doctors of the consultation (host and those who accepted), as DoctorsEntity / MembersEntity. */
    private List<JsonObject> doctors(JsonObject row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("status").getAsInt() != ACCEPTED) {
                continue;
            }
            Account a = store.accountByUserid(m.get("doctorid").getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("doctorid", Long.parseLong(a.userid));
            d.addProperty("userid", a.userid);
            d.addProperty("doctorname", a.get("name", ""));
            d.addProperty("titlename", a.get("titlename", ""));
            d.addProperty("subdeptname", a.get("departname", ""));
            d.addProperty("hospname", a.get("hospname", ""));
            d.addProperty("headphoto", a.get("headphoto", ""));
            d.addProperty("ishost", "1".equals(m.get("ishost").getAsString()) ? 1 : 0);
            list.add(d);
        }
        return list;
    }

    private JsonObject teamMember(Account a, JsonObject row) {
        JsonObject d = new JsonObject();
        d.addProperty("doctorid", Long.parseLong(a.userid));
        d.addProperty("doctorname", a.get("name", ""));
        d.addProperty("titlename", a.get("titlename", ""));
        d.addProperty("subdeptname", a.get("departname", ""));
        d.addProperty("hospname", a.get("hospname", ""));
        d.addProperty("headphoto", a.get("headphoto", ""));
        d.addProperty("goodat", a.get("goodat", ""));
        d.add("teamname", row.get("teamname"));
        return d;
    }

    /** ConsultationPatient: patient, complaint, records, and (when the request still waits) the time left in ms. */
    private JsonObject consultationPatient(JsonObject row, boolean waiting) {
        JsonObject data = new JsonObject();
        data.add("patient", row.get("patient"));
        data.add("complaint", row.get("complaint"));
        data.addProperty("chiefcomplaintstatus", "1");
        long left = row.get("created").getAsLong() + HANDLE_MILLIS - System.currentTimeMillis();
        data.addProperty("time", waiting ? Math.max(0, left) : 0);
        JsonArray records = new JsonArray();
        String pid = row.getAsJsonObject("patient").get("rid").getAsString();
        for (JsonObject r : store.table(RECORDS).where(r -> pid.equals(r.get("patientid").getAsString()))) {
            records.add(r);
        }
        data.add("medicalrecords", records);
        data.addProperty("tip", "");
        return data;
    }

    private static JsonObject patientSnapshot(JsonObject p) {
        JsonObject s = p.deepCopy();
        s.remove("health");
        s.remove("integrity");
        return s;
    }

    private JsonObject patient(String rid) {
        JsonObject p = rid == null ? null : store.table(PATIENTS).get(rid);
        if (p == null) {
            throw new ApiException("20009", "患者不存在");
        }
        return p;
    }

    private JsonObject consultation(String id) {
        JsonObject row = store.table(CONSULTATIONS).get(id);
        if (row == null) {
            throw new ApiException("20010", "会诊不存在");
        }
        return row;
    }

    private static void requireHost(JsonObject row, Account me) {
        if (!me.userid.equals(row.get("host").getAsString())) {
            throw new ApiException("20011", "只有主持医生可以操作");
        }
    }

    private static void requirePhase(JsonObject row, String phase) {
        if (!phase.equals(row.get("phase").getAsString())) {
            throw new ApiException("20012", "会诊状态已变化，请刷新");
        }
    }

    private String parentDepartment(String rid) {
        JsonObject d = rid.isEmpty() ? null : store.table(CatalogueHandlers.DEPARTMENTS).get(rid);
        return d != null && d.has("parent") ? d.get("parent").getAsString() : "";
    }

    private static String consultationTime(JsonObject row) {
        long time = row.get("time").getAsLong();
        return time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)) : "";
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static int intParam(ApiCall call, String name, int fallback) {
        try {
            String v = call.param(name);
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String id(JsonObject row) {
        return row.get("id").getAsString();
    }
}
