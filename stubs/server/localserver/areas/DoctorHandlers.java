// Stands in for the doctor-to-doctor endpoints of the API server: doctor friends and their groups (app/v1/duser
// doctorfriendslistv1 ..., app/v1/urgroup doctorgrouplistv1 ...), friend requests between doctors, finding doctors
// (doctorlist, searchdoctorbyplatformnoorphone) and a doctor's card (doctorbaseinfobyuserid, app/v2/duser
// doctorbasemessage). A doctor's rid is the account's user id (also the IM user id).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class DoctorHandlers implements ApiArea {

    /** One row per direction: {rid (the relaid), doctoruserid (owner), frienduserid, groupid ("" = none), time}. */
    public static final String FRIENDS = "doctor_friends";
    /** A doctor's groups of doctor friends: {rid, doctoruserid, name, sort}. */
    /** Doctors recommended to patients: {rid, fromuserid, doctoruserid (the one recommended), agentid (the patient), time}. */
    public static final String REFERRALS = "doctor_referrals";
    public static final String GROUPS = "doctor_groups";
    /** Friend requests between doctors: {rid, fromuserid, touserid, remark, status (0 new, 1 accepted, 2 rejected), time}. */
    public static final String REQUESTS = "doctor_friend_requests";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/duser", "doctorfriendslistv1", this::friends);
        server.route("app/v1/urgroup", "doctorgrouplistv1", this::groups);
        server.route("app/v1/urgroup", "doctorgroupadd", this::addGroup);
        server.route("app/v1/urgroup", "doctorgroupdelete", this::deleteGroup);
        server.route("app/v1/urgroup", "doctortodoctorfrienddelete", this::deleteFriend);
        server.route("app/v2/duser", "doctorbasemessage", this::doctorByRid);
        server.route("app/v1/duser", "doctorbasemessage", this::doctorByRid);
        server.route("app/v1/duser", "doctorbaseinfobyuserid", this::doctorByRid);
        server.route("app/v1/duser", "doctortofriendaddbyuserid", this::requestFriend);
        server.route("app/v1/duser", "doctorfriendqrcodeadd", this::requestFriendByQrcode);
        server.route("app/v1/duser", "newdoctorfriendscount", this::newRequestCount);
        server.route("app/v1/duser", "newdoctorfriendslist", this::newRequests);
        server.route("app/v1/duser", "dacceptnewdoctorfriends", this::acceptRequest);
        server.route("app/v1/duser", "drejectnewdoctorfriends", call -> answerRequest(call, "2"));
        server.route("app/v1/duser", "dremovenewdoctorfriends", this::removeRequest);
        server.route("app/v1/duser", "searchdoctorbyplatformnoorphone", this::searchDoctor);
        server.route("app/v1/duser", "doctorlist", this::doctorList);
        server.route("app/v1/urgroup", "doctorgroupandteam", this::groupsAndTeams);
        server.route("app/v1/urgroup", "doctorlistbygrouporteam", this::doctorsOfGroupOrTeam);
        server.route("app/v1/urela", "dreferraldoctortopatient", this::recommendDoctor);
        server.route("app/v1/urgroup", "doctorgroupbatchset", this::setGroups);
        server.route("app/v1/urgroup", "doctortodoctorfriendadd", this::requestFriendByPhone);
    }

    // ---- test hooks

    /** Two doctors become friends (what accepting a request does); the owner's row goes into the group. Returns the owner's relaid. */
    public String befriend(String userid, String frienduserid, String groupid) {
        synchronized (store) {
            String relaid = link(userid, frienduserid, groupid);
            link(frienduserid, userid, "");
            return relaid;
        }
    }

    /** A group of doctor friends that the doctor made. Returns its rid. */
    public String addGroup(String userid, String name) {
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("rid", store.nextId());
            row.addProperty("doctoruserid", userid);
            row.addProperty("name", name);
            row.addProperty("sort", store.table(GROUPS).where(g -> userid.equals(g.get("doctoruserid").getAsString())).size());
            store.table(GROUPS).put(row.get("rid").getAsString(), row);
            return row.get("rid").getAsString();
        }
    }

    /** What another doctor does on their app: asks the doctor to be friends. Returns the request's rid. */
    public String askFriend(String fromUserid, String toUserid) {
        synchronized (store) {
            return newRequest(fromUserid, toUserid).get("rid").getAsString();
        }
    }

    /** What the other doctor does on their app: accepts the doctor's pending request. */
    public void acceptFrom(String userid, String fromUserid) {
        synchronized (store) {
            for (JsonObject request : store.table(REQUESTS).where(r -> userid.equals(r.get("touserid").getAsString())
                    && fromUserid.equals(r.get("fromuserid").getAsString()) && "0".equals(r.get("status").getAsString()))) {
                request.addProperty("status", "1");
                befriend(userid, fromUserid, "");
            }
        }
    }

    /** The pending request from one doctor to another (a copy), or null. */
    public JsonObject pendingRequest(String fromUserid, String toUserid) {
        synchronized (store) {
            JsonObject request = pending(fromUserid, toUserid);
            return request == null ? null : request.deepCopy();
        }
    }

    /** The doctor's groups by name (copies). */
    public List<JsonObject> groupsOf(String userid) {
        synchronized (store) {
            List<JsonObject> groups = new java.util.ArrayList<>();
            for (JsonObject group : store.table(GROUPS).where(g -> userid.equals(g.get("doctoruserid").getAsString()))) {
                groups.add(group.deepCopy());
            }
            return groups;
        }
    }

    /** The user ids of the doctor's friends as the server holds them now. */
    public java.util.List<String> friendsOf(String userid) {
        synchronized (store) {
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (JsonObject row : rowsOf(userid)) {
                ids.add(row.get("frienduserid").getAsString());
            }
            return ids;
        }
    }

    // ---- friends and groups

    /** (no fields) -> List<FriendItemEntity>: the doctor's friends with their groups. */
    private Object friends(ApiCall call) {
        Account me = call.account();
        JsonArray data = new JsonArray();
        for (JsonObject row : rowsOf(me.userid)) {
            Account friend = store.accountByUserid(row.get("frienduserid").getAsString());
            if (friend == null) {
                continue;
            }
            JsonObject item = card(friend);
            item.add("relaid", row.get("rid"));
            item.add("time", row.get("time"));
            JsonArray groupids = new JsonArray();
            JsonObject groupid = new JsonObject();
            groupid.add("groupid", row.get("groupid"));
            groupid.add("relaid", row.get("rid"));
            groupids.add(groupid);
            item.add("groupids", groupids);
            item.add("teamid", new JsonArray());
            data.add(item);
        }
        return data;
    }

    /**
     * (no fields) -> List<GroupItemEntity {rid, groupname, type "2", issystem 0, num, count}>: the doctor's own
     * groups (the app adds the system ones, all friends "" and ungrouped "-1", itself).
     */
    private Object groups(ApiCall call) {
        Account me = call.account();
        JsonArray data = new JsonArray();
        for (JsonObject group : store.table(GROUPS).where(g -> me.userid.equals(g.get("doctoruserid").getAsString()))) {
            String rid = group.get("rid").getAsString();
            int count = store.table(FRIENDS).where(f -> rid.equals(f.get("groupid").getAsString())).size();
            JsonObject item = new JsonObject();
            item.addProperty("rid", rid);
            item.add("groupname", group.get("name"));
            item.addProperty("type", "2");
            item.addProperty("issystem", 0);
            item.add("num", group.get("sort"));
            item.addProperty("count", String.valueOf(count));
            data.add(item);
        }
        return data;
    }

    /** {groupname} -> GroupItemEntity {rid, groupname}: a new group of doctor friends. */
    private Object addGroup(ApiCall call) {
        Account me = call.account();
        String name = call.require("groupname").trim();
        for (JsonObject group : store.table(GROUPS).where(g -> me.userid.equals(g.get("doctoruserid").getAsString()))) {
            if (name.equals(group.get("name").getAsString())) {
                throw new ApiException("2046", "该分组已存在");
            }
        }
        String rid = addGroup(me.userid, name);
        JsonObject data = new JsonObject();
        data.addProperty("rid", rid);
        data.addProperty("groupname", name);
        return data;
    }

    /** {rid} -> {}: the group goes; its friends stay, ungrouped. */
    private Object deleteGroup(ApiCall call) {
        Account me = call.account();
        String rid = call.require("rid");
        JsonObject group = store.table(GROUPS).get(rid);
        if (group == null || !me.userid.equals(group.get("doctoruserid").getAsString())) {
            throw new ApiException("2047", "分组不存在");
        }
        store.table(GROUPS).remove(rid);
        for (JsonObject row : store.table(FRIENDS).where(f -> rid.equals(f.get("groupid").getAsString()))) {
            row.addProperty("groupid", "");
        }
        return new JsonObject();
    }

    /** DoctorMultiGroupSetReqEntity {groupids: group rids, comma-separated ("" none), relaid} -> {}: the friend's group. */
    private Object setGroups(ApiCall call) {
        Account me = call.account();
        JsonObject row = store.table(FRIENDS).get(call.require("relaid"));
        if (row == null || !me.userid.equals(row.get("doctoruserid").getAsString())) {
            throw new ApiException("2045", "该医生已不是您的好友");
        }
        String groupids = call.param("groupids") == null ? "" : call.param("groupids");
        String first = groupids.split(",")[0].trim();
        JsonObject group = first.isEmpty() ? null : store.table(GROUPS).get(first);
        if (!first.isEmpty() && (group == null || !me.userid.equals(group.get("doctoruserid").getAsString()))) {
            throw new ApiException("2047", "分组不存在");
        }
        row.addProperty("groupid", first);
        return new JsonObject();
    }

    /** {rid: the relaid} -> {}: the doctors are friends no more (both sides). */
    private Object deleteFriend(ApiCall call) {
        Account me = call.account();
        JsonObject row = store.table(FRIENDS).get(call.require("rid"));
        if (row == null || !me.userid.equals(row.get("doctoruserid").getAsString())) {
            throw new ApiException("2045", "该医生已不是您的好友");
        }
        String friend = row.get("frienduserid").getAsString();
        store.table(FRIENDS).remove(row.get("rid").getAsString());
        JsonObject back = rowOf(friend, me.userid);
        if (back != null) {
            store.table(FRIENDS).remove(back.get("rid").getAsString());
        }
        return new JsonObject();
    }

    /** (no fields) -> Introduce {teams: [{rid, teamname}], groups: [{rid, groupname}]}: the doctor's teams and groups. */
    private Object groupsAndTeams(ApiCall call) {
        Account me = call.account();
        JsonArray teams = new JsonArray();
        for (JsonObject team : store.table(TeamHandlers.TEAMS).where(t -> TeamHandlers.isMember(t, me.userid))) {
            JsonObject item = new JsonObject();
            item.add("rid", team.get("rid"));
            item.add("teamname", team.get("teamname"));
            teams.add(item);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.table(GROUPS).where(g -> me.userid.equals(g.get("doctoruserid").getAsString()))) {
            JsonObject item = new JsonObject();
            item.add("rid", group.get("rid"));
            item.add("groupname", group.get("name"));
            groups.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("teams", teams);
        data.add("groups", groups);
        return data;
    }

    /**
     * {type: "1" a team, "2" a group of friends; rid} -> List<TeamAndGroupDoctor {rid, doctoruserid, name, photo,
     * hospname, deptname, title, iscurrentuser}>.
     */
    private Object doctorsOfGroupOrTeam(ApiCall call) {
        Account me = call.account();
        String rid = call.require("rid");
        List<String> userids = new java.util.ArrayList<>();
        if ("1".equals(call.param("type"))) {
            JsonObject team = store.table(TeamHandlers.TEAMS).get(rid);
            if (team == null || !TeamHandlers.isMember(team, me.userid)) {
                throw new ApiException("20004", "团队不存在或已解散");
            }
            for (com.google.gson.JsonElement member : team.getAsJsonArray("members")) {
                userids.add(member.getAsString());
            }
        } else {
            for (JsonObject row : rowsOf(me.userid)) {
                if (rid.equals(row.get("groupid").getAsString())) {
                    userids.add(row.get("frienduserid").getAsString());
                }
            }
        }
        JsonArray data = new JsonArray();
        for (String userid : userids) {
            Account doctor = store.accountByUserid(userid);
            if (doctor != null) {
                JsonObject item = card(doctor);
                item.addProperty("iscurrentuser", me.userid.equals(userid) ? "1" : "0");
                data.add(item);
            }
        }
        return data;
    }

    /** {rid, agentid: the patient, destdoctoruserid: the doctor recommended} -> {}: kept as the doctor's referral. */
    private Object recommendDoctor(ApiCall call) {
        Account me = call.account();
        Account doctor = doctor(store, call.require("destdoctoruserid"));
        JsonObject row = new JsonObject();
        row.addProperty("rid", store.nextId());
        row.addProperty("fromuserid", me.userid);
        row.addProperty("doctoruserid", doctor.userid);
        row.addProperty("agentid", call.require("agentid"));
        row.addProperty("time", PatientHandlers.now());
        store.table(REFERRALS).put(row.get("rid").getAsString(), row);
        return new JsonObject();
    }

    // ---- a doctor's card

    /** {rid: the doctor's rid (= user id)} -> DoctorGetInfoEntity {rid, relaid (when friends), doctoruserid, name, photo, title, hospital, dept, info}. */
    private Object doctorByRid(ApiCall call) {
        Account me = call.account();
        Account doctor = doctor(store, call.require("rid"));
        JsonObject data = new JsonObject();
        data.addProperty("rid", doctor.userid);
        data.addProperty("doctoruserid", doctor.userid);
        JsonObject row = rowOf(me.userid, doctor.userid);
        data.addProperty("relaid", row == null ? "" : row.get("rid").getAsString());
        data.addProperty("name", doctor.get("name", ""));
        data.addProperty("photo", doctor.get("headphoto", ""));
        data.addProperty("title", doctor.get("titlename", ""));
        data.addProperty("hospital", doctor.get("hospname", ""));
        data.addProperty("dept", doctor.get("departname", ""));
        data.addProperty("info", doctor.get("information", ""));
        return data;
    }

    // ---- friend requests

    /** {doctoruserid} -> DoctorAddFriendEntity {rid, relaid: the request, doctoruserid, name, photo, hospname}. */
    private Object requestFriend(ApiCall call) {
        Account me = call.account();
        return requestTo(me, doctor(store, call.require("doctoruserid")));
    }

    /** {uid: the doctor's phone, from the phone book} -> as doctortofriendaddbyuserid. */
    private Object requestFriendByPhone(ApiCall call) {
        Account me = call.account();
        Account doctor = store.accountByPhone(call.require("uid").trim());
        if (doctor == null) {
            throw new ApiException("2040", "没有找到该医生");
        }
        return requestTo(me, doctor);
    }

    /** {qrcode: the doctor's card text, ...?platformNo=<doctor number>} -> as doctortofriendaddbyuserid. */
    private Object requestFriendByQrcode(ApiCall call) {
        Account me = call.account();
        String qrcode = call.require("qrcode");
        int at = qrcode.indexOf("platformNo=");
        Account doctor = at < 0 ? null : byNumberOrPhone(qrcode.substring(at + "platformNo=".length()));
        if (doctor == null) {
            throw new ApiException("2043", "不支持的二维码");
        }
        return requestTo(me, doctor);
    }

    private JsonObject requestTo(Account me, Account doctor) {
        if (me.userid.equals(doctor.userid)) {
            throw new ApiException("2042", "不能添加自己为好友");
        }
        if (rowOf(me.userid, doctor.userid) != null) {
            throw new ApiException("2041", "该医生已经是您的好友");
        }
        if (pending(me.userid, doctor.userid) != null) {
            throw new ApiException("2044", "已添加过该医生好友，请等待确认");
        }
        JsonObject request = newRequest(me.userid, doctor.userid);
        JsonObject data = card(doctor);
        data.add("relaid", request.get("rid"));
        return data;
    }

    /** (no fields) -> NewDoctorsCountEntity {count}: requests to the doctor not yet answered. */
    private Object newRequestCount(ApiCall call) {
        Account me = call.account();
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(store.table(REQUESTS).where(r -> me.userid.equals(r.get("touserid").getAsString())
                && "0".equals(r.get("status").getAsString())).size()));
        return data;
    }

    /** (no fields) -> List<NewDoctorEntity {rid: the request, doctoruserid, doctorid, name, photo, hospname, deptname, isconfirm}>. */
    private Object newRequests(ApiCall call) {
        Account me = call.account();
        JsonArray data = new JsonArray();
        for (JsonObject request : store.table(REQUESTS).where(r -> me.userid.equals(r.get("touserid").getAsString())
                && !"3".equals(r.get("status").getAsString()))) {
            Account from = store.accountByUserid(request.get("fromuserid").getAsString());
            JsonObject item = card(from);
            item.add("rid", request.get("rid"));
            item.addProperty("doctorid", from.userid);
            item.addProperty("isconfirm", "1".equals(request.get("status").getAsString()) ? "1" : "0");
            data.add(item);
        }
        return data;
    }

    /** {rid: the request} -> RelaididEntity {relaid}: the doctors become friends. */
    private Object acceptRequest(ApiCall call) {
        JsonObject request = answerable(call);
        request.addProperty("status", "1");
        String relaid = befriend(call.account().userid, request.get("fromuserid").getAsString(), "");
        JsonObject data = new JsonObject();
        data.addProperty("relaid", relaid);
        return data;
    }

    private Object answerRequest(ApiCall call, String status) {
        answerable(call).addProperty("status", status);
        return new JsonObject();
    }

    /** {rid: the request} -> {}: the request leaves the list. */
    private Object removeRequest(ApiCall call) {
        Account me = call.account();
        JsonObject request = store.table(REQUESTS).get(call.require("rid"));
        if (request == null || !me.userid.equals(request.get("touserid").getAsString())) {
            throw new ApiException("2048", "好友请求不存在");
        }
        request.addProperty("status", "3");
        return new JsonObject();
    }

    private JsonObject answerable(ApiCall call) {
        Account me = call.account();
        JsonObject request = store.table(REQUESTS).get(call.require("rid"));
        if (request == null || !me.userid.equals(request.get("touserid").getAsString())) {
            throw new ApiException("2048", "好友请求不存在");
        }
        if (!"0".equals(request.get("status").getAsString())) {
            throw new ApiException("2049", "该请求已处理");
        }
        return request;
    }

    // ---- finding doctors

    /** {type, uid: a doctor number or phone} -> AddFriendForSearchEntity {doctoruserid, rid}. */
    private Object searchDoctor(ApiCall call) {
        call.account();
        Account doctor = byNumberOrPhone(call.require("uid").trim());
        if (doctor == null) {
            throw new ApiException("2040", "没有找到该医生");
        }
        JsonObject data = new JsonObject();
        data.addProperty("doctoruserid", doctor.userid);
        data.addProperty("rid", doctor.userid);
        return data;
    }

    /**
     * {num, startpageno[, cid, hospid, deptid, titleid, code: name text]} -> List<DoctorListEntity {rid, doctoruserid,
     * name, photo, title, hospital, dept}>: audited doctors other than the caller, filtered, newest first.
     */
    private Object doctorList(ApiCall call) {
        Account me = call.account();
        String cid = blankToNull(call.param("cid"));
        String hospid = blankToNull(call.param("hospid"));
        String deptid = blankToNull(call.param("deptid"));
        String titleid = blankToNull(call.param("titleid"));
        String code = blankToNull(call.param("code"));
        List<JsonObject> found = new java.util.ArrayList<>();
        List<Account> accounts = store.accounts();
        // newest doctors first
        accounts.sort((a, b) -> Long.compare(Long.parseLong(b.userid), Long.parseLong(a.userid)));
        for (Account doctor : accounts) {
            if (doctor.userid.equals(me.userid) || !AccountHandlers.AUDITED.equals(doctor.get("status", ""))) {
                continue;
            }
            JsonObject hospital = store.table(CatalogueHandlers.HOSPITALS).get(doctor.get("hospid", ""));
            if ((cid != null && (hospital == null || !cid.equals(hospital.has("cid") ? hospital.get("cid").getAsString() : "")))
                    || (hospid != null && !hospid.equals(doctor.get("hospid", "")))
                    || (deptid != null && !deptid.equals(doctor.get("departid", "")))
                    || (titleid != null && !titleid.equals(doctor.get("titleid", "")))
                    || (code != null && !doctor.get("name", "").contains(code))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("rid", doctor.userid);
            item.addProperty("doctoruserid", doctor.userid);
            item.addProperty("name", doctor.get("name", ""));
            item.addProperty("photo", doctor.get("headphoto", ""));
            item.addProperty("title", doctor.get("titlename", ""));
            item.addProperty("hospital", doctor.get("hospname", ""));
            item.addProperty("dept", doctor.get("departname", ""));
            found.add(item);
        }
        int page = intParam(call, "startpageno", 0);
        int num = intParam(call, "num", 15);
        JsonArray data = new JsonArray();
        for (JsonObject item : ApiCall.page(found, page, num)) {
            data.add(item);
        }
        return data;
    }

    // ---- helpers

    /** A doctor as the app's doctor entities name the fields (rid = doctoruserid = the user id). */
    public static JsonObject card(Account doctor) {
        JsonObject item = new JsonObject();
        item.addProperty("rid", doctor.userid);
        item.addProperty("doctoruserid", doctor.userid);
        item.addProperty("name", doctor.get("name", ""));
        item.addProperty("photo", doctor.get("headphoto", ""));
        item.addProperty("title", doctor.get("titlename", ""));
        item.addProperty("hospname", doctor.get("hospname", ""));
        item.addProperty("deptname", doctor.get("departname", ""));
        return item;
    }

    /** The owner's friend rows. */
    List<JsonObject> rowsOf(String userid) {
        return store.table(FRIENDS).where(f -> userid.equals(f.get("doctoruserid").getAsString()));
    }

    /** The owner's row for the friend, or null. */
    JsonObject rowOf(String userid, String frienduserid) {
        for (JsonObject row : rowsOf(userid)) {
            if (frienduserid.equals(row.get("frienduserid").getAsString())) {
                return row;
            }
        }
        return null;
    }

    private String link(String userid, String frienduserid, String groupid) {
        JsonObject row = rowOf(userid, frienduserid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("rid", store.nextId());
            row.addProperty("doctoruserid", userid);
            row.addProperty("frienduserid", frienduserid);
            row.addProperty("time", PatientHandlers.now());
            store.table(FRIENDS).put(row.get("rid").getAsString(), row);
        }
        row.addProperty("groupid", groupid == null ? "" : groupid);
        return row.get("rid").getAsString();
    }

    private JsonObject pending(String fromUserid, String toUserid) {
        for (JsonObject request : store.table(REQUESTS).where(r -> fromUserid.equals(r.get("fromuserid").getAsString())
                && toUserid.equals(r.get("touserid").getAsString()) && "0".equals(r.get("status").getAsString()))) {
            return request;
        }
        return null;
    }

    private JsonObject newRequest(String fromUserid, String toUserid) {
        JsonObject request = new JsonObject();
        request.addProperty("rid", store.nextId());
        request.addProperty("fromuserid", fromUserid);
        request.addProperty("touserid", toUserid);
        request.addProperty("status", "0");
        request.addProperty("time", PatientHandlers.now());
        store.table(REQUESTS).put(request.get("rid").getAsString(), request);
        return request;
    }

    /** The doctor whose doctor number (the platform number) or phone is the text, or null. */
    private Account byNumberOrPhone(String text) {
        Account byPhone = store.accountByPhone(text);
        if (byPhone != null) {
            return byPhone;
        }
        for (Account account : store.accounts()) {
            if (text.equals(account.get("doctornum", null))) {
                return account;
            }
        }
        return null;
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value) ? null : value.trim();
    }

    static int intParam(ApiCall call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Account doctor(Store store, String userid) {
        Account account = store.accountByUserid(userid);
        if (account == null) {
            throw new ApiException("10001", "医生不存在");
        }
        return account;
    }
}
