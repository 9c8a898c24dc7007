// Stands in for the on-demand video endpoints of the API server (app/v1/video): one video with its parts, share
// info, the Q&A of a video, the order of a paid video, the search of lectures and videos, the video labels (hot
// labels, a doctor's subscribed labels), and the watch record (app/v1/cqUser savevideowatch, and its list
// listvideowatch). Videos, series and labels are published by the editors (test hooks addVideo, addSeries, addLabel).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;
import localserver.im.ImServer;

public class VideoHandlers implements ApiArea {

    /**
     * Videos {videoid, videoname, info, categoryId, seriesId ("" when single), price, doctorid (user id), watchnum,
     * urls: [VideoItem {title, duration, streamUrl}], coverimgurl, fantastic: [userid], buyers: [userid],
     * watches: {userid: seconds}, watchtimes: {userid: millis of the last save}, createtime}.
     */
    public static final String VIDEOS = "videos";
    /** Series {rowId, name, info, categoryId, coverImgUrl}. */
    public static final String SERIES = "video_series";
    /** Labels {labelid, labelname, hot ("1": shown as a hot search label)}. */
    public static final String LABELS = "video_labels";
    /** A doctor's subscribed labels, keyed by user id {labels: [labelid], in the doctor's order}. */
    public static final String SUBSCRIPTIONS = "label_subscriptions";

    /** How long a bought video may be watched. */
    private static final int VALID_DAYS = 365;

