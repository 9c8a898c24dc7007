// Stands in for the doctor-circle and ranking endpoints of the API server: circles are the doctors' teams as others
// see them (app/v1/circle querydoctorcircle, queryRecommendCircle, doctorofcirclebyuserid), the ranking counts the
// orders each doctor had in a month (app/v1/rank topten, lasttoptenlist).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiServer;
import localserver.api.Store;

public class CircleHandlers implements ApiArea {

    /** How many circles the recommendation shows. */
    public static final int RECOMMENDED = 3;

    private Store store;
    private ApiServer server;

    @Override
    public void install(ApiServer server) {
        this.server = server;
        store = server.store();
        server.route("app/v1/circle", "querydoctorcircle", this::hotCircles);
        server.route("app/v1/circle", "queryRecommendCircle", this::recommendedCircles);
        server.route("app/v1/circle", "doctorofcirclebyuserid", this::myCircles);
        server.route("app/v1/rank", "topten", this::topTen);
        server.route("app/v1/rank", "lasttoptenlist", this::pastRankings);
    }

    // ---- circles

    /** {startpageno, num} -> List<HotCircleEntity {team_name, team_desc, pic_name, circleurl, team_atmosphere}>, busiest first. */
    private Object hotCircles(ApiCall call) {
        call.account();
        List<JsonObject> teams = byAtmosphere(store.table(TeamHandlers.TEAMS).all());
        int page = DoctorHandlers.intParam(call, "startpageno", 0);
        int num = DoctorHandlers.intParam(call, "num", 15);
        JsonArray data = new JsonArray();
        for (JsonObject team : ApiCall.page(teams, page, num)) {
            data.add(circle(team));
        }
        return data;
    }

    /** (no fields) -> List<HotCircleEntity>: the busiest circles the doctor is not in. */
    private Object recommendedCircles(ApiCall call) {
        Account me = call.account();
        JsonArray data = new JsonArray();
        for (JsonObject team : byAtmosphere(store.table(TeamHandlers.TEAMS).where(t -> !TeamHandlers.isMember(t, me.userid)))) {
            if (data.size() < RECOMMENDED) {
                data.add(circle(team));
            }
        }
        return data;
    }

    /** (no fields) -> List<MyCircleEntity {team_name, pic_name, circleurl, team_atmosphere}>: the circles the doctor is in. */
    private Object myCircles(ApiCall call) {
        Account me = call.account();
        JsonArray data = new JsonArray();
        for (JsonObject team : store.table(TeamHandlers.TEAMS).where(t -> TeamHandlers.isMember(t, me.userid))) {
            JsonObject item = circle(team);
            item.remove("team_desc");
            item.addProperty("team_atmosphere", String.valueOf(atmosphere(team)));
            data.add(item);
        }
        return data;
    }

    // ---- ranking

    /** {rid: the ranking month yyyyMM, "" this month} -> List<RankEntity {rid, name, photo, hospital, dept, ordercount, datamonth, rankNum}>. */
    private Object topTen(ApiCall call) {
        call.account();
        String month = call.param("rid");
        if (month == null || month.isEmpty()) {
            month = new SimpleDateFormat("yyyyMM").format(new Date());
        }
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            if (month.equals(monthOf(service))) {
                counts.merge(service.get("doctoruserid").getAsString(), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        // the most orders first; of two with as many, the newer doctor
        ranked.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue()
                : Long.compare(Long.parseLong(b.getKey()), Long.parseLong(a.getKey())));
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> entry : ranked) {
            Account doctor = store.accountByUserid(entry.getKey());
            if (doctor == null || data.size() == 10) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("rid", doctor.userid);
            item.addProperty("name", doctor.get("name", ""));
            item.addProperty("photo", doctor.get("headphoto", ""));
            item.addProperty("hospital", doctor.get("hospname", ""));
            item.addProperty("dept", doctor.get("departname", ""));
            item.addProperty("ordercount", String.valueOf(entry.getValue()));
            item.addProperty("datamonth", month);
            item.addProperty("rankNum", data.size());
            data.add(item);
        }
        return data;
    }

    /** {startpageno, num} -> List<LastRankListEntity {rid: yyyyMM, name, month}>: the past months with orders, latest first. */
    private Object pastRankings(ApiCall call) {
        call.account();
        String current = new SimpleDateFormat("yyyyMM").format(new Date());
        TreeSet<String> months = new TreeSet<>();
        for (JsonObject service : store.table(ChatHandlers.SERVICES).all()) {
            if (monthOf(service).compareTo(current) < 0) {
                months.add(monthOf(service));
            }
        }
        List<String> latestFirst = new ArrayList<>(months.descendingSet());
        int page = DoctorHandlers.intParam(call, "startpageno", 0);
        int num = DoctorHandlers.intParam(call, "num", 15);
        JsonArray data = new JsonArray();
        for (String month : ApiCall.page(latestFirst, page, num)) {
            JsonObject item = new JsonObject();
            item.addProperty("rid", month);
            item.addProperty("name", month.substring(0, 4) + "年" + month.substring(4) + "月 医生排行榜");
            item.addProperty("month", month.substring(0, 4) + "-" + month.substring(4));
            data.add(item);
        }
        return data;
    }

    // ---- helpers

    private JsonObject circle(JsonObject team) {
        JsonObject item = new JsonObject();
        item.add("team_name", team.get("teamname"));
        item.add("team_desc", team.get("teamdesc"));
        item.add("pic_name", team.get("headphoto"));
        item.addProperty("circleurl", server.url() + "circle?rid=" + team.get("rid").getAsString());
        item.addProperty("team_atmosphere", atmosphere(team));
        return item;
    }

    /** A circle's liveliness: its members and the questions patients asked it. */
    private int atmosphere(JsonObject team) {
        String rid = team.get("rid").getAsString();
        return team.getAsJsonArray("members").size()
                + store.table(TeamHandlers.ADVISORIES).where(a -> rid.equals(a.get("teamid").getAsString())).size();
    }

    private List<JsonObject> byAtmosphere(List<JsonObject> teams) {
        List<JsonObject> sorted = new ArrayList<>(teams);
        // the busiest first; of two as busy, the newer
        sorted.sort((a, b) -> atmosphere(b) != atmosphere(a) ? atmosphere(b) - atmosphere(a)
                : Long.compare(Long.parseLong(b.get("rid").getAsString()), Long.parseLong(a.get("rid").getAsString())));
        return sorted;
    }

    /** The month (yyyyMM) the patient paid the order in; an order without a time is of this month. */
    private static String monthOf(JsonObject service) {
        if (service.has("ordertime")) {
            String time = service.get("ordertime").getAsString();
            return time.substring(0, 4) + time.substring(5, 7);
        }
        return new SimpleDateFormat("yyyyMM").format(new Date());
    }
}
