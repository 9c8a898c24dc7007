// Stands in for the team-patient endpoints of the API server: the patients that members share with a team (as
// TeamHandlers' dteampatientsshare keeps them in the team's "patients"), the team's tags on them, a shared patient's
// card (app/v1/team), and the team's follow-up plans by template (app/v1/followup).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

import static localserver.areas.PatientHandlers.str;

/**
 * Serves seven team-patient and team follow-up routes, registered by install, which must run first
 * because it sets the store and server that every handler reads. Each endpoint first calls
 * memberTeam, which accepts the team's creator or anyone in its "members" array and otherwise
 * throws ApiException 50001. shared builds the team's patient list from its "patients" entries: an
 * entry starting with "all:" expands to that member's live relations, and any other entry is a
 * relation id kept only while it is not removed. The team's tags live in one TEAM_TAGS row per
 * "teamid:relaid" key, which setTags replaces whole and allTags merges without duplicates. The
 * plan endpoints filter FollowupHandlers' plans by team and by a status taken from type: "2" means
 * completed and anything else means in progress.
 */
public class TeamPatientHandlers implements ApiArea {

    /** The team's tags on a shared patient, by "teamid:relaid": {teamid, shareid (relaid), tags [text]}. */
    public static final String TEAM_TAGS = "team_patient_tags";

    private Store store;
    private ApiServer server;

    @Override
    public void install(ApiServer server) {
        this.server = server;
        store = server.store();
        server.route("app/v1/team", "dteampatientlist", this::patients);
        server.route("app/v1/team", "dteamtaglist", this::teamTags);
        server.route("app/v1/team", "dteampatientinfo", this::patientCard);
        server.route("app/v1/team", "dteamavailabletag", this::availableTags);
        server.route("app/v1/team", "dteampatienttagsave", this::saveTags);
        server.route("app/v1/followup", "dteamsymptomusage", this::symptoms);
        server.route("app/v1/followup", "dteamfollowuplist", this::plans);
    }

    // ---- test hooks

