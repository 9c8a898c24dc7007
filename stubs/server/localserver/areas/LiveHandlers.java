// Stands in for the course endpoints of the API server (app/v1/cqVideoLive, camelCase actions): the course
// categories of the main screen and of the allied units (queryAllCategory), the course lists by category, by
// series and by search (queryLiveAndVideo), thumbs-up of lives and videos (saveLiveFantastic, saveVideoFantastic)
// and the recommended videos (queryRecommendationVideo). Courses are the lives of LectureHandlers and the videos
// and series of VideoHandlers, which the editors publish (test hooks there); categories are published here.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class LiveHandlers implements ApiArea {

    /** Categories {categoryId, name, pic, parentId ("" at the top), appid ("" for the app's own tabs)}. */
    public static final String CATEGORIES = "course_categories";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/cqVideoLive", "queryAllCategory", this::queryAllCategory);
        server.route("app/v1/cqVideoLive", "queryLiveAndVideo", this::queryLiveAndVideo);
        server.route("app/v1/cqVideoLive", "saveLiveFantastic", this::saveLiveFantastic);
        server.route("app/v1/cqVideoLive", "saveVideoFantastic", this::saveVideoFantastic);
        server.route("app/v1/cqVideoLive", "queryRecommendationVideo", this::queryRecommendationVideo);
    }

    // ---- test hooks

    /**
     * What the editors do: publishes a course category under the parent (null at the top level) for the app's own
     * tabs (appid null) or for an allied unit's app. Returns the categoryId.
     */
    public String addCategory(String parentId, String name, String appid) {
        synchronized (store) {
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("categoryId", id);
            row.addProperty("name", name);
            row.addProperty("pic", "");
            row.addProperty("parentId", parentId == null ? "" : parentId);
            row.addProperty("appid", appid == null ? "" : appid);
            store.table(CATEGORIES).put(id, row);
            return id;
        }
    }

    /** As addCategory, unless the parent already holds a category of that name: then returns its id. */
    public String category(String parentId, String name, String appid) {
        synchronized (store) {
            for (JsonObject row : store.table(CATEGORIES).all()) {
                if (str(row, "parentId").equals(parentId == null ? "" : parentId) && str(row, "name").equals(name)
                        && str(row, "appid").equals(appid == null ? "" : appid)) {
                    return str(row, "categoryId");
                }
            }
            return addCategory(parentId, name, appid);
        }
    }

    /** What the editors do: features a live, video or series (showType "1": the banner of the course pages). */
    public void feature(String rowId) {
        synchronized (store) {
            JsonObject row = store.table(LectureHandlers.LIVES).get(rowId);
            if (row == null) {
                row = store.table(VideoHandlers.VIDEOS).get(rowId);
            }
            if (row == null) {
                row = store.table(VideoHandlers.SERIES).get(rowId);
            }
            row.addProperty("showType", "1");
        }
    }

    // ---- categories

    /** {appid?} -> [LiveVideoCategory {categoryId, name, pic, children: [...]}], the top level of the app or unit. */
    private Object queryAllCategory(ApiCall call) {
        String appid = call.param("appid");
        return children("", appid == null ? "" : appid);
    }

    private JsonArray children(String parentId, String appid) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table(CATEGORIES).all()) {
            if (parentId.equals(row.get("parentId").getAsString()) && appid.equals(row.get("appid").getAsString())) {
                JsonObject category = new JsonObject();
                category.add("categoryId", row.get("categoryId"));
                category.add("name", row.get("name"));
                category.add("pic", row.get("pic"));
                category.add("children", children(row.get("categoryId").getAsString(), appid));
                list.add(category);
            }
        }
        return list;
    }

    /** The category and all below it. */
    private List<String> subtree(String categoryId) {
        List<String> ids = new ArrayList<>();
        ids.add(categoryId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject row : store.table(CATEGORIES).all()) {
                if (ids.get(i).equals(row.get("parentId").getAsString())) {
                    ids.add(row.get("categoryId").getAsString());
                }
            }
        }
        return ids;
    }

    // ---- course lists

    /**
     * {categoryId, pageNo (from 0), pageSize, appid?} -> the courses of the category and those below it;
     * {videoId (a series), pageNo, pageSize} -> the series' episodes; {searchtxt} -> the courses whose name holds
     * it. Each a List<LiveVideoDetail>, newest first.
     */
    private Object queryLiveAndVideo(ApiCall call) {
        Account me = call.accountOrNull();
        List<JsonObject> found = new ArrayList<>();
        String seriesId = call.param("videoId");
        String searchtxt = call.param("searchtxt");
        if (seriesId != null) {
            for (JsonObject video : store.table(VideoHandlers.VIDEOS).all()) {
                if (seriesId.equals(str(video, "seriesId"))) {
                    found.add(VideoHandlers.courseOf(store, video, me));
                }
            }
        } else {
            List<String> categories = searchtxt == null ? subtree(call.require("categoryId")) : null;
            for (JsonObject live : store.table(LectureHandlers.LIVES).all()) {
                if (!LectureHandlers.UNPUBLISHED.equals(str(live, "status")) && matches(live, "livetitle", categories, searchtxt)) {
                    found.add(LectureHandlers.courseOf(store, live, me));
                }
            }
            for (JsonObject series : store.table(VideoHandlers.SERIES).all()) {
                if (matches(series, "name", categories, searchtxt)) {
                    found.add(VideoHandlers.courseOfSeries(store, series, me));
                }
            }
            for (JsonObject video : store.table(VideoHandlers.VIDEOS).all()) {
                if (str(video, "seriesId").isEmpty() && matches(video, "videoname", categories, searchtxt)) {
                    found.add(VideoHandlers.courseOf(store, video, me));
                }
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(Long.parseLong(b.get("rowId").getAsString()),
                Long.parseLong(a.get("rowId").getAsString())));
        JsonArray page = new JsonArray();
        if (call.param("pageNo") == null) {
            for (JsonObject course : found) {
                page.add(course);
            }
        } else {
            int pageNo = Integer.parseInt(call.param("pageNo"));
            int pageSize = Integer.parseInt(call.require("pageSize"));
            for (JsonObject course : ApiCall.page(found, pageNo, pageSize)) {
                page.add(course);
            }
        }
        return page;
    }

    private static boolean matches(JsonObject row, String nameField, List<String> categories, String searchtxt) {
        if (searchtxt != null) {
            return str(row, nameField).contains(searchtxt);
        }
        return categories.contains(str(row, "categoryId"));
    }

    // ---- thumbs-up and recommendations

    /** {liveId} -> {} ; the live counts one more thumbs-up from the caller (once per doctor). */
    private Object saveLiveFantastic(ApiCall call) {
        JsonObject live = LectureHandlers.live(store, call.require("liveId"));
        addFantastic(live, call.account().userid);
        return new JsonObject();
    }

    /** {videoId} -> {} */
    private Object saveVideoFantastic(ApiCall call) {
        JsonObject video = VideoHandlers.video(store, call.require("videoId"));
        addFantastic(video, call.account().userid);
        return new JsonObject();
    }

    private static void addFantastic(JsonObject row, String userid) {
        JsonArray fans = row.getAsJsonArray("fantastic");
        for (JsonElement fan : fans) {
            if (fan.getAsString().equals(userid)) {
                throw new ApiException("10020", "已经点过赞了");
            }
        }
        fans.add(userid);
    }

    /** {videoId, size} -> [VideoRecommendItem]: other videos of the same category. */
    private Object queryRecommendationVideo(ApiCall call) {
        JsonObject video = VideoHandlers.video(store, call.require("videoId"));
        int size = call.param("size") == null ? 10 : Integer.parseInt(call.param("size"));
        JsonArray list = new JsonArray();
        for (JsonObject other : store.table(VideoHandlers.VIDEOS).all()) {
            if (list.size() < size && other != video && str(other, "categoryId").equals(str(video, "categoryId"))) {
                list.add(VideoHandlers.recommendItem(store, other));
            }
        }
        return list;
    }

    static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
