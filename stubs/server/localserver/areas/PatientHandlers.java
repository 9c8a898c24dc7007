// Stands in for the patient endpoints of the API server (app/v1/duser ...): the patients who sign up on the patient
// app and ask a doctor to be their doctor, the doctor's patient friends (relations) with their tags and medical case
// (diagnosis, illness, course records), the doctor's patient groups, where the patients came from, and the version
// sync that fills the app's local patient store.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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

public class PatientHandlers implements ApiArea {

    /** People on the patient app: {patientid, agentid (the app account), name, gender ("1" male, "0" female), sex ("男"/"女"), age, avatar, phone}. */
    public static final String PATIENTS = "patients";
    /** Friend requests from patients: {questid, doctorid, patientid, remark, time, relaid ("" until accepted)}. */
    public static final String QUESTS = "patient_quests";
    /**
     * A doctor's patient friends, by relaid: {relaid, doctorid, patientid, agentid, remark, createtime, updatetime,
     * isnew, tags [tagid], version, removed, the case (name, gender, birthday, age, hospno, viscard, diagnosis,
     * illnessdesc) and courses [CourseItem]}.
     */
    public static final String RELATIONS = "patient_relations";
    /** Health records the patients keep on the patient app: {patientid, question, dept, hospital, time, photos [key]}. */
    public static final String HEALTH_RECORDS = "patient_health_records";
    /** Invitations to sign up sent to phones not on the patient app: {doctorid, phone, time}. */
    public static final String INVITES = "patient_invites";
    /** A doctor's patient groups: {rid, doctorid, groupname, type ("1" patients), issystem, sort}; relations keep groupids. */
    public static final String GROUPS = "patient_groups";
    /** A doctor's patient tags: {tagid, doctorid, tagname, sort}. */
    public static final String TAGS = "patient_tags";

    /** Course record types the doctor picks from (coursetypelist). */
    static final String[] COURSE_TYPES = {"门诊", "住院", "检查", "手术", "其他"};

    private Store store;
    private ApiServer server;

    @Override
    public void install(ApiServer server) {
        this.server = server;
        store = server.store();
        server.route("app/v1/duser", "originateservice", this::originateService);
        server.route("app/v1/duser", "patientbasemessage", this::patientInfo);
        server.route("app/v1/duser", "acceptpatient", this::acceptPatient);
        server.route("app/v1/duser", "patientgroupsandremark", this::groupsAndRemark);
        server.route("app/v1/duser", "servicefinishmanagepatient", this::finishAndManage);
        server.route("app/v1/mrecords", "dconsultationlist", this::consultations);
        server.route("app/v1/urela", "dreferralpatienttodoctor", this::refer);
        server.route("app/v2/urela", "dreferralpatienttodoctor", this::refer);
        server.route("app/v1/urgroup", "patientlistbygrouporteam", this::patientsOfGroupOrTeam);
        server.route("app/v1/urgroup", "patientgroupmodify", this::renameGroup);
        server.route("app/v1/urgroup", "patientgroupadd", this::addGroup);
        server.route("app/v2/duser", "patientfriends", this::friendsByCategory);
        server.route("app/v1/urv", "getdataversion", this::dataVersion);
        server.route("app/v1/mrecords", "dmedicalrecordlist", this::healthRecords);
        server.route("app/v1/duser", "patientfriendslist", this::friendsList);
        server.route("app/v1/duser", "doctortagslist", this::tagList);
        server.route("app/v1/duser", "edittags", this::editTags);
        server.route("app/v1/duser", "removetags", this::removeTag);
        server.route("app/v1/duser", "medicalrecord", this::medicalRecord);
        server.route("app/v1/duser", "editmedicalrecord", this::editMedicalRecord);
        server.route("app/v1/duser", "createmedicalrecord", this::createCourse);
        server.route("app/v1/duser", "coursetypelist", this::courseTypes);
        server.route("app/v1/duser", "removecourse", this::removeCourse);
        server.route("app/v1/duser", "newpatientfriendscount", this::newFriendCount);
        server.route("app/v1/duser", "newpatientfriendslist", this::newFriendList);
        server.route("app/v1/duser", "dacceptnewpatientfriends", this::acceptFriend);
        server.route("app/v1/duser", "dremovenewpatientfriends", this::removeQuest);
        server.route("app/v1/urgroup", "doctortofrienddelete", this::deleteFriend);
        server.route("app/v1/urgroup", "doctortofriend", this::addByPhone);
        server.route("app/v2/duser", "invitepatient", this::invite);
        server.route("app/v2/duser", "getpatientsource", this::sources);
    }

    // ---- test hooks (what the patient app and its users do)

    /** A person (gender "男" or "女") signs up on the patient app; returns the patientid (the app account is its agentid). */
    public String addPatient(String name, String gender, String age, String phone) {
        synchronized (store) {
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("patientid", id);
            row.addProperty("agentid", "a" + id);
            row.addProperty("name", name);
            row.addProperty("gender", "男".equals(gender) ? "1" : "0");
            row.addProperty("sex", gender);
            row.addProperty("age", age);
            row.addProperty("avatar", "");
            row.addProperty("phone", phone);
            store.table(PATIENTS).put(id, row);
            return id;
        }
    }

    /** The patient asks the doctor (user id) to be their doctor, as the patient app does; returns the questid. */
    public String requestFriend(String doctorUserid, String patientid, String remark) {
        synchronized (store) {
            patient(patientid);
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("questid", id);
            row.addProperty("doctorid", doctorUserid);
            row.addProperty("patientid", patientid);
            row.addProperty("remark", remark);
            row.addProperty("time", now());
            row.addProperty("relaid", "");
            store.table(QUESTS).put(id, row);
            return id;
        }
    }