    private Store store;
    private ImServer im;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        im = server.im();
        server.route("app/v1/video", "getonevideo", this::oneVideo);
        server.route("app/v1/video", "getsharevideoinfo", this::shareInfo);
        server.route("app/v1/video", "getvideomessage", call -> LectureHandlers.questions(store, call));
        server.route("app/v1/video", "savemessage", this::saveQuestion);
        server.route("app/v1/video", "saveanswer", call -> LectureHandlers.saveAnswer(store, im, call));
        server.route("app/v1/video", "preparesignupvideo", this::prepareSignUp);
        server.route("app/v1/video", "preparesignupvideo_v1_1", this::prepareSignUp);
        server.route("app/v1/cqUser", "savevideowatch", this::saveWatch);
        server.route("app/v1/video", "searchlivevideo", this::search);
        server.route("app/v1/video", "gethotlabels", call -> labels(call, true));
        server.route("app/v1/video", "getlabels", call -> labels(call, false));
        server.route("app/v1/video", "subscriptionvideo", this::subscribedLabels);
        server.route("app/v1/video", "savesubscription", this::saveSubscription);
        server.route("app/v1/cqUser", "listvideowatch", this::watchList);
    }

    // ---- endpoints

    /**
     * {appid, videoid} -> VideoDetailEntity for the caller (ispay "1": a paid video not bought, watched as a
     * trial; watchTime: the seconds the caller last reached); each fetch counts one play.
     */
    private Object oneVideo(ApiCall call) {
        Account me = call.account();
        JsonObject video = video(store, call.require("videoid"));
        video.addProperty("watchnum", video.get("watchnum").getAsInt() + 1);
        JsonObject d = new JsonObject();
        d.add("videoid", video.get("videoid"));
        d.add("videoname", video.get("videoname"));
        d.add("info", video.get("info"));
        d.add("watchnum", new com.google.gson.JsonPrimitive(video.get("watchnum").getAsString()));
        JsonArray urls = video.getAsJsonArray("urls");
        d.add("urls", urls);
        d.addProperty("hasUrls", urls.size() > 1 ? "1" : "0");
        d.add("videourl", urls.get(0).getAsJsonObject().get("streamUrl"));
        d.addProperty("videotime", videotime(video));
        d.add("coverimgurl", video.get("coverimgurl"));
        d.addProperty("fantastic", String.valueOf(video.getAsJsonArray("fantastic").size()));
        d.addProperty("isFantastic", LectureHandlers.contains(video.getAsJsonArray("fantastic"), me.userid) ? "1" : "0");
        d.add("price", video.get("price"));
        d.addProperty("pricename", LectureHandlers.isFree(video) ? "免费" : "¥" + video.get("price").getAsString());
        d.addProperty("ispay", isPaid(store, video, me) ? "0" : "1");
        d.addProperty("duration", VALID_DAYS + "天");
        JsonObject buy = video.has("bought") ? video.getAsJsonObject("bought") : new JsonObject();
        if (buy.has(me.userid)) {
            d.add("endTime", buy.get(me.userid));
        }
        JsonObject watches = video.getAsJsonObject("watches");
        d.addProperty("watchTime", watches.has(me.userid) ? watches.get(me.userid).getAsLong() : 0);
        d.addProperty("total", String.valueOf(store.table(LectureHandlers.FAQS).where(
                q -> q.get("srcid").getAsString().equals(video.get("videoid").getAsString())).size()));
        Account doctor = store.accountByUserid(video.get("doctorid").getAsString());
        d.addProperty("doctorid", doctor == null ? "" : doctor.userid);
        d.addProperty("doctoruserid", doctor == null ? "" : doctor.userid);
        d.addProperty("doctorname", doctor == null ? "" : doctor.get("name", ""));
        d.addProperty("doctortitle", doctor == null ? "" : doctor.get("titlename", ""));
        d.addProperty("hospitalname", doctor == null ? "" : doctor.get("hospname", ""));
        d.addProperty("photo", doctor == null ? "" : doctor.get("headphoto", ""));
        return d;
    }

    /** {appid, videoid} -> VideoShareEntity {title, content, url, photo} */
    private Object shareInfo(ApiCall call) {
        JsonObject video = video(store, call.require("videoid"));
        JsonObject share = new JsonObject();
        share.add("title", video.get("videoname"));
        share.add("content", video.get("info"));
        share.addProperty("url", "norrivia://video?videoid=" + video.get("videoid").getAsString());
        share.add("photo", video.get("coverimgurl"));
        return share;
    }

    /** CreateFaq {srcid, content, pics} -> SaveMessage {total: the questions of the video now}. */
    private Object saveQuestion(ApiCall call) {
        JsonObject q = LectureHandlers.saveQuestion(store, im, call);
        JsonObject saved = new JsonObject();
        saved.addProperty("total", String.valueOf(store.table(LectureHandlers.FAQS).where(
                f -> f.get("srcid").getAsString().equals(q.get("srcid").getAsString())).size()));
        return saved;
    }

    /** {videoid} -> VideoOrderInfo {orderid}: the caller's unpaid order of a paid video (made once). */
    private Object prepareSignUp(ApiCall call) {
        Account me = call.account();
        JsonObject video = video(store, call.require("videoid"));
        if (isPaid(store, video, me)) {
            throw new ApiException("10034", "您已购买该课程");
        }
        JsonObject order = LectureHandlers.order(store, me, "2", video.get("videoid").getAsString(),
                video.get("videoname").getAsString(), video.get("price").getAsString());
        JsonObject info = new JsonObject();
        info.add("orderid", order.get("rid"));
        return info;
    }

    /** VideoStatistic {videoid, watchsecond, spacing} -> {}: how far the caller has watched. */
    private Object saveWatch(ApiCall call) {
        Account me = call.account();
        JsonObject video = video(store, call.require("videoid"));
        video.getAsJsonObject("watches").addProperty(me.userid, Integer.parseInt(call.require("watchsecond")));
        if (!video.has("watchtimes")) {
            video.add("watchtimes", new JsonObject());
        }
        video.getAsJsonObject("watchtimes").addProperty(me.userid, System.currentTimeMillis());
        return new JsonObject();
    }

    /** {searchtxt} -> LiveSearchResultEntity {livelist, videolist}: the lectures and videos whose title holds it. */
    private Object search(ApiCall call) {
        Account me = call.account();
        String text = call.require("searchtxt");
        JsonArray lives = new JsonArray();
        for (JsonObject live : store.table(LectureHandlers.LIVES).all()) {
            if (!LectureHandlers.UNPUBLISHED.equals(LiveHandlers.str(live, "status")) && LiveHandlers.str(live, "livetitle").contains(text)) {
                JsonObject l = doctorOf(live.get("hostid").getAsString());
                l.add("liveid", live.get("liveid"));
                l.add("name", live.get("livetitle"));
                l.addProperty("issignup", LectureHandlers.contains(live.getAsJsonArray("signups"), me.userid) ? "1" : "0");
                l.add("status", live.get("status"));
                l.add("starttime", live.get("starttime"));
                l.add("endtime", live.get("endtime"));
                l.add("coverimgurl", live.get("coverimg"));
                lives.add(l);
            }
        }
        JsonArray videos = new JsonArray();
        for (JsonObject video : store.table(VIDEOS).all()) {
            if (LiveHandlers.str(video, "videoname").contains(text)) {
                JsonObject v = doctorOf(video.get("doctorid").getAsString());
                v.add("videoid", video.get("videoid"));
                v.add("name", video.get("videoname"));
                v.addProperty("videotime", videotime(video));
                v.addProperty("watchnum", video.get("watchnum").getAsString());
                v.add("coverimgurl", video.get("coverimgurl"));
                videos.add(v);
            }
        }
        JsonObject result = new JsonObject();
        result.add("livelist", lives);
        result.add("videolist", videos);
        return result;
    }

    /** The length of all the video's parts, in milliseconds (text). */
    private static String videotime(JsonObject video) {
        long total = 0;
        for (JsonElement part : video.getAsJsonArray("urls")) {
            total += Long.parseLong(part.getAsJsonObject().get("duration").getAsString());
        }
        return String.valueOf(total * 1000);
    }

    /** {doctorname, doctortitle, hospital, dept} of a doctor (user id) for a search result. */
    private JsonObject doctorOf(String userid) {
        Account doctor = store.accountByUserid(userid);
        JsonObject d = new JsonObject();
        d.addProperty("doctorname", doctor == null ? "" : doctor.get("name", ""));
        d.addProperty("doctortitle", doctor == null ? "" : doctor.get("titlename", ""));
        d.addProperty("hospital", doctor == null ? "" : doctor.get("hospname", ""));
        d.addProperty("dept", doctor == null ? "" : doctor.get("departname", ""));
        return d;
    }

    /** -> [ChooseableLecturesEntity {labelid, labelname, issubscribe}]: the hot labels, or all. */
    private Object labels(ApiCall call, boolean hotOnly) {
        JsonArray mine = subscriptionOf(call.account());
        JsonArray list = new JsonArray();
        for (JsonObject label : store.table(LABELS).all()) {
            if (!hotOnly || "1".equals(label.get("hot").getAsString())) {
                JsonObject l = new JsonObject();
                l.add("labelid", label.get("labelid"));
                l.add("labelname", label.get("labelname"));
                l.addProperty("issubscribe", mine.contains(label.get("labelid")) ? "1" : "0");
                list.add(l);
            }
        }
        return list;
    }

    /**
     * {pageno (from 0), pagesize} -> [CourseRecordEntity {videoid, videosId (its series), videoname, watchsecond,
     * modifytime}]: the videos the caller watched, last watched first.
     */
    private Object watchList(ApiCall call) {
        Account me = call.account();
        java.util.List<JsonObject> watched = store.table(VIDEOS).where(v -> v.has("watchtimes")
                && v.getAsJsonObject("watchtimes").has(me.userid));
        watched.sort((a, b) -> Long.compare(b.getAsJsonObject("watchtimes").get(me.userid).getAsLong(),
                a.getAsJsonObject("watchtimes").get(me.userid).getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject video : ApiCall.page(watched, DoctorHandlers.intParam(call, "pageno", 0),
                DoctorHandlers.intParam(call, "pagesize", 10))) {
            JsonObject item = new JsonObject();
            item.add("videoid", video.get("videoid"));
            item.add("videosId", video.get("seriesId"));
            item.add("videoname", video.get("videoname"));
            item.add("watchsecond", video.getAsJsonObject("watches").get(me.userid));
            item.add("modifytime", video.getAsJsonObject("watchtimes").get(me.userid));
            list.add(item);
        }
        return list;
    }

    /** -> [Label {labelId, labelName}]: the caller's subscribed labels, in the caller's order. */
    private Object subscribedLabels(ApiCall call) {
        JsonArray list = new JsonArray();
        for (JsonElement id : subscriptionOf(call.account())) {
            JsonObject label = store.table(LABELS).get(id.getAsString());
            JsonObject l = new JsonObject();
            l.addProperty("labelId", Integer.parseInt(id.getAsString()));
            l.add("labelName", label.get("labelname"));
            list.add(l);
        }
        return list;
    }

    /** {labels: [labelid]} -> {}: the caller's subscribed labels from now on, in that order. */
    private Object saveSubscription(ApiCall call) {
        Account me = call.account();
        JsonObject row = new JsonObject();
        row.add("labels", call.data().getAsJsonArray("labels"));
        store.table(SUBSCRIPTIONS).put(me.userid, row);
        return new JsonObject();
    }

    private JsonArray subscriptionOf(Account me) {
        JsonObject row = store.table(SUBSCRIPTIONS).get(me.userid);
        return row == null ? new JsonArray() : row.getAsJsonArray("labels");
    }

    /** The doctor has bought the video (a paid order): from now on, for VALID_DAYS. */
    static void bought(JsonObject video, String userid) {
        video.getAsJsonArray("buyers").add(userid);
        if (!video.has("bought")) {
            video.add("bought", new JsonObject());
        }
        video.getAsJsonObject("bought").addProperty(userid, new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() + VALID_DAYS * 86400000L)));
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

    /** What the editors do: publishes a video label, hot or not (hot labels show on the lecture search). Returns labelid. */
    public String addLabel(String name, boolean hot) {
        synchronized (store) {
            String id = store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("labelid", id);
            row.addProperty("labelname", name);
            row.addProperty("hot", hot ? "1" : "0");
            store.table(LABELS).put(id, row);
            return id;
        }
    }

    /** The doctor's subscribed label ids, in the doctor's order (a copy). */
    public JsonArray subscriptions(String userid) {
        synchronized (store) {
            JsonObject row = store.table(SUBSCRIPTIONS).get(userid);
            return row == null ? new JsonArray() : row.getAsJsonArray("labels").deepCopy();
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

    static boolean isPaid(Store store, JsonObject video, Account me) {
        return isPaid(video, me) || (me != null && LectureHandlers.hasPaidOrder(store, me.userid, video.get("videoid").getAsString()));
    }

    /** The video as a course card (LiveVideoDetail). */
    static JsonObject courseOf(Store store, JsonObject video, Account me) {
        JsonObject course = new JsonObject();
        course.add("rowId", video.get("videoid"));
        course.add("name", video.get("videoname"));
        course.add("info", video.get("info"));
        course.add("coverImgUrl", video.get("coverimgurl"));
        course.add("price", video.get("price"));
        course.addProperty("isPay", isPaid(store, video, me) ? "1" : "0");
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
