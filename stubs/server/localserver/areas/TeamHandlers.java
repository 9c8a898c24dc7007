// Stands in for the doctor-team endpoints of the API server (app/v1/team): applying for and creating a team, my
// teams, editing, members (invite, quit, disband) and sharing patients with a team. A team is also an IM group
// whose id is "g" + the team's rid.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class TeamHandlers implements ApiArea {

    /** Teams by rid: {rid, teamname, teamdesc, headphoto, background, type, price, diseases, creator, members: [userid], patients: [relaid] or "all"}. */
    public static final String TEAMS = "teams";
    /**
     * Paid questions to a team: {orderid, servicedetailid, teamid, patientid, agentid, patientname, patientage,
     * patientsex, patientphoto, price, text, time, photo: [], radio: {radiolen: voice seconds, "0" none}, acceptedby ("" until a member takes it)}.
     */
    public static final String ADVISORIES = "team_advisories";
    /** Doctors who asked for an SMS on new team questions: {doctoruserid, issmsnotice}. */
    public static final String NOTICES = "team_sms_notices";
    /** Team applications: {rid, doctoruserid, type}. */
    public static final String APPLIES = "team_applies";
    /** The consultation price range a team may ask (yuan). */
    public static final int MIN_PRICE = 10;
    public static final int MAX_PRICE = 500;

    private Store store;
    private ApiServer server;

    @Override
    public void install(ApiServer server) {
        this.server = server;
        store = server.store();
        server.route("app/v1/team", "dmyteamlist", this::myTeams);
        server.route("app/v1/team", "dteamapply", this::apply);
        server.route("app/v1/team", "dteamtype", this::types);
        server.route("app/v1/team", "dteampricerange", this::priceRange);
        server.route("app/v1/team", "dteamcreate", this::create);
        server.route("app/v1/team", "doctorteamupdate", this::update);
        server.route("app/v1/team", "deletedoctorteam", this::disband);
        server.route("app/v1/team", "dteammembers", this::members);
        server.route("app/v1/team", "dteammain", this::home);
        server.route("app/v1/team", "dteamquit", this::quit);
        server.route("app/v1/team", "dteammembersinvite", this::invite);
        server.route("app/v1/team", "dteampatientsshare", this::sharePatients);
        server.route("app/v1/service", "newdteamadvisorylist", this::advisories);
        server.route("app/v1/team", "dteamnotice", this::noticeState);
        server.route("app/v1/duser", "dteamsetnotice", this::setNotice);
        server.route("app/v1/duser", "dteamadvisoryaccept", this::accept);
    }

    // ---- test hooks

    /** A team that a doctor made on their own app, with other doctors in it. Returns its rid. */
    public String addTeam(String creatorUserid, String name, String type, String... memberUserids) {
        synchronized (store) {
            JsonObject team = newTeam(creatorUserid, name, "", type, "", "");
            for (String member : memberUserids) {
                join(team, member);
            }
            return team.get("rid").getAsString();
        }
    }

    /** What a patient does on the patient app: pays a question (text) to the team. Returns the question (a copy). */
    public JsonObject addAdvisory(String teamRid, String patientid, String text, String price) {
        synchronized (store) {
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(patientid);
            JsonObject row = new JsonObject();
            row.addProperty("orderid", store.nextId());
            row.addProperty("servicedetailid", store.nextId());
            row.addProperty("teamid", teamRid);
            row.addProperty("patientid", patientid);
            row.add("agentid", patient.get("agentid"));
            row.add("patientname", patient.get("name"));
            row.add("patientage", patient.get("age"));
            row.add("patientsex", patient.get("sex"));
            row.add("patientphoto", patient.get("avatar"));
            row.addProperty("price", price);
            row.addProperty("text", text);
            row.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            row.add("photo", new JsonArray());
            JsonObject radio = new JsonObject();
            radio.addProperty("radiolen", "0");
            row.add("radio", radio);
            row.addProperty("acceptedby", "");
            store.table(ADVISORIES).put(row.get("orderid").getAsString(), row);
            return row.deepCopy();
        }
    }

    /** The question as the server holds it now (a copy). */
    public JsonObject advisory(String orderid) {
        synchronized (store) {
            return store.table(ADVISORIES).get(orderid).deepCopy();
        }
    }

    /** Whether the doctor gets an SMS on new team questions. */
    public boolean smsNotice(String userid) {
        synchronized (store) {
            JsonObject row = store.table(NOTICES).get(userid);
            return row != null && "1".equals(row.get("issmsnotice").getAsString());
        }
    }

    /** The team as the server holds it now (a copy), or null once disbanded. */
    public JsonObject team(String rid) {
        synchronized (store) {
            JsonObject team = store.table(TEAMS).get(rid);
            return team == null ? null : team.deepCopy();
        }
    }

    /** The teams the doctor has made (copies). */
    public List<JsonObject> teamsOf(String creatorUserid) {
        synchronized (store) {
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject team : store.table(TEAMS).where(t -> creatorUserid.equals(t.get("creator").getAsString()))) {
                teams.add(team.deepCopy());
            }
            return teams;
        }
    }

    // ---- teams

    /** (no fields) -> List<TeamItem>: the teams the doctor is in. */
    private Object myTeams(ApiCall call) {
        Account me = call.account();
        JsonArray data = new JsonArray();
        for (JsonObject team : store.table(TEAMS).where(t -> isMember(t, me.userid))) {
            data.add(item(team, me.userid));
        }
        return data;
    }

    /** {type} -> {}: the doctor asks to make a team of the type; a doctor not yet audited may not. */
    private Object apply(ApiCall call) {
        Account me = call.account();
        if (!AccountHandlers.AUDITED.equals(me.get("status", AccountHandlers.UNAUDITED))) {
            throw new ApiException("20001", "您的资料还未通过认证，暂不能创建团队");
        }
        JsonObject row = new JsonObject();
        row.addProperty("rid", store.nextId());
        row.addProperty("doctoruserid", me.userid);
        row.addProperty("type", call.param("type"));
        store.table(APPLIES).put(row.get("rid").getAsString(), row);
        return new JsonObject();
    }

    /** (no fields) -> List<CreateTeamEntity {name, desc, type, url}>: the kinds of team the server offers. */
    private Object types(ApiCall call) {
        String[][] types = {{"1", "科室团队", "同一科室的医生组成的团队"}, {"2", "专家团队", "专家带领的团队，可设置背景图和咨询价格"},
                {"3", "协作团队", "跨科室协作的医生团队"}, {"4", "专病团队", "围绕病种提供咨询服务的团队"}};
        JsonArray data = new JsonArray();
        for (String[] t : types) {
            JsonObject item = new JsonObject();
            item.addProperty("type", Integer.parseInt(t[0]));
            item.addProperty("name", t[1]);
            item.addProperty("desc", t[2]);
            item.addProperty("url", server.url() + "oss/teamintro_" + t[0] + ".html");
            data.add(item);
        }
        return data;
    }

    /** (no fields) -> PriceRangeEntitiy {minprice, maxprice}. */
    private Object priceRange(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("minprice", String.valueOf(MIN_PRICE));
        data.addProperty("maxprice", String.valueOf(MAX_PRICE));
        return data;
    }

    /** {name, desc, type, headphoto[, background, price, diseases]} -> CreateTeam {rid, price, minprice, maxprice}. */
    private Object create(ApiCall call) {
        Account me = call.account();
        String name = call.require("name").trim();
        String price = call.param("price");
        JsonObject team = newTeam(me.userid, name, call.param("desc"), call.param("type"), call.param("headphoto"),
                call.param("background"));
        team.addProperty("price", price == null ? "" : price);
        JsonElement diseases = call.data().get("diseases");
        team.add("diseases", diseases == null || diseases.isJsonNull() ? new JsonArray() : diseases);
        JsonObject data = new JsonObject();
        data.add("rid", team.get("rid"));
        data.add("price", team.get("price"));
        data.addProperty("minprice", String.valueOf(MIN_PRICE));
        data.addProperty("maxprice", String.valueOf(MAX_PRICE));
        return data;
    }

    /** {rid, picurl, teamname, teamdesc, price} -> {}: the creator edits the team. */
    private Object update(ApiCall call) {
        JsonObject team = ownTeam(call, call.require("rid"));
        team.addProperty("headphoto", call.param("picurl") == null ? "" : call.param("picurl"));
        team.addProperty("teamname", call.require("teamname"));
        team.addProperty("teamdesc", call.param("teamdesc") == null ? "" : call.param("teamdesc"));
        team.addProperty("price", call.param("price") == null ? "" : call.param("price"));
        return new JsonObject();
    }

    /** {teamid} -> {}: the creator disbands the team. */
    private Object disband(ApiCall call) {
        JsonObject team = ownTeam(call, call.require("teamid"));
        for (JsonElement member : team.getAsJsonArray("members")) {
            server.im().removeGroupMember("g" + team.get("rid").getAsString(), member.getAsString());
        }
        store.table(TEAMS).remove(team.get("rid").getAsString());
        return new JsonObject();
    }

    /** {teamid} -> List<TeamDoctorEntity {rid, name, photo, deptname, hospname, iscurrentuser}>. */
    private Object members(ApiCall call) {
        Account me = call.account();
        JsonObject team = memberTeam(call.require("teamid"), me.userid);
        JsonArray data = new JsonArray();
        for (JsonElement member : team.getAsJsonArray("members")) {
            Account doctor = store.accountByUserid(member.getAsString());
            if (doctor != null) {
                JsonObject item = DoctorHandlers.card(doctor);
                item.addProperty("iscurrentuser", me.userid.equals(doctor.userid) ? "1" : "0");
                data.add(item);
            }
        }
        return data;
    }

    /**
     * {rid, startpageno, num} -> TeamHome {name, desc, doctornum, servicecount: questions taken, background, members:
     * a page of TeamMember {name, deptname, title, hospname, pname, ismanager: "1" the creator}}.
     */
    private Object home(ApiCall call) {
        call.account();
        JsonObject team = store.table(TEAMS).get(call.require("rid"));
        if (team == null) {
            throw new ApiException("20004", "团队不存在或已解散");
        }
        JsonObject data = new JsonObject();
        data.add("name", team.get("teamname"));
        data.add("desc", team.get("teamdesc"));
        data.addProperty("doctornum", String.valueOf(team.getAsJsonArray("members").size()));
        data.addProperty("servicecount", String.valueOf(store.table(ADVISORIES).where(a -> a.get("teamid")
                .equals(team.get("rid")) && !a.get("acceptedby").getAsString().isEmpty()).size()));
        data.add("background", team.get("background"));
        List<JsonElement> members = new ArrayList<>();
        team.getAsJsonArray("members").forEach(members::add);
        int page = Integer.parseInt(call.require("startpageno"));
        JsonArray items = new JsonArray();
        for (JsonElement member : ApiCall.page(members, page, Integer.parseInt(call.require("num")))) {
            Account doctor = store.accountByUserid(member.getAsString());
            if (doctor != null) {
                JsonObject item = new JsonObject();
                item.addProperty("name", doctor.get("name", ""));
                item.addProperty("deptname", doctor.get("departname", ""));
                item.addProperty("title", doctor.get("titlename", ""));
                item.addProperty("hospname", doctor.get("hospname", ""));
                item.addProperty("pname", doctor.get("headphoto", ""));
                item.addProperty("ismanager", doctor.userid.equals(team.get("creator").getAsString()) ? "1" : "0");
                items.add(item);
            }
        }
        data.add("members", items);
        return data;
    }

    /** {teamid} -> {}: a member leaves; the creator disbands instead. */
    private Object quit(ApiCall call) {
        Account me = call.account();
        JsonObject team = memberTeam(call.require("teamid"), me.userid);
        if (me.userid.equals(team.get("creator").getAsString())) {
            throw new ApiException("20003", "团队创建者不能退出团队");
        }
        JsonArray members = new JsonArray();
        for (JsonElement member : team.getAsJsonArray("members")) {
            if (!me.userid.equals(member.getAsString())) {
                members.add(member);
            }
        }
        team.add("members", members);
        server.im().removeGroupMember("g" + team.get("rid").getAsString(), me.userid);
        return new JsonObject();
    }

    /** TeamInviteMember {teamid, relaids: the inviter's doctor-friend relations} -> {}. */
    private Object invite(ApiCall call) {
        Account me = call.account();
        JsonObject team = memberTeam(call.require("teamid"), me.userid);
        JsonElement relaids = call.data().get("relaids");
        if (relaids == null || !relaids.isJsonArray() || relaids.getAsJsonArray().size() == 0) {
            throw new ApiException("10001", "请选择要邀请的医生");
        }
        for (JsonElement relaid : relaids.getAsJsonArray()) {
            JsonObject row = store.table(DoctorHandlers.FRIENDS).get(relaid.getAsString());
            if (row == null || !me.userid.equals(row.get("doctoruserid").getAsString())) {
                throw new ApiException("10001", "只能邀请您的医生好友");
            }
            join(team, row.get("frienduserid").getAsString());
        }
        return new JsonObject();
    }

    /** SharedPatientEntity {type: "1" all patients, "2" the relaids; teamid, relaids} -> {}. */
    private Object sharePatients(ApiCall call) {
        Account me = call.account();
        JsonObject team = memberTeam(call.require("teamid"), me.userid);
        JsonArray shared = new JsonArray();
        if ("1".equals(call.param("type"))) {
            shared.add("all:" + me.userid);
        } else {
            JsonElement relaids = call.data().get("relaids");
            if (relaids == null || !relaids.isJsonArray() || relaids.getAsJsonArray().size() == 0) {
                throw new ApiException("10001", "请选择要分享的患者");
            }
            shared = relaids.getAsJsonArray();
        }
        JsonArray patients = team.has("patients") ? team.getAsJsonArray("patients") : new JsonArray();
        for (JsonElement relaid : shared) {
            if (!patients.contains(relaid)) {
                patients.add(relaid);
            }
        }
        team.add("patients", patients);
        return new JsonObject();
    }

    // ---- team questions

    /** {startpageno, num} -> List<TeamAdvisoryEntity>: the open questions to the doctor's teams, newest first. */
    private Object advisories(ApiCall call) {
        Account me = call.account();
        List<JsonObject> open = store.table(ADVISORIES).where(a -> a.get("acceptedby").getAsString().isEmpty()
                && store.table(TEAMS).get(a.get("teamid").getAsString()) != null
                && isMember(store.table(TEAMS).get(a.get("teamid").getAsString()), me.userid));
        java.util.Collections.reverse(open);
        int page = Integer.parseInt(call.param("startpageno") == null ? "0" : call.param("startpageno"));
        int num = Integer.parseInt(call.param("num") == null ? "10" : call.param("num"));
        JsonArray data = new JsonArray();
        for (JsonObject advisory : ApiCall.page(open, page, num)) {
            JsonObject item = advisory.deepCopy();
            item.remove("teamid");
            item.remove("acceptedby");
            data.add(item);
        }
        return data;
    }

    /** (no fields) -> NoticeState {issmsnotice: "1" subscribed, "0" not}. */
    private Object noticeState(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("issmsnotice", smsNotice(call.account().userid) ? "1" : "0");
        return data;
    }

    /** {type: "1" subscribe, "0" cancel} -> {}. */
    private Object setNotice(ApiCall call) {
        Account me = call.account();
        String type = call.require("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new ApiException("10001", "参数错误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("doctoruserid", me.userid);
        row.addProperty("issmsnotice", type);
        store.table(NOTICES).put(me.userid, row);
        return new JsonObject();
    }

    /** {orderid, servicedetailid} -> {}: a member takes the question; it becomes the member's service with the patient. */
    private Object accept(ApiCall call) {
        Account me = call.account();
        JsonObject advisory = store.table(ADVISORIES).get(call.require("orderid"));
        if (advisory == null || !advisory.get("servicedetailid").getAsString().equals(call.param("servicedetailid"))) {
            throw new ApiException("2102", "订单不存在");
        }
        memberTeam(advisory.get("teamid").getAsString(), me.userid);
        if (!advisory.get("acceptedby").getAsString().isEmpty()) {
            throw new ApiException("2101", "该咨询已被团队其他医生接单");
        }
        advisory.addProperty("acceptedby", me.userid);
        JsonObject service = new JsonObject();
        for (String field : new String[]{"servicedetailid", "orderid", "agentid", "patientid", "patientname",
                "patientphoto", "price"}) {
            service.add(field, advisory.get(field));
        }
        service.addProperty("catalogcode", "teamservice");
        service.addProperty("status", ChatHandlers.IN_PROGRESS);
        service.addProperty("patientsex", "男".equals(advisory.get("patientsex").getAsString()) ? "1" : "0");
        service.add("patientage", advisory.get("patientage"));
        service.addProperty("doctoruserid", me.userid);
        store.table(ChatHandlers.SERVICES).put(service.get("servicedetailid").getAsString(), service);
        return new JsonObject();
    }

    // ---- helpers

    private JsonObject newTeam(String creator, String name, String desc, String type, String headphoto, String background) {
        JsonObject team = new JsonObject();
        team.addProperty("rid", store.nextId());
        team.addProperty("teamname", name);
        team.addProperty("teamdesc", desc == null ? "" : desc);
        team.addProperty("type", type == null ? "1" : type);
        team.addProperty("headphoto", headphoto == null ? "" : headphoto);
        team.addProperty("background", background == null ? "" : background);
        team.addProperty("price", "");
        team.addProperty("creator", creator);
        team.add("members", new JsonArray());
        store.table(TEAMS).put(team.get("rid").getAsString(), team);
        join(team, creator);
        return team;
    }

    private void join(JsonObject team, String userid) {
        JsonArray members = team.getAsJsonArray("members");
        if (!isMember(team, userid)) {
            members.add(userid);
        }
        server.im().addGroupMember("g" + team.get("rid").getAsString(), userid);
    }

    static boolean isMember(JsonObject team, String userid) {
        for (JsonElement member : team.getAsJsonArray("members")) {
            if (userid.equals(member.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** TeamItem {rid, teamname, iscreator, type, desc, pname, background, price, minprice, maxprice}. */
    static JsonObject item(JsonObject team, String userid) {
        JsonObject item = new JsonObject();
        item.add("rid", team.get("rid"));
        item.add("teamname", team.get("teamname"));
        item.addProperty("iscreator", userid.equals(team.get("creator").getAsString()) ? "1" : "0");
        item.add("type", team.get("type"));
        item.add("desc", team.get("teamdesc"));
        item.add("pname", team.get("headphoto"));
        item.add("background", team.get("background"));
        item.add("price", team.get("price"));
        item.addProperty("minprice", String.valueOf(MIN_PRICE));
        item.addProperty("maxprice", String.valueOf(MAX_PRICE));
        return item;
    }

    private JsonObject memberTeam(String teamid, String userid) {
        JsonObject team = store.table(TEAMS).get(teamid);
        if (team == null) {
            throw new ApiException("20004", "团队不存在或已解散");
        }
        if (!isMember(team, userid)) {
            throw new ApiException("20005", "您不是该团队成员");
        }
        return team;
    }

    private JsonObject ownTeam(ApiCall call, String teamid) {
        Account me = call.account();
        JsonObject team = memberTeam(teamid, me.userid);
        if (!me.userid.equals(team.get("creator").getAsString())) {
            throw new ApiException("20006", "只有团队创建者可以操作");
        }
        return team;
    }
}