    /** A patient already the doctor's friend (what an accepted request leaves); returns the relaid. */
    public String addFriend(String doctorUserid, String patientid) {
        synchronized (store) {
            return newRelation(doctorUserid, patient(patientid), "").get("relaid").getAsString();
        }
    }

    /** A copy of the relation (the doctor's patient and case), or null when there is none. */
    public JsonObject relation(String relaid) {
        synchronized (store) {
            JsonObject row = store.table(RELATIONS).get(relaid);
            return row == null ? null : row.deepCopy();
        }
    }

    /** The doctor's relation with the patient that is not removed, or null. */
    public JsonObject relationOf(String doctorUserid, String patientid) {
        synchronized (store) {
            for (JsonObject row : liveRelations(doctorUserid)) {
                if (patientid.equals(str(row, "patientid"))) {
                    return row.deepCopy();
                }
            }
            return null;
        }
    }

    /** What the patient does on the patient app: adds a health record (photos are upload keys); sets their diseases. */
    public void addHealthRecord(String patientid, String question, String dept, String hospital, String time,
                                String... photos) {
        synchronized (store) {
            JsonObject patient = patient(patientid);
            JsonObject row = new JsonObject();
            row.addProperty("patientid", patientid);
            row.addProperty("question", question);
            row.addProperty("dept", dept);
            row.addProperty("hospital", hospital);
            row.addProperty("time", time);
            JsonArray keys = new JsonArray();
            for (String photo : photos) {
                keys.add(photo);
            }
            row.add("photos", keys);
            store.table(HEALTH_RECORDS).put(store.nextId(), row);
            String diseases = patient.has("diseases") ? str(patient, "diseases") : "";
            patient.addProperty("diseases", diseases.isEmpty() ? question : diseases + "，" + question);
        }
    }

    /** Whether the doctor invited the phone to the patient app (an SMS the server sends). */
    public boolean invited(String doctorUserid, String phone) {
        synchronized (store) {
            return !store.table(INVITES).where(r -> doctorUserid.equals(str(r, "doctorid"))
                    && phone.equals(str(r, "phone"))).isEmpty();
        }
    }

    /** A copy of the friend request. */
    public JsonObject quest(String questid) {
        synchronized (store) {
            JsonObject row = store.table(QUESTS).get(questid);
            return row == null ? null : row.deepCopy();
        }
    }

