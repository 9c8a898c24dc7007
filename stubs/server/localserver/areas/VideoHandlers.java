// Stands in for the on-demand video endpoints of the API server (app/v1/video): one video with its parts, share
// info, the Q&A of a video, the order of a paid video, and the watch record (app/v1/cqUser savevideowatch). Videos
// and series are published by the editors (test hooks addVideo, addSeries).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class VideoHandlers implements ApiArea {

    /**
     * Videos {videoid, videoname, info, categoryId, seriesId ("" when single), price, doctorid (user id), watchnum,
     * urls: [VideoItem {title, duration, streamUrl}], coverimgurl, fantastic: [userid], buyers: [userid],
     * watches: {userid: seconds}, createtime}.
     */
    public static final String VIDEOS = "videos";
    /** Series {rowId, name, info, categoryId, coverImgUrl}. */
    public static final String SERIES = "video_series";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
    }

    // ---- test hooks

    /** What the editors do: publishes a video of the doctor (user id) in a category or a series. Returns videoid. */
    public String addVideo(String categoryId, String seriesId, String name, String doctorid, String price) {
        synchronized (store) {
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("videoid", id);
            row.addProperty("videoname", name);
            row.addProperty("info", name);
            row.addProperty("categoryId", categoryId == null ? "" : categoryId);
            row.addProperty("seriesId", seriesId == null ? "" : seriesId);
            row.addProperty("price", price);
            row.addProperty("doctorid", doctorid);
            row.addProperty("watchnum", 0);
            JsonArray urls = new JsonArray();
            JsonObject part = new JsonObject();
            part.addProperty("title", name);
            part.addProperty("duration", "600");
            part.addProperty("streamUrl", "http://127.0.0.1:1/video/" + id + ".mp4");
            urls.add(part);
            row.add("urls", urls);
            row.addProperty("coverimgurl", "");
            row.add("fantastic", new JsonArray());
            row.add("buyers", new JsonArray());
            row.add("watches", new JsonObject());
            row.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
            store.table(VIDEOS).put(id, row);
            return id;
        }
    }

    /** What the editors do: publishes a video series in a category. Returns its rowId. */
    public String addSeries(String categoryId, String name, String info) {
        synchronized (store) {
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("rowId", id);
            row.addProperty("name", name);
            row.addProperty("info", info);
            row.addProperty("categoryId", categoryId == null ? "" : categoryId);
            row.addProperty("coverImgUrl", "");
            store.table(SERIES).put(id, row);
            return id;
        }
    }

    /** The video's row as the server holds it (a copy). */
    public JsonObject videoRow(String videoid) {
        synchronized (store) {
            return video(store, videoid).deepCopy();
        }
    }

    // ---- helpers for the other course areas

    static JsonObject video(Store store, String videoid) {
        JsonObject video = videoid == null ? null : store.table(VIDEOS).get(videoid);
        if (video == null) {
            throw new ApiException("10031", "视频不存在");
        }
        return video;
    }

    static boolean isPaid(JsonObject video, Account me) {
        return LectureHandlers.isFree(video) || (me != null && LectureHandlers.contains(video.getAsJsonArray("buyers"), me.userid));
    }

    /** The video as a course card (LiveVideoDetail). */
    static JsonObject courseOf(Store store, JsonObject video, Account me) {
        JsonObject course = new JsonObject();
        course.add("rowId", video.get("videoid"));
        course.add("name", video.get("videoname"));
        course.add("info", video.get("info"));
        course.add("coverImgUrl", video.get("coverimgurl"));
        course.add("price", video.get("price"));
        course.addProperty("isPay", isPaid(video, me) ? "1" : "0");
        course.addProperty("type", "2");
        course.addProperty("videoType", "1");
        course.addProperty("showType", LiveHandlers.str(video, "showType"));
        course.addProperty("status", "");
        course.add("startTime", video.get("createtime"));
        course.addProperty("watchNum", video.get("watchnum").getAsString());
        Account doctor = store.accountByUserid(video.get("doctorid").getAsString());
        course.addProperty("doctorName", doctor == null ? "" : doctor.get("name", ""));
        course.addProperty("titleName", doctor == null ? "" : doctor.get("titlename", ""));
        course.addProperty("hospitalName", doctor == null ? "" : doctor.get("hospname", ""));
        return course;
    }

    /** A series as a course card: videoType 2, itemCount its episodes. */
    static JsonObject courseOfSeries(Store store, JsonObject series, Account me) {
        int count = 0;
        for (JsonObject video : store.table(VIDEOS).all()) {
            if (series.get("rowId").getAsString().equals(LiveHandlers.str(video, "seriesId"))) {
                count++;
            }
        }
        JsonObject course = new JsonObject();
        course.add("rowId", series.get("rowId"));
        course.add("name", series.get("name"));
        course.add("info", series.get("info"));
        course.add("coverImgUrl", series.get("coverImgUrl"));
        course.addProperty("price", "0");
        course.addProperty("isPay", "1");
        course.addProperty("type", "2");
        course.addProperty("videoType", "2");
        course.addProperty("showType", LiveHandlers.str(series, "showType"));
        course.addProperty("itemCount", String.valueOf(count));
        return course;
    }

    /** VideoRecommendItem of a video. */
    static JsonObject recommendItem(Store store, JsonObject video) {
        JsonObject item = new JsonObject();
        item.add("videoid", video.get("videoid"));
        item.add("videoname", video.get("videoname"));
        item.add("coverImgurl", video.get("coverimgurl"));
        item.addProperty("price", Double.parseDouble(video.get("price").getAsString()));
        item.add("watchnum", video.get("watchnum"));
        item.add("createtime", video.get("createtime"));
        Account doctor = store.accountByUserid(video.get("doctorid").getAsString());
        item.addProperty("doctorname", doctor == null ? "" : doctor.get("name", ""));
        item.addProperty("doctortitle", doctor == null ? "" : doctor.get("titlename", ""));
        item.addProperty("hospitalname", doctor == null ? "" : doctor.get("hospname", ""));
        return item;
    }
}
