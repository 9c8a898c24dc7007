// Stands in for the doctor's timetable endpoints of the API server (app/v1/cqpersonal date, day): the days with
// lectures and the lectures of a day, from the published lives of LectureHandlers that the doctor hosts or has
// signed up for.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiServer;
import localserver.api.Store;

public class CurriculumHandlers implements ApiArea {

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/cqpersonal", "date", this::dates);
        server.route("app/v1/cqpersonal", "day", this::day);
    }

    /** (no fields) -> List<String yyyy-MM-dd>: the days of the doctor's lectures, earliest first. */
    private Object dates(ApiCall call) {
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject live : lectures(call.account())) {
            days.add(format("yyyy-MM-dd", live.get("starttime")));
        }
        JsonArray data = new JsonArray();
        days.forEach(data::add);
        return data;
    }

    /**
     * {date: yyyy-MM-dd} -> List<CurriculumDetailEntity {date, list: {morning, afternoon: [CurriculumItemBean {name,
     * startTime, endTime, isPay: 1 a paid lecture the doctor paid for}]}}>, one entry.
     */
    private Object day(ApiCall call) {
        Account me = call.account();
        String date = call.require("date");
        JsonArray morning = new JsonArray();
        JsonArray afternoon = new JsonArray();
        for (JsonObject live : lectures(me)) {
            if (!date.equals(format("yyyy-MM-dd", live.get("starttime")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("name", live.get("livetitle"));
            item.addProperty("startTime", format("HH:mm", live.get("starttime")));
            item.addProperty("endTime", format("HH:mm", live.get("endtime")));
            item.addProperty("isPay", !LectureHandlers.isFree(live) && LectureHandlers.isPaid(store, live, me) ? 1 : 0);
            (Integer.parseInt(format("HH", live.get("starttime"))) < 12 ? morning : afternoon).add(item);
        }
        JsonObject list = new JsonObject();
        list.add("morning", morning);
        list.add("afternoon", afternoon);
        JsonObject detail = new JsonObject();
        detail.addProperty("date", date);
        detail.add("list", list);
        JsonArray data = new JsonArray();
        data.add(detail);
        return data;
    }

    /** The published lives that the doctor hosts or has signed up for, by start time. */
    private List<JsonObject> lectures(Account me) {
        List<JsonObject> lives = new ArrayList<>(store.table(LectureHandlers.LIVES).where(live ->
                !LectureHandlers.UNPUBLISHED.equals(live.get("status").getAsString())
                && (me.userid.equals(live.get("hostid").getAsString())
                || LectureHandlers.contains(live.getAsJsonArray("signups"), me.userid))));
        lives.sort((a, b) -> Long.compare(a.get("starttime").getAsLong(), b.get("starttime").getAsLong()));
        return lives;
    }

    private static String format(String pattern, JsonElement millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis.getAsLong()));
    }
}