    /** The doctor's tag names in their order. */
    public List<String> tagNames(String doctorUserid) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (JsonObject tag : tags(doctorUserid)) {
                names.add(str(tag, "tagname"));
            }
            return names;
        }
    }

    /** A tag the doctor made; returns the tagid. */
    public String addTag(String doctorUserid, String name) {
        synchronized (store) {
            return newTag(doctorUserid, name);
        }
    }

    /** Puts the tag on the relation (as the doctor's tag editing does). */
    public void tagFriend(String relaid, String tagid) {
        synchronized (store) {
            JsonObject rel = store.table(RELATIONS).get(relaid);
            rel.getAsJsonArray("tags").add(tagid);
            touch(rel);
        }
    }

    // ---- sync of the local patient store

    /**
     * {versioncode: the last one the app saved, "-1" at first} -> PatientFriends {versioncode, newpatientlist
     * [{patientid, remark, name, age, gender, createtime, updatetime, isnew, avatar, relaid, tags [{tagid, tagname}]}],
     * removeids [relaid]}: what changed since that version.
     */
    private Object friendsList(ApiCall call) {
        String doctorid = call.account().userid;
        long since = parseLong(call.param("versioncode"), -1);
        long version = 0;
        JsonArray changed = new JsonArray();
        JsonArray removed = new JsonArray();
        for (JsonObject rel : store.table(RELATIONS).where(r -> doctorid.equals(str(r, "doctorid")))) {
            long v = rel.get("version").getAsLong();
            version = Math.max(version, v);
            boolean isRemoved = rel.get("removed").getAsBoolean();
            if (since >= 0 && v <= since) {
                continue;
            }
            if (isRemoved) {
                if (since >= 0) {
                    removed.add(str(rel, "relaid"));
                }
            } else {
                changed.add(friendOf(rel));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("versioncode", String.valueOf(version));
        data.add("newpatientlist", changed);
        data.add("removeids", removed);
        return data;
    }

    private JsonObject friendOf(JsonObject rel) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"patientid", "relaid", "remark", "name", "age", "gender", "avatar"}) {
            p.add(f, rel.get(f));
        }
        p.addProperty("createtime", rel.get("createtime").getAsLong());
        p.addProperty("updatetime", rel.get("updatetime").getAsLong());
        p.addProperty("isnew", rel.get("isnew").getAsInt());
        p.add("tags", tagsOf(rel));
        return p;
    }

    // ---- tags

    /** {} -> [PatientTagItemEntity {tagid, tagname, num: patients with the tag}] in the doctor's order. */
    private Object tagList(ApiCall call) {
        String doctorid = call.account().userid;
        JsonArray list = new JsonArray();
        for (JsonObject tag : tags(doctorid)) {
            JsonObject item = tagEntity(tag);
            int num = 0;
            for (JsonObject rel : liveRelations(doctorid)) {
                if (rel.getAsJsonArray("tags").contains(tag.get("tagid"))) {
                    num++;
                }
            }
            item.addProperty("num", num);
            list.add(item);
        }
        return list;
    }

    /** {tagname} adds -> {id}; {tagid, tagname} renames; {tagsort: "id1,id2,..."} reorders. */
    private Object editTags(ApiCall call) {
        String doctorid = call.account().userid;
        String sort = call.param("tagsort");
        if (sort != null) {
            List<String> ids = Arrays.asList(sort.split(","));
            for (JsonObject tag : tags(doctorid)) {
                int index = ids.indexOf(str(tag, "tagid"));
                tag.addProperty("sort", index < 0 ? ids.size() : index);
            }
            return new JsonObject();
        }
        String name = call.require("tagname");
        String tagid = call.param("tagid");
        if (tagid == null) {
            JsonObject data = new JsonObject();
            data.addProperty("id", newTag(doctorid, name));
            return data;
        }
        JsonObject tag = ownTag(doctorid, tagid);
        tag.addProperty("tagname", name);
        for (JsonObject rel : liveRelations(doctorid)) {
            if (rel.getAsJsonArray("tags").contains(new JsonPrimitive(tagid))) {
                touch(rel);
            }
        }
        return new JsonObject();
    }

    /** {tagid} -> {}; the tag also leaves every patient that had it. */
    private Object removeTag(ApiCall call) {
        String doctorid = call.account().userid;
        String tagid = call.require("tagid");
        ownTag(doctorid, tagid);
        store.table(TAGS).remove(tagid);
        for (JsonObject rel : liveRelations(doctorid)) {
            if (rel.getAsJsonArray("tags").remove(new JsonPrimitive(tagid))) {
                touch(rel);
            }
        }
        return new JsonObject();
    }

    // ---- the medical case

    /**
     * {relaid} (a friend) or {patientid} (a friend, or a patient who asked and is not accepted: relaid "") -> PatientMedical {relaid,
     * patientid, agentid, name, gender, birthday, age, hospno, viscard, hasservice, diagnosis, illnessdesc, avatar,
     * createtime, updatetime, tags [{tagid, tagname}], courses [CourseItem], flowupid, url}
     */
    private Object medicalRecord(ApiCall call) {
        String doctorid = call.account().userid;
        String relaid = call.param("relaid");
        if (relaid != null) {
            return caseOf(ownRelation(doctorid, relaid));
        }
        JsonObject patient = patient(call.require("patientid"));
        JsonObject friend = relationOf(doctorid, str(patient, "patientid"));
        if (friend != null) {
            return caseOf(store.table(RELATIONS).get(str(friend, "relaid")));
        }
        JsonObject medical = new JsonObject();
        medical.addProperty("relaid", "");
        for (String f : new String[]{"patientid", "agentid", "name", "gender", "age", "avatar"}) {
            medical.add(f, patient.get(f));
        }
        medical.addProperty("hasservice", "0");
        medical.add("tags", new JsonArray());
        medical.add("courses", new JsonArray());
        return medical;
    }

    private JsonObject caseOf(JsonObject rel) {
        JsonObject medical = new JsonObject();
        for (String f : new String[]{"relaid", "patientid", "agentid", "name", "gender", "birthday", "age", "hospno",
                "viscard", "diagnosis", "illnessdesc", "avatar", "createtime", "updatetime"}) {
            if (rel.has(f)) {
                medical.add(f, rel.get(f));
            }
        }
        medical.addProperty("hasservice", serviceInProgress(str(rel, "doctorid"), str(rel, "patientid")) == null ? "0" : "1");
        JsonObject plan = server.area(FollowupHandlers.class).runningPlan(str(rel, "doctorid"), str(rel, "patientid"));
        medical.addProperty("flowupid", plan == null ? "" : str(plan, "followid"));
        medical.addProperty("url", "");
        medical.add("tags", tagsOf(rel));
        medical.add("courses", rel.getAsJsonArray("courses").deepCopy());
        return medical;
    }

    /**
     * PatientMedical (relaid and the fields that change: case fields, or tags [{tagid ("" for a new tag), tagname}])
     * or CourseItemEdit (relaid, courseid, type, date, remark, photos) -> {}
     */
    private Object editMedicalRecord(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject sent = call.data();
        JsonObject rel = ownRelation(doctorid, call.require("relaid"));
        String courseid = call.param("courseid");
        if (courseid != null) {
            JsonObject course = course(rel, courseid);
            for (String f : new String[]{"type", "date", "remark", "photos"}) {
                if (sent.has(f)) {
                    course.add(f, sent.get(f));
                }
            }
        } else {
            for (String f : new String[]{"name", "gender", "birthday", "age", "hospno", "viscard", "diagnosis",
                    "illnessdesc"}) {
                if (sent.has(f) && !sent.get(f).isJsonNull()) {
                    rel.add(f, sent.get(f));
                }
            }
            if (sent.has("tags") && sent.get("tags").isJsonArray()) {
                JsonArray ids = new JsonArray();
                for (JsonElement e : sent.getAsJsonArray("tags")) {
                    JsonObject t = e.getAsJsonObject();
                    String tagid = str(t, "tagid");
                    if (tagid == null || tagid.isEmpty()) {
                        tagid = newTag(doctorid, str(t, "tagname"));
                    } else {
                        ownTag(doctorid, tagid);
                    }
                    if (!ids.contains(new JsonPrimitive(tagid))) {
                        ids.add(tagid);
                    }
                }
                rel.add("tags", ids);
            }
        }
        touch(rel);
        return new JsonObject();
    }

    /** MedicalRecord {relaid, type, date, remark, photos: "key1,key2"} -> {rid}: a course the doctor writes. */
    private Object createCourse(ApiCall call) {
        JsonObject rel = ownRelation(call.account().userid, call.require("relaid"));
        JsonObject course = new JsonObject();
        String id = store.nextId();
        course.addProperty("courseid", id);
        course.addProperty("type", call.require("type"));
        course.addProperty("date", call.require("date"));
        course.addProperty("remark", call.param("remark") == null ? "" : call.param("remark"));
        JsonArray photos = new JsonArray();
        String sent = call.param("photos");
        if (sent != null && !sent.isEmpty()) {
            for (String key : sent.split(",")) {
                photos.add(key);
            }
        }
        course.add("photos", photos);
        course.addProperty("coursetype", 1);
        course.addProperty("coursestatus", "");
        rel.getAsJsonArray("courses").add(course);
        touch(rel);
        JsonObject data = new JsonObject();
        data.addProperty("rid", id);
        return data;
    }

    /** {} -> ["门诊", ...] */
    private Object courseTypes(ApiCall call) {
        call.account();
        JsonArray list = new JsonArray();
        for (String type : COURSE_TYPES) {
            list.add(type);
        }
        return list;
    }

    /** {relaid, courseid} -> {} */
    private Object removeCourse(ApiCall call) {
        JsonObject rel = ownRelation(call.account().userid, call.require("relaid"));
        rel.getAsJsonArray("courses").remove(course(rel, call.require("courseid")));
        touch(rel);
        return new JsonObject();
    }

    // ---- friend requests

    /** {} -> PatientNewCount {count: requests not yet answered, name: the latest one's patient} */
    private Object newFriendCount(ApiCall call) {
        List<JsonObject> open = openQuests(call.account().userid);
        JsonObject data = new JsonObject();
        data.addProperty("count", open.size());
        data.addProperty("name", open.isEmpty() ? "" : str(patient(str(open.get(open.size() - 1), "patientid")), "name"));
        return data;
    }

    /** {time} -> [FriendItemEntity {questid, rid (patientid), agentid, name, sex, age, photo, remark, time, relaid}] */
    private Object newFriendList(ApiCall call) {
        String doctorid = call.account().userid;
        JsonArray list = new JsonArray();
        for (JsonObject quest : store.table(QUESTS).where(q -> doctorid.equals(str(q, "doctorid")))) {
            JsonObject patient = patient(str(quest, "patientid"));
            JsonObject item = new JsonObject();
            item.add("questid", quest.get("questid"));
            item.add("rid", patient.get("patientid"));
            item.add("agentid", patient.get("agentid"));
            item.add("name", patient.get("name"));
            item.add("sex", patient.get("sex"));
            item.add("age", patient.get("age"));
            item.add("photo", patient.get("avatar"));
            item.add("remark", quest.get("remark"));
            item.add("time", quest.get("time"));
            item.add("relaid", quest.get("relaid"));
            list.add(item);
        }
        return list;
    }

    /** {questid} (the request list) or {patientid} (the case of a patient who asked) -> PatientAcceptEntity {relaid} */
    private Object acceptFriend(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject quest = null;
        String questid = call.param("questid");
        if (questid != null) {
            quest = store.table(QUESTS).get(questid);
        } else {
            String patientid = call.require("patientid");
            for (JsonObject q : openQuests(doctorid)) {
                if (patientid.equals(str(q, "patientid"))) {
                    quest = q;
                }
            }
        }
        if (quest == null || !doctorid.equals(str(quest, "doctorid"))) {
            throw new ApiException("20001", "该请求不存在");
        }
        if (!str(quest, "relaid").isEmpty()) {
            throw new ApiException("20002", "已经添加该患者");
        }
        JsonObject rel = relationOf(doctorid, str(quest, "patientid"));
        if (rel == null) {
            rel = newRelation(doctorid, patient(str(quest, "patientid")), str(quest, "remark"));
            for (String f : new String[]{"referralid", "referralname"}) {
                if (quest.has(f)) {
                    rel.add(f, quest.get(f));
                }
            }
        }
        quest.addProperty("relaid", str(rel, "relaid"));
        JsonObject data = new JsonObject();
        data.addProperty("relaid", str(rel, "relaid"));
        return data;
    }

    /** {questid} -> {}: the request leaves the list (refused, or cleared once accepted). */
    private Object removeQuest(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject quest = store.table(QUESTS).get(call.require("questid"));
        if (quest == null || !doctorid.equals(str(quest, "doctorid"))) {
            throw new ApiException("20001", "该请求不存在");
        }
        store.table(QUESTS).remove(str(quest, "questid"));
        return new JsonObject();
    }

    /** {rid: relaid} -> {}: the doctor deletes the patient friend. */
    private Object deleteFriend(ApiCall call) {
        JsonObject rel = ownRelation(call.account().userid, call.require("rid"));
        rel.addProperty("removed", true);
        touch(rel);
        return new JsonObject();
    }

    /**
     * {uid: the patient's phone} -> PatiendAddFriendEntity {rid, patientid, relaid ("" until accepted), name, photo,
     * sex, age}; the doctor's request waits for the doctor to accept it on the case. A phone not on the patient app
     * fails with code 2002 (the app then offers to invite it).
     */
    private Object addByPhone(ApiCall call) {
        String doctorid = call.account().userid;
        String phone = call.require("uid");
        List<JsonObject> found = store.table(PATIENTS).where(p -> phone.equals(str(p, "phone")));
        if (found.isEmpty()) {
            throw new ApiException("2002", "该用户尚未注册");
        }
        JsonObject patient = found.get(0);
        String patientid = str(patient, "patientid");
        JsonObject rel = relationOf(doctorid, patientid);
        if (rel == null && openQuests(doctorid).stream().noneMatch(q -> patientid.equals(str(q, "patientid")))) {
            requestFriend(doctorid, patientid, "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("rid", patientid);
        data.addProperty("patientid", patientid);
        data.addProperty("relaid", rel == null ? "" : str(rel, "relaid"));
        data.add("name", patient.get("name"));
        data.add("photo", patient.get("avatar"));
        data.add("sex", patient.get("sex"));
        data.add("age", patient.get("age"));
        return data;
    }

    /** {uid: a phone} -> {}: the server texts the phone an invitation to the patient app. */
    private Object invite(ApiCall call) {
        JsonObject row = new JsonObject();
        row.addProperty("doctorid", call.account().userid);
        row.addProperty("phone", call.require("uid"));
        row.addProperty("time", now());
        store.table(INVITES).put(store.nextId(), row);
        return new JsonObject();
    }

    /**
     * {patientid, agentid} -> DoctorUpcomingEntiry: the doctor starts a return visit (a "followupnopackage" service
     * of ChatHandlers) with a patient friend, or gets the one in progress.
     */
    private Object originateService(ApiCall call) {
        String doctorid = call.account().userid;
        String patientid = call.require("patientid");
        if (relationOf(doctorid, patientid) == null) {
            throw new ApiException("20004", "该患者不是您的好友");
        }
        JsonObject service = serviceInProgress(doctorid, patientid);
        if (service == null) {
            service = server.area(ChatHandlers.class).addService(doctorid, "followupnopackage", patientid, "0");
        }
        JsonObject data = service.deepCopy();
        String[] now = now().split(" ");
        data.addProperty("date", now[0]);
        data.addProperty("time", now[1]);
        data.addProperty("starttime", now());
        data.addProperty("currenttime", now());
        data.addProperty("ischat", "1");
        return data;
    }

    /**
     * {rid: patientid} -> PatientInfoItemEntity {rid, relaid ("" when not a friend), agentid, name, sex ("1" male,
     * "2" female), age, photo, diseases, isarranged ("1" when a follow-up plan is in progress), flowupid, hasservice,
     * url, medicalrecords [{time, dept, hospital}]}
     */
    private Object patientInfo(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject patient = patient(call.require("rid"));
        String patientid = str(patient, "patientid");
        JsonObject rel = relationOf(doctorid, patientid);
        JsonObject plan = server.area(FollowupHandlers.class).runningPlan(doctorid, patientid);
        JsonObject info = new JsonObject();
        info.addProperty("rid", patientid);
        info.addProperty("relaid", rel == null ? "" : str(rel, "relaid"));
        info.add("agentid", patient.get("agentid"));
        info.addProperty("name", rel == null ? str(patient, "name") : str(rel, "name"));
        info.addProperty("sex", "1".equals(str(patient, "gender")) ? "1" : "2");
        info.add("age", patient.get("age"));
        info.add("photo", patient.get("avatar"));
        info.addProperty("diseases", patient.has("diseases") ? str(patient, "diseases") : "");
        info.addProperty("isarranged", plan == null ? "0" : "1");
        info.addProperty("flowupid", plan == null ? "" : str(plan, "followid"));
        info.addProperty("hasservice", serviceInProgress(doctorid, patientid) == null ? "0" : "1");
        info.addProperty("url", "");
        JsonArray records = new JsonArray();
        for (JsonObject record : store.table(HEALTH_RECORDS).where(r -> patientid.equals(str(r, "patientid")))) {
            JsonObject item = new JsonObject();
            item.add("time", record.get("time"));
            item.add("dept", record.get("dept"));
            item.add("hospital", record.get("hospital"));
            records.add(item);
        }
        info.add("medicalrecords", records);
        return info;
    }

    /** {agentid, patientid} -> PatientAcceptEntity {relaid}: the doctor takes the patient on (answering any request). */
    private Object acceptPatient(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject patient = patient(call.require("patientid"));
        String patientid = str(patient, "patientid");
        if (relationOf(doctorid, patientid) != null) {
            throw new ApiException("20002", "已经添加该患者");
        }
        String remark = "";
        List<JsonObject> asked = new ArrayList<>();
        for (JsonObject q : openQuests(doctorid)) {
            if (patientid.equals(str(q, "patientid"))) {
                asked.add(q);
                remark = str(q, "remark");
            }
        }
        JsonObject rel = newRelation(doctorid, patient, remark);
        for (JsonObject q : asked) {
            q.addProperty("relaid", str(rel, "relaid"));
        }
        JsonObject data = new JsonObject();
        data.add("relaid", rel.get("relaid"));
        return data;
    }

    /** {patientid} -> PatientGroupEntity {relaid, remark, groups [{groupid, groupname}]} */
    private Object groupsAndRemark(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject rel = relationOf(doctorid, str(patient(call.require("patientid")), "patientid"));
        JsonObject data = new JsonObject();
        data.addProperty("relaid", rel == null ? "" : str(rel, "relaid"));
        data.addProperty("remark", rel == null ? "" : str(rel, "remark"));
        JsonArray groups = new JsonArray();
        if (rel != null && rel.has("groupids")) {
            for (JsonElement id : rel.getAsJsonArray("groupids")) {
                JsonObject group = store.table(GROUPS).get(id.getAsString());
                if (group != null) {
                    JsonObject g = new JsonObject();
                    g.add("groupid", group.get("rid"));
                    g.add("groupname", group.get("groupname"));
                    groups.add(g);
                }
            }
        }
        data.add("groups", groups);
        return data;
    }

    /**
     * {servicedetailid, remark, score} -> {}: the doctor ends a service (ChatHandlers) with the patient, scores it
     * and keeps the remark on the patient friend.
     */
    private Object finishAndManage(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject service = store.table(ChatHandlers.SERVICES).get(call.require("servicedetailid"));
        if (service == null || !doctorid.equals(str(service, "doctoruserid"))) {
            throw new ApiException("1001", "服务不存在");
        }
        if (ChatHandlers.IN_PROGRESS.equals(str(service, "status"))) {
            service.addProperty("status", ChatHandlers.FINISHED);
        }
        service.addProperty("score", call.param("score"));
        JsonObject friend = relationOf(doctorid, str(service, "patientid"));
        if (friend != null && call.param("remark") != null) {
            JsonObject rel = store.table(RELATIONS).get(str(friend, "relaid"));
            rel.addProperty("remark", call.param("remark"));
            touch(rel);
        }
        return new JsonObject();
    }

    /**
     * {rid: patientid, type (1 image and text, 2 phone, 3 video), time (-1, or a row's time), target (first,
     * refresh: newer than time, load: older than time), num} -> [ConsultHistoryItem {rid: servicedetailid, orderid,
     * catalogcode, patientid, agentid, patientname, patientphoto, patientsex ("男"/"女"), patientage, date, time,
     * brief, score, iscreatebyself}], newest first.
     */
    private Object consultations(ApiCall call) {
        String doctorid = call.account().userid;
        String patientid = call.require("rid");
        String type = call.param("type");
        long time = parseLong(call.param("time"), -1);
        String target = call.param("target");
        int num = (int) parseLong(call.param("num"), 10);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            String code = str(service, "catalogcode");
            String kind = "phone".equals(code) ? "2" : "video".equals(code) ? "3" : "1";
            long id = parseLong(str(service, "servicedetailid"), 0);
            if (doctorid.equals(str(service, "doctoruserid")) && patientid.equals(str(service, "patientid"))
                    && (type == null || type.equals(kind)) && (time < 0 || "first".equals(target)
                    || ("refresh".equals(target) ? id > time : id < time))) {
                rows.add(0, service);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size() && i < num; i++) {
            JsonObject service = rows.get(i);
            JsonObject item = new JsonObject();
            item.add("rid", service.get("servicedetailid"));
            item.add("orderid", service.get("orderid"));
            item.add("catalogcode", service.get("catalogcode"));
            item.add("patientid", service.get("patientid"));
            item.add("agentid", service.get("agentid"));
            item.add("patientname", service.get("patientname"));
            item.add("patientphoto", service.get("patientphoto"));
            item.addProperty("patientsex", "1".equals(str(service, "patientsex")) ? "男" : "女");
            item.add("patientage", service.get("patientage"));
            item.addProperty("date", service.has("date") ? str(service, "date") : now().substring(0, 10));
            item.add("time", service.get("servicedetailid"));
            item.addProperty("brief", service.has("brief") ? str(service, "brief") : "");
            item.addProperty("score", service.has("score") ? str(service, "score") : "");
            item.addProperty("iscreatebyself", "followupnopackage".equals(str(service, "catalogcode")) ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** {rid: patientid} -> [CaseDetailsItemEntity {question, dept, hospital, time, photos [key]}]: the patient's health records. */
    private Object healthRecords(ApiCall call) {
        call.account();
        String patientid = str(patient(call.require("rid")), "patientid");
        JsonArray list = new JsonArray();
        for (JsonObject record : store.table(HEALTH_RECORDS).where(r -> patientid.equals(str(r, "patientid")))) {
            JsonObject item = record.deepCopy();
            item.remove("patientid");
            list.add(item);
        }
        return list;
    }

    /**
     * Introducing a patient to a colleague (destdoctoruserid): type "1" (or none) {rid: my patient friend's relaid
     * or patient id, agentid} -> {}: the colleague gets the patient's request, marked as a referral from me; type "2" {uid: a
     * phone} -> {}: the phone is texted an invitation to the colleague; type "3" {} -> IntroduceEntity {url}: the
     * link of the colleague's QR code for patients to scan.
     */
    private Object refer(ApiCall call) {
        Account me = call.account();
        String dest = call.require("destdoctoruserid");
        doctor(store, dest);
        String type = call.param("type") == null ? "1" : call.param("type");
        if ("3".equals(type)) {
            JsonObject data = new JsonObject();
            data.addProperty("url", server.url() + "patient/referral?doctor=" + dest + "&from=" + me.userid);
            return data;
        }
        if ("2".equals(type)) {
            JsonObject row = new JsonObject();
            row.addProperty("doctorid", dest);
            row.addProperty("phone", call.require("uid"));
            row.addProperty("referralid", me.userid);
            row.addProperty("time", now());
            store.table(INVITES).put(store.nextId(), row);
            return new JsonObject();
        }
        // rid: my patient friend's relaid, or the patient id itself (the chat screen sends that)
        String rid = call.require("rid");
        String patientid = relationOf(me.userid, rid) != null ? rid : str(ownRelation(me.userid, rid), "patientid");
        if (relationOf(dest, patientid) != null) {
            throw new ApiException("20009", "该医生已经是患者的医生");
        }
        String questid = requestFriend(dest, patientid, me.get("name", "") + "医生介绍");
        JsonObject quest = store.table(QUESTS).get(questid);
        quest.addProperty("referralid", me.userid);
        quest.addProperty("referralname", me.get("name", ""));
        return new JsonObject();
    }

    /**
     * {type: "1" a team (the patients its members shared) or "2" one of my patient groups, rid} ->
     * [TeamAndGroupPatient {rid: relaid, agentid, name, sex ("男"/"女"), age, photo, remark, time}]
     */
    private Object patientsOfGroupOrTeam(ApiCall call) {
        String me = call.account().userid;
        String rid = call.require("rid");
        List<JsonObject> rels = new ArrayList<>();
        if ("1".equals(call.param("type"))) {
            JsonObject team = store.table(TeamHandlers.TEAMS).get(rid);
            if (team == null) {
                throw new ApiException("50001", "您不是该团队成员");
            }
            for (JsonElement e : team.has("patients") ? team.getAsJsonArray("patients") : new JsonArray()) {
                String id = e.getAsString();
                if (id.startsWith("all:")) {
                    rels.addAll(liveRelations(id.substring(4)));
                } else if (store.table(RELATIONS).get(id) != null && !store.table(RELATIONS).get(id).get("removed").getAsBoolean()) {
                    rels.add(store.table(RELATIONS).get(id));
                }
            }
        } else {
            for (JsonObject rel : liveRelations(me)) {
                if (rel.has("groupids") && rel.getAsJsonArray("groupids").contains(new JsonPrimitive(rid))) {
                    rels.add(rel);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject rel : rels) {
            JsonObject item = new JsonObject();
            item.add("rid", rel.get("relaid"));
            item.add("agentid", rel.get("agentid"));
            item.add("name", rel.get("name"));
            item.addProperty("sex", "1".equals(str(rel, "gender")) ? "男" : "女");
            item.add("age", rel.get("age"));
            item.add("photo", rel.get("avatar"));
            item.add("remark", rel.get("remark"));
            item.addProperty("time", String.valueOf(rel.get("createtime").getAsLong()));
            list.add(item);
        }
        return list;
    }

    /** AddGroupReqEntity {groupname, type "1"} -> GroupEntity {rid, groupname, type}: a new patient group of mine. */
    private Object addGroup(ApiCall call) {
        String me = call.account().userid;
        String name = call.require("groupname").trim();
        List<JsonObject> mine = store.table(GROUPS).where(g -> me.equals(str(g, "doctorid")));
        for (JsonObject other : mine) {
            if (name.equals(str(other, "groupname"))) {
                throw new ApiException("20011", "分组名已存在");
            }
        }
        String rid = store.nextId();
        JsonObject group = new JsonObject();
        group.addProperty("rid", rid);
        group.addProperty("doctorid", me);
        group.addProperty("groupname", name);
        group.addProperty("type", "1");
        group.addProperty("issystem", 0);
        group.addProperty("sort", mine.size());
        store.table(GROUPS).put(rid, group);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"rid", "groupname", "type"}) {
            data.add(f, group.get(f));
        }
        return data;
    }

    /** {rid, groupname, type: "1" a patient group, "2" a doctor group (DoctorHandlers.GROUPS)} -> {}: renames my group. */
    private Object renameGroup(ApiCall call) {
        String me = call.account().userid;
        String name = call.require("groupname").trim();
        boolean doctors = "2".equals(call.param("type"));
        String table = doctors ? DoctorHandlers.GROUPS : GROUPS;
        String owner = doctors ? "doctoruserid" : "doctorid";
        String field = doctors ? "name" : "groupname";
        JsonObject group = store.table(table).get(call.require("rid"));
        if (group == null || !me.equals(str(group, owner))) {
            throw new ApiException("20010", "分组不存在");
        }
        for (JsonObject other : store.table(table).where(g -> me.equals(str(g, owner)))) {
            if (other != group && name.equals(str(other, field))) {
                throw new ApiException("20011", "分组名已存在");
            }
        }
        group.addProperty(field, name);
        return new JsonObject();
    }

    /**
     * {} -> [PatientFriendEntity {code: "1" follow-up (a plan in progress), "2" surgery, "3" consultation (a
     * service), "4" other; desc, type "1", list [GroupItem {gid: a tag id ("0" untagged), gname, data
     * [GroupItemData {rid: patientid, agentid, name, sex, age, photo, tag, time, relaid, remark, referralid,
     * referralname}]}]}]: the whole patient list by category, as the category pages keep it.
     */
    private Object friendsByCategory(ApiCall call) {
        String me = call.account().userid;
        String[][] codes = {{"1", "随访患者"}, {"2", "手术患者"}, {"3", "咨询患者"}, {"4", "其他患者"}};
        JsonArray list = new JsonArray();
        for (String[] code : codes) {
            JsonObject category = new JsonObject();
            category.addProperty("code", code[0]);
            category.addProperty("desc", code[1]);
            category.addProperty("type", "1");
            List<String> gids = new ArrayList<>();
            JsonArray groups = new JsonArray();
            for (JsonObject rel : liveRelations(me)) {
                String patientid = str(rel, "patientid");
                boolean plan = server.area(FollowupHandlers.class).runningPlan(me, patientid) != null;
                boolean consulted = !store.table(ChatHandlers.SERVICES).where(r -> me.equals(str(r, "doctoruserid"))
                        && patientid.equals(str(r, "patientid"))).isEmpty();
                String mine = plan ? "1" : consulted ? "3" : "4";
                if (!mine.equals(code[0])) {
                    continue;
                }
                JsonArray tags = tagsOf(rel);
                String gid = tags.size() == 0 ? "0" : str(tags.get(0).getAsJsonObject(), "tagid");
                int at = gids.indexOf(gid);
                if (at < 0) {
                    gids.add(gid);
                    JsonObject group = new JsonObject();
                    group.addProperty("gid", gid);
                    group.addProperty("gname", tags.size() == 0 ? "未分组" : str(tags.get(0).getAsJsonObject(), "tagname"));
                    group.add("data", new JsonArray());
                    groups.add(group);
                    at = gids.size() - 1;
                }
                JsonObject data = new JsonObject();
                data.addProperty("rid", patientid);
                data.add("agentid", rel.get("agentid"));
                data.add("name", rel.get("name"));
                data.addProperty("sex", "1".equals(str(rel, "gender")) ? "男" : "女");
                data.add("age", rel.get("age"));
                data.add("photo", rel.get("avatar"));
                data.addProperty("tag", tags.size() == 0 ? "" : str(tags.get(0).getAsJsonObject(), "tagname"));
                data.addProperty("time", String.valueOf(rel.get("createtime").getAsLong()));
                data.add("relaid", rel.get("relaid"));
                data.add("remark", rel.get("remark"));
                data.addProperty("referralid", rel.has("referralid") ? str(rel, "referralid") : "");
                data.addProperty("referralname", rel.has("referralname") ? str(rel, "referralname") : "");
                groups.get(at).getAsJsonObject().getAsJsonArray("data").add(data);
            }
            category.add("list", groups);
            list.add(category);
        }
        return list;
    }

    /**
     * {} -> [PatientOriginEntity {type, num}]: where my patients came from: 1 an online consultation (a service they
     * bought; not a return visit I started), 2 a scan (they asked on their own, by my QR code), 3 a colleague's
     * referral.
     */
    private Object sources(ApiCall call) {
        String me = call.account().userid;
        int[] counts = new int[4];
        for (JsonObject rel : liveRelations(me)) {
            String patientid = str(rel, "patientid");
            boolean referred = rel.has("referralid") && !str(rel, "referralid").isEmpty();
            boolean consulted = !store.table(ChatHandlers.SERVICES).where(r -> me.equals(str(r, "doctoruserid"))
                    && patientid.equals(str(r, "patientid"))
                    && !"followupnopackage".equals(str(r, "catalogcode"))).isEmpty();
            counts[referred ? 3 : consulted ? 1 : 2]++;
        }
        JsonArray list = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("num", String.valueOf(counts[type]));
            list.add(item);
        }
        return list;
    }

    /** {type: "1" the patient list} -> PatientVersionEntity {version}: changes when the patient list changes. */
    private Object dataVersion(ApiCall call) {
        String me = call.account().userid;
        long version = 0;
        for (JsonObject rel : store.table(RELATIONS).where(r -> me.equals(str(r, "doctorid")))) {
            version = Math.max(version, rel.get("version").getAsLong());
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        return data;
    }

    // ---- helpers

    /** The doctor's service with the patient that is in progress (ChatHandlers), or null. */
    JsonObject serviceInProgress(String doctorid, String patientid) {
        for (JsonObject row : store.table(ChatHandlers.SERVICES).all()) {
            if (doctorid.equals(str(row, "doctoruserid")) && patientid.equals(str(row, "patientid"))
                    && ChatHandlers.IN_PROGRESS.equals(str(row, "status"))) {
                return row;
            }
        }
        return null;
    }

    JsonObject patient(String patientid) {
        JsonObject row = patientid == null ? null : store.table(PATIENTS).get(patientid);
        if (row == null) {
            throw new ApiException("20003", "患者不存在");
        }
        return row;
    }

    JsonObject newRelation(String doctorid, JsonObject patient, String remark) {
        String id = store.nextId();
        long now = System.currentTimeMillis();
        JsonObject rel = new JsonObject();
        rel.addProperty("relaid", id);
        rel.addProperty("rid", id);
        rel.addProperty("doctorid", doctorid);
        for (String f : new String[]{"patientid", "agentid", "name", "gender", "age", "avatar"}) {
            rel.add(f, patient.get(f));
        }
        rel.addProperty("remark", remark);
        rel.addProperty("birthday", "");
        rel.addProperty("hospno", "");
        rel.addProperty("viscard", "");
        rel.addProperty("diagnosis", "");
        rel.addProperty("illnessdesc", "");
        rel.addProperty("hasservice", "0");
        rel.addProperty("createtime", now);
        rel.addProperty("isnew", 1);
        rel.add("tags", new JsonArray());
        rel.add("courses", new JsonArray());
        rel.addProperty("removed", false);
        touch(rel);
        store.table(RELATIONS).put(id, rel);
        return rel;
    }

    /** Marks a change for the sync: a new version and update time. */
    void touch(JsonObject rel) {
        rel.addProperty("version", Long.parseLong(store.nextId()));
        rel.addProperty("updatetime", System.currentTimeMillis());
    }

    /** The doctor's relation that is not removed; else the call fails. */
    JsonObject ownRelation(String doctorid, String relaid) {
        JsonObject rel = store.table(RELATIONS).get(relaid);
        if (rel == null || !doctorid.equals(str(rel, "doctorid")) || rel.get("removed").getAsBoolean()) {
            throw new ApiException("20004", "该患者不是您的好友");
        }
        return rel;
    }

    List<JsonObject> liveRelations(String doctorid) {
        return store.table(RELATIONS).where(r -> doctorid.equals(str(r, "doctorid")) && !r.get("removed").getAsBoolean());
    }

    private List<JsonObject> openQuests(String doctorid) {
        return store.table(QUESTS).where(q -> doctorid.equals(str(q, "doctorid")) && str(q, "relaid").isEmpty());
    }

    private static JsonObject course(JsonObject rel, String courseid) {
        for (JsonElement e : rel.getAsJsonArray("courses")) {
            if (courseid.equals(str(e.getAsJsonObject(), "courseid"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException("20005", "病程不存在");
    }

    private List<JsonObject> tags(String doctorid) {
        List<JsonObject> list = store.table(TAGS).where(t -> doctorid.equals(str(t, "doctorid")));
        list.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        return list;
    }

    private String newTag(String doctorid, String name) {
        for (JsonObject tag : tags(doctorid)) {
            if (name.equals(str(tag, "tagname"))) {
                throw new ApiException("20006", "标签已存在");
            }
        }
        String id = store.nextId();
        JsonObject tag = new JsonObject();
        tag.addProperty("tagid", id);
        tag.addProperty("doctorid", doctorid);
        tag.addProperty("tagname", name);
        tag.addProperty("sort", tags(doctorid).size());
        store.table(TAGS).put(id, tag);
        return id;
    }

    private JsonObject ownTag(String doctorid, String tagid) {
        JsonObject tag = store.table(TAGS).get(tagid);
        if (tag == null || !doctorid.equals(str(tag, "doctorid"))) {
            throw new ApiException("20007", "标签不存在");
        }
        return tag;
    }

    private JsonArray tagsOf(JsonObject rel) {
        JsonArray list = new JsonArray();
        for (JsonElement id : rel.getAsJsonArray("tags")) {
            JsonObject tag = store.table(TAGS).get(id.getAsString());
            if (tag != null) {
                list.add(tagEntity(tag));
            }
        }
        return list;
    }

    private static JsonObject tagEntity(JsonObject tag) {
        JsonObject t = new JsonObject();
        t.add("tagid", tag.get("tagid"));
        t.add("tagname", tag.get("tagname"));
        return t;
    }

    static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long parseLong(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Account doctor(Store store, String userid) {
        Account account = store.accountByUserid(userid);
        if (account == null) {
            throw new ApiException("20008", "医生不存在");
        }
        return account;
    }
}
