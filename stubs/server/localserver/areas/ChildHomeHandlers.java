// Stands in for the home-page endpoints of the API server: the published notices and banner news
// (app/v1/cqinfo listInformation) and the allied units (app/v1/cqchild getCqUnitList), which the editors publish.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiServer;
import localserver.api.Store;

public class ChildHomeHandlers implements ApiArea {

    /** Notices as NotificationEntity reads them (title, showType, contentUrl, publishTime ...). */
    public static final String NOTICES = "child_notices";
    /** Unit groups as UnitsEntity reads them: {title, unitList: [UnitEntity]}. */
    public static final String UNIT_GROUPS = "child_unit_groups";

    /** showType of banner news and of the notices of the marquee and list. */
    public static final String SHOW_BANNER = "1";
    public static final String SHOW_NOTICE = "4";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/cqinfo", "listInformation", this::listInformation);
        server.route("app/v1/cqchild", "getCqUnitList", this::unitList);
    }

    // ---- test hooks

    /** What the editors do: publishes a notice (showType SHOW_NOTICE) or banner news (SHOW_BANNER). */
    public String publish(String title, String showType, String contentUrl) {
        synchronized (store) {
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("typeId", id);
            row.addProperty("title", title);
            row.addProperty("showType", showType);
            row.addProperty("status", "1");
            row.addProperty("code", "web");
            row.addProperty("contentUrl", contentUrl);
            row.addProperty("coverImgUrl", "");
            row.addProperty("content", title);
            row.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.table(NOTICES).put(id, row);
            return id;
        }
    }

    /** Adds an allied unit to the group with this title (made when absent); appid "" opens the unit as a web page. */
    public void addUnit(String groupTitle, String name, String appid, String url) {
        synchronized (store) {
            JsonObject group = store.table(UNIT_GROUPS).get(groupTitle);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("title", groupTitle);
                group.add("unitList", new JsonArray());
                store.table(UNIT_GROUPS).put(groupTitle, group);
            }
            JsonObject unit = new JsonObject();
            unit.addProperty("unit_name", name);
            unit.addProperty("unit_icon", "");
            unit.addProperty("unit_type", "1");
            unit.addProperty("unit_index", url);
            unit.addProperty("infoUrl", url);
            unit.addProperty("sub_app_id", appid);
            group.getAsJsonArray("unitList").add(unit);
        }
    }

    // ---- endpoints

    /** {pageNo (from 0), pageSize, showType, status} -> TotalNotificationEntity {list}, newest first. */
    private Object listInformation(ApiCall call) {
        final String showType = call.param("showType");
        final String status = call.param("status");
        List<JsonObject> rows = new ArrayList<>(store.table(NOTICES).where(row ->
                (showType == null || showType.equals(row.get("showType").getAsString()))
                        && (status == null || status.equals(row.get("status").getAsString()))));
        Collections.reverse(rows);
        int pageNo = Integer.parseInt(call.require("pageNo"));
        int pageSize = Integer.parseInt(call.require("pageSize"));
        JsonArray list = new JsonArray();
        for (JsonObject row : ApiCall.page(rows, pageNo, pageSize)) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** {pageName: index (home page) or more (the unit list)} -> [UnitsEntity {title, unitList}] */
    private Object unitList(ApiCall call) {
        call.require("pageName");
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.table(UNIT_GROUPS).all()) {
            groups.add(group);
        }
        return groups;
    }
}