    /** The team's tags on the shared patient (relaid). */
    public List<String> tagsOf(String teamid, String relaid) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            JsonObject row = store.table(TEAM_TAGS).get(teamid + ":" + relaid);
            if (row != null) {
                for (JsonElement tag : row.getAsJsonArray("tags")) {
                    list.add(tag.getAsString());
                }
            }
            return list;
        }
    }

    /** What a member does with TeamHandlers' dteampatientsshare: shares a patient friend (relaid) with the team. */
    public void share(String teamid, String relaid) {
        synchronized (store) {
            JsonObject team = store.table(TeamHandlers.TEAMS).get(teamid);
            JsonArray patients = team.has("patients") ? team.getAsJsonArray("patients") : new JsonArray();
            if (!patients.contains(new JsonPrimitive(relaid))) {
                patients.add(relaid);
            }
            team.add("patients", patients);
        }
    }

    /** What a member does: puts the team's tags on a shared patient (as dteampatienttagsave). */
    public void tag(String teamid, String relaid, String... tags) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (String tag : tags) {
                list.add(tag);
            }
            setTags(teamid, relaid, list);
        }
    }

    // ---- endpoints

    /**
     * {teamid, type ("1": only the patients I shared), tag ("": any)} -> [TeamPatientEntity {rid: patientid,
     * agentid, shareid: relaid, name, sex ("男"/"女"), age, photo, pinYin}]
     */
    private Object patients(ApiCall call) {
        String me = call.account().userid;
        String teamid = call.require("teamid");
        boolean mine = "1".equals(call.param("type"));
        String tag = call.param("tag");
        JsonArray list = new JsonArray();
        for (JsonObject rel : shared(memberTeam(teamid, me))) {
            if ((mine && !me.equals(str(rel, "doctorid")))
                    || (tag != null && !tag.isEmpty() && !tagsOf(teamid, str(rel, "relaid")).contains(tag))) {
                continue;
            }
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(str(rel, "patientid"));
            JsonObject item = new JsonObject();
            item.add("rid", rel.get("patientid"));
            item.add("agentid", rel.get("agentid"));
            item.add("shareid", rel.get("relaid"));
            item.add("name", rel.get("name"));
            item.add("sex", patient.get("sex"));
            item.add("age", rel.get("age"));
            item.add("photo", rel.get("avatar"));
            item.add("pinYin", rel.get("name"));
            list.add(item);
        }
        return list;
    }

    /** {teamid} -> [TeamTagEntity {tag, isChosen "0"}]: the tags the team put on its patients. */
    private Object teamTags(ApiCall call) {
        String teamid = call.require("teamid");
        memberTeam(teamid, call.account().userid);
        JsonArray list = new JsonArray();
        for (String tag : allTags(teamid)) {
            JsonObject item = new JsonObject();
            item.addProperty("tag", tag);
            item.addProperty("isChosen", "0");
            list.add(item);
        }
        return list;
    }

    /**
     * {patientid, teamid, agentid, shareid} -> TeamVisitArrange {isarrange, followupname, currentstep, tags, url,
     * flowupid, hasservice}: the shared patient's plan in progress with the team and the team's tags.
     */
    private Object patientCard(ApiCall call) {
        String me = call.account().userid;
        String teamid = call.require("teamid");
        JsonObject rel = sharedRelation(memberTeam(teamid, me), call.require("shareid"));
        JsonObject plan = null;
        for (JsonObject p : store.table(FollowupHandlers.PLANS).where(p -> teamid.equals(str(p, "teamid"))
                && str(rel, "patientid").equals(str(p, "patientid"))
                && FollowupHandlers.IN_PROGRESS.equals(str(p, "status")))) {
            plan = p;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isarrange", plan == null ? "0" : "1");
        data.addProperty("followupname", plan == null ? "" : str(plan, "name"));
        data.addProperty("currentstep", plan == null ? "" : str(server.area(FollowupHandlers.class).listItem(plan), "stepname"));
        data.addProperty("flowupid", plan == null ? "" : str(plan, "followid"));
        data.addProperty("url", "");
        data.addProperty("hasservice", server.area(PatientHandlers.class)
                .serviceInProgress(me, str(rel, "patientid")) == null ? "0" : "1");
        JsonArray tags = new JsonArray();
        for (String tag : tagsOf(teamid, str(rel, "relaid"))) {
            tags.add(tag);
        }
        data.add("tags", tags);
        return data;
    }

    /** {shareid, teamid} -> [PatientTag {tag, isused: "1" when on this patient}]: the team's tags to pick from. */
    private Object availableTags(ApiCall call) {
        String teamid = call.require("teamid");
        JsonObject rel = sharedRelation(memberTeam(teamid, call.account().userid), call.require("shareid"));
        List<String> used = tagsOf(teamid, str(rel, "relaid"));
        JsonArray list = new JsonArray();
        for (String tag : allTags(teamid)) {
            JsonObject item = new JsonObject();
            item.addProperty("tag", tag);
            item.addProperty("isused", used.contains(tag) ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** {shareid, teamid, tag: [text ...]} -> {}: the team's tags on the shared patient. */
    private Object saveTags(ApiCall call) {
        String teamid = call.require("teamid");
        JsonObject rel = sharedRelation(memberTeam(teamid, call.account().userid), call.require("shareid"));
        JsonElement tags = call.data().get("tag");
        JsonArray list = new JsonArray();
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement tag : tags.getAsJsonArray()) {
                if (!tag.getAsString().trim().isEmpty() && !list.contains(tag)) {
                    list.add(tag);
                }
            }
        }
        setTags(teamid, str(rel, "relaid"), list);
        return new JsonObject();
    }

    /**
     * {teamid, type ("1" in progress, "2" completed)} -> [TeamSymptomusage {rid: tid, name, count, isChoose "0"}]:
     * the templates of the team's plans.
     */
    private Object symptoms(ApiCall call) {
        String teamid = call.require("teamid");
        memberTeam(teamid, call.account().userid);
        String status = statusOf(call.param("type"));
        List<String> tids = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject plan : teamPlans(teamid, status, null)) {
            int at = tids.indexOf(str(plan, "tid"));
            if (at < 0) {
                tids.add(str(plan, "tid"));
                JsonObject item = new JsonObject();
                item.add("rid", plan.get("tid"));
                item.add("name", plan.get("name"));
                item.addProperty("count", "0");
                item.addProperty("isChoose", "0");
                items.add(item);
                at = items.size() - 1;
            }
            JsonObject item = items.get(at);
            item.addProperty("count", String.valueOf(Integer.parseInt(str(item, "count")) + 1));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * {teamid, type ("1" in progress, "2" completed), symptomid (a template id; "" for all)} -> [VisitListEntity
     * {rid, patientid, patientname, patientsex, patientage, agentid, headphoto, followupname, currentstep,
     * currentstepdate, enddate, hasservice, url}]
     */
    private Object plans(ApiCall call) {
        String me = call.account().userid;
        String teamid = call.require("teamid");
        memberTeam(teamid, me);
        JsonArray list = new JsonArray();
        for (JsonObject plan : teamPlans(teamid, statusOf(call.param("type")), call.param("symptomid"))) {
            JsonObject row = server.area(FollowupHandlers.class).listItem(plan);
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(str(plan, "patientid"));
            JsonObject item = new JsonObject();
            item.add("rid", plan.get("followid"));
            item.add("patientid", plan.get("patientid"));
            item.add("patientname", row.get("patientname"));
            item.add("patientsex", patient.get("sex"));
            item.add("patientage", patient.get("age"));
            item.add("agentid", plan.get("agentid"));
            item.add("headphoto", patient.get("avatar"));
            item.add("followupname", plan.get("name"));
            item.add("currentstep", row.get("stepname"));
            item.add("currentstepdate", row.get("stepdate"));
            JsonArray steps = plan.getAsJsonArray("steps");
            item.add("enddate", steps.get(steps.size() - 1).getAsJsonObject().get("date"));
            item.addProperty("hasservice", server.area(PatientHandlers.class)
                    .serviceInProgress(me, str(plan, "patientid")) == null ? "0" : "1");
            item.addProperty("url", "");
            list.add(item);
        }
        return list;
    }

    // ---- helpers

    private JsonObject memberTeam(String teamid, String userid) {
        JsonObject team = store.table(TeamHandlers.TEAMS).get(teamid);
        if (team == null || !(userid.equals(str(team, "creator"))
                || (team.has("members") && team.getAsJsonArray("members").contains(new JsonPrimitive(userid))))) {
            throw new ApiException("50001", "您不是该团队成员");
        }
        return team;
    }

    /** The patient friends the team's members shared with it (relaids, or all of a member's patients). */
    private List<JsonObject> shared(JsonObject team) {
        Set<JsonObject> found = new LinkedHashSet<>();
        if (team.has("patients")) {
            for (JsonElement e : team.getAsJsonArray("patients")) {
                String id = e.getAsString();
                if (id.startsWith("all:")) {
                    found.addAll(server.area(PatientHandlers.class).liveRelations(id.substring(4)));
                } else {
                    JsonObject rel = store.table(PatientHandlers.RELATIONS).get(id);
                    if (rel != null && !rel.get("removed").getAsBoolean()) {
                        found.add(rel);
                    }
                }
            }
        }
        return new ArrayList<>(found);
    }

    private JsonObject sharedRelation(JsonObject team, String relaid) {
        for (JsonObject rel : shared(team)) {
            if (relaid.equals(str(rel, "relaid"))) {
                return rel;
            }
        }
        throw new ApiException("50002", "该患者未分享到团队");
    }

    private List<String> allTags(String teamid) {
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject row : store.table(TEAM_TAGS).where(r -> teamid.equals(str(r, "teamid")))) {
            for (JsonElement tag : row.getAsJsonArray("tags")) {
                tags.add(tag.getAsString());
            }
        }
        return new ArrayList<>(tags);
    }

    private void setTags(String teamid, String relaid, JsonArray tags) {
        JsonObject row = new JsonObject();
        row.addProperty("teamid", teamid);
        row.addProperty("shareid", relaid);
        row.add("tags", tags);
        store.table(TEAM_TAGS).put(teamid + ":" + relaid, row);
    }

    private List<JsonObject> teamPlans(String teamid, String status, String tid) {
        return store.table(FollowupHandlers.PLANS).where(p -> teamid.equals(str(p, "teamid"))
                && status.equals(str(p, "status")) && (tid == null || tid.isEmpty() || tid.equals(str(p, "tid"))));
    }

    private static String statusOf(String type) {
        return "2".equals(type) ? FollowupHandlers.COMPLETED : FollowupHandlers.IN_PROGRESS;
    }
}
