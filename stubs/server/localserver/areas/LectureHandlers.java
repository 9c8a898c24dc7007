// Stands in for the live-lecture endpoints of the API server (app/v1/dlive, app/v2/dlive): lecture lists, the
// detail of a live, sign-up (free) and the order of a paid live, members, the Q&A of a live, the start of a live
// by its host, share info, the lecture types and a doctor's application for a lecture (createchannel). Lives are
// published by the editors (test hook addLive); a live's IM group is "live" + liveid on the IM server.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;
import localserver.im.ImServer;

public class LectureHandlers implements ApiArea {

    /**
     * Lives {liveid, livetitle, livedesc, categoryId, appid, status, liveclass, price, starttime, endtime (ms
     * text), hostid, coverimg, gid, signups: [userid], fantastic: [userid], watchnum, teachurls: [CourseItem]}.
     */
    public static final String LIVES = "lives";

    /** Status of a live as getlivedetail answers it. */
    public static final String NOT_STARTED = "10";
    public static final String SIGN_UP = "11";
    public static final String LIVING = "3";
    public static final String PAUSED = "4";
    public static final String ENDED = "5";
    public static final String UNPUBLISHED = "6";
    public static final String REVIEW = "12";

    private Store store;
    private ImServer im;

    /** Orders of paid lives and videos {rid, orderno, ordername, totalamount, actualamout, payamount, ordertime, userid, ordertype ("1" live, "2" video), srcid, status ("0" unpaid, "1" paid)}. */
    public static final String ORDERS = "course_orders";
    /** Questions of a live or a video {qid, srcid, userid, content, imgs, createtime, ishidden, answers: [{content, userName, userid}]}. */
    public static final String FAQS = "course_faqs";
    /** Lecture types offered to a doctor who applies for a lecture (LecturesMemberEntity). */
    private static final String[][] LECTURE_TYPES = {{"1", "公开讲座"}, {"2", "课件讲座"}};

    @Override
    public void install(ApiServer server) {
        store = server.store();
        im = server.im();
        server.route("app/v2/dlive", "getlivedetail", this::liveDetail);
        server.route("app/v1/dlive", "signuplive", this::signUp);
        server.route("app/v1/dlive", "preparesignuplive", this::prepareSignUp);
        server.route("app/v1/dlive", "getlivemember", this::members);
        server.route("app/v1/dlive", "searchmerlist", this::searchMembers);
        server.route("app/v1/dlive", "startlive", this::startLive);
        server.route("app/v1/dlive", "getshareliveinfo", this::shareInfo);
        server.route("app/v1/dlive", "getlivemessage", call -> questions(store, call));
        server.route("app/v1/dlive", "savemessage", call -> {
            saveQuestion(store, im, call);
            return new JsonObject();
        });
        server.route("app/v1/dlive", "saveanswer", call -> saveAnswer(store, im, call));
        server.route("app/v1/dlive", "getliveobject", this::lectureTypes);
        server.route("app/v1/dlive", "createchannel", this::applyForLecture);
        server.route("app/v1/dlive", "getlivelist", this::bookedLives);
    }

    // ---- test hooks

    /**
     * What the editors do: publishes a live of the host doctor (a user id) in a course category, starting in
     * startInMinutes (negative: already begun), with a price ("0" free) and a status (SIGN_UP, LIVING ...).
     * liveclass 1 is a plain live, 2 one with courseware. Returns the liveid.
     */
    public String addLive(String categoryId, String title, String hostid, String status, String price,
                          int startInMinutes, int liveclass) {
        synchronized (store) {
            String id = store.nextId();
            long start = System.currentTimeMillis() + startInMinutes * 60000L;
            JsonObject row = new JsonObject();
            row.addProperty("liveid", id);
            row.addProperty("livetitle", title);
            row.addProperty("livedesc", title);
            row.addProperty("categoryId", categoryId == null ? "" : categoryId);
            row.addProperty("status", status);
            row.addProperty("liveclass", liveclass);
            row.addProperty("price", price);
            row.addProperty("starttime", String.valueOf(start));
            row.addProperty("endtime", String.valueOf(start + 3600000L));
            row.addProperty("hostid", hostid);
            row.addProperty("coverimg", "");
            row.addProperty("gid", "live" + id);
            row.add("signups", new JsonArray());
            row.add("fantastic", new JsonArray());
            row.addProperty("watchnum", 0);
            row.add("teachurls", new JsonArray());
            store.table(LIVES).put(id, row);
            im.addGroupMember("live" + id, hostid);
            return id;
        }
    }

    /** The live's row as the server holds it (a copy). */
    public JsonObject liveRow(String liveid) {
        synchronized (store) {
            return live(store, liveid).deepCopy();
        }
    }

    /** Another doctor signs up for the live on their app. */
    public void signUp(String liveid, String userid) {
        synchronized (store) {
            JsonObject live = live(store, liveid);
            live.getAsJsonArray("signups").add(userid);
            im.addGroupMember(live.get("gid").getAsString(), userid);
        }
    }

    /** What the organisers do: lets the doctor turn the courseware pages of the live (role 4). */
    public void addOperator(String liveid, String userid) {
        synchronized (store) {
            JsonObject live = live(store, liveid);
            if (!live.has("operators")) {
                live.add("operators", new JsonArray());
            }
            live.getAsJsonArray("operators").add(userid);
        }
    }

    /** What the organisers do: adds the courseware of a live (liveclass 2): chapters of page images. */
    public void addCourseware(String liveid, String chapter, String... pageUrls) {
        synchronized (store) {
            JsonObject item = new JsonObject();
            item.addProperty("title", chapter);
            JsonArray urls = new JsonArray();
            for (String url : pageUrls) {
                urls.add(url);
            }
            item.add("url", urls);
            live(store, liveid).getAsJsonArray("teachurls").add(item);
        }
    }

    /** The order of the doctor for the live or video (srcid), or null. */
    public JsonObject orderOf(String userid, String srcid) {
        synchronized (store) {
            for (JsonObject order : store.table(ORDERS).all()) {
                if (order.get("userid").getAsString().equals(userid) && order.get("srcid").getAsString().equals(srcid)) {
                    return order.deepCopy();
                }
            }
            return null;
        }
    }

    /** The questions kept for a live or video, oldest first (copies). */
    public java.util.List<JsonObject> questionsOf(String srcid) {
        synchronized (store) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject q : store.table(FAQS).all()) {
                if (q.get("srcid").getAsString().equals(srcid)) {
                    list.add(q.deepCopy());
                }
            }
            return list;
        }
    }

    /** Another doctor's question on a live or video (as their app posts it). Returns the qid. */
    public String ask(String srcid, String userid, String content) {
        synchronized (store) {
            return addQuestion(store, srcid, userid, content, new JsonArray());
        }
    }

    // ---- app/v2/dlive getlivedetail

    /** {liveid} -> LiveDetailEntity for the caller (role, ispay: "1" while a paid live is not paid). */
    private Object liveDetail(ApiCall call) {
        Account me = call.account();
        JsonObject live = live(store, call.require("liveid"));
        return detailOf(live, me);
    }

    private JsonObject detailOf(JsonObject live, Account me) {
        JsonObject d = new JsonObject();
        String id = live.get("liveid").getAsString();
        d.addProperty("liveid", id);
        d.add("livetitle", live.get("livetitle"));
        d.add("livedesc", live.get("livedesc"));
        d.add("status", live.get("status"));
        d.addProperty("statusname", statusName(live.get("status").getAsString()));
        d.add("liveclass", live.get("liveclass"));
        d.add("starttime", live.get("starttime"));
        d.add("endtime", live.get("endtime"));
        d.addProperty("timestr", new SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(
                Long.parseLong(live.get("starttime").getAsString()))));
        d.add("coverimg", live.get("coverimg"));
        d.add("gid", live.get("gid"));
        d.addProperty("channelid", id);
        d.addProperty("willnum", String.valueOf(live.getAsJsonArray("signups").size()));
        d.addProperty("price", live.get("price").getAsString());
        d.addProperty("pricename", isFree(live) ? "免费" : "¥" + live.get("price").getAsString());
        d.addProperty("ispay", !isPaid(store, live, me) ? "1" : "0");
        d.addProperty("isFantastic", contains(live.getAsJsonArray("fantastic"), me.userid) ? "1" : "0");
        d.addProperty("role", roleOf(live, me));
        String play = "rtmp://127.0.0.1:1/live/" + id;
        d.addProperty("rtmpplayurl", play);
        JsonArray clarities = new JsonArray();
        JsonObject clarity = new JsonObject();
        clarity.addProperty("name", "标清");
        clarity.addProperty("streamUrl", play);
        clarity.addProperty("defaultCode", 1);
        clarities.add(clarity);
        d.add("rtmpplayurls", clarities);
        if (roleOf(live, me) == 1) {
            d.addProperty("rtmppushurl", "rtmp://127.0.0.1:1/push/" + id);
        }
        JsonObject config = new JsonObject();
        config.addProperty("camera", 1);
        config.addProperty("orientation", 1);
        config.addProperty("videoWidth", 640);
        config.addProperty("videoHeight", 360);
        config.addProperty("fps", 15);
        config.addProperty("videoBitrate", 600);
        config.addProperty("audioBitrate", 64);
        config.addProperty("viewWidth", 320);
        config.addProperty("viewHeight", 180);
        d.add("imgconfig", config);
        JsonArray teachurl = new JsonArray();
        for (JsonElement chapter : live.getAsJsonArray("teachurls")) {
            teachurl.addAll(chapter.getAsJsonObject().getAsJsonArray("url"));
        }
        d.add("teachurl", teachurl);
        d.add("teachurls", live.getAsJsonArray("teachurls"));
        Account host = store.accountByUserid(live.get("hostid").getAsString());
        d.addProperty("userid", host == null ? "" : host.userid);
        d.addProperty("doctorid", host == null ? "" : host.userid);
        d.addProperty("doctorname", host == null ? "" : host.get("name", ""));
        d.addProperty("doctortitle", host == null ? "" : host.get("titlename", ""));
        d.addProperty("hospital", host == null ? "" : host.get("hospname", ""));
        d.addProperty("dept", host == null ? "" : host.get("departname", ""));
        d.addProperty("photo", host == null ? "" : host.get("headphoto", ""));
        if (live.has("adtitle")) {
            d.add("adtitle", live.get("adtitle"));
            d.add("adurl", live.get("adurl"));
        }
        return d;
    }

    private static String statusName(String status) {
        switch (status) {
            case NOT_STARTED:
                return "未开始";
            case SIGN_UP:
                return "报名中";
            case LIVING:
                return "直播中";
            case PAUSED:
                return "暂停中";
            case ENDED:
                return "已结束";
            case REVIEW:
                return "回放";
            default:
                return "未发布";
        }
    }

    /** 1 host, 4 courseware operator, 0 signed up, -1 not signed up. */
    private int roleOf(JsonObject live, Account me) {
        if (live.get("hostid").getAsString().equals(me.userid)) {
            return 1;
        }
        if (live.has("operators") && contains(live.getAsJsonArray("operators"), me.userid)) {
            return 4;
        }
        return contains(live.getAsJsonArray("signups"), me.userid)
                || hasPaidOrder(store, me.userid, live.get("liveid").getAsString()) ? 0 : -1;
    }

    // ---- sign-up and orders

    /** {liveid} -> Live; a paid live needs its order paid first; a second sign-up: "您已经报名成功". */
    private Object signUp(ApiCall call) {
        Account me = call.account();
        JsonObject live = live(store, call.require("liveid"));
        JsonArray signups = live.getAsJsonArray("signups");
        if (contains(signups, me.userid)) {
            throw new ApiException("10032", "您已经报名成功");
        }
        if (!isPaid(store, live, me)) {
            throw new ApiException("10033", "请先付费报名");
        }
        signups.add(me.userid);
        im.addGroupMember(live.get("gid").getAsString(), me.userid);
        return liveOf(live, me);
    }

    /** {type, pagesize, pagenum (from 0)} -> [LiveEntity (type "1": a lecture)]: the lectures the caller signed up for. */
    private Object bookedLives(ApiCall call) {
        Account me = call.account();
        JsonArray list = new JsonArray();
        for (JsonObject live : ApiCall.page(store.table(LIVES).where(l -> contains(l.getAsJsonArray("signups"), me.userid)),
                Integer.parseInt(call.require("pagenum")), Integer.parseInt(call.require("pagesize")))) {
            JsonObject l = liveOf(live, me);
            l.addProperty("type", "1");
            list.add(l);
        }
        return list;
    }

    /** Live (the list entity) of a live. */
    private JsonObject liveOf(JsonObject live, Account me) {
        JsonObject l = new JsonObject();
        l.addProperty("liveid", Long.parseLong(live.get("liveid").getAsString()));
        l.add("livetitle", live.get("livetitle"));
        l.add("coverimg", live.get("coverimg"));
        l.addProperty("starttime", Long.parseLong(live.get("starttime").getAsString()));
        l.add("endtime", live.get("endtime"));
        l.addProperty("status", Integer.parseInt(live.get("status").getAsString()));
        l.addProperty("statusname", statusName(live.get("status").getAsString()));
        l.addProperty("willnum", live.getAsJsonArray("signups").size());
        l.add("price", live.get("price"));
        l.addProperty("pricename", isFree(live) ? "免费" : "¥" + live.get("price").getAsString());
        l.addProperty("ispay", isFree(live) ? 0 : 1);
        boolean signed = me != null && contains(live.getAsJsonArray("signups"), me.userid);
        l.addProperty("signupstatus", signed ? 1 : 0);
        l.addProperty("signupstatusname", signed ? "已报名" : "报名");
        l.add("liveclass", live.get("liveclass"));
        Account host = store.accountByUserid(live.get("hostid").getAsString());
        l.addProperty("doctorname", host == null ? "" : host.get("name", ""));
        l.addProperty("doctortitle", host == null ? "" : host.get("titlename", ""));
        l.addProperty("hospital", host == null ? "" : host.get("hospname", ""));
        l.addProperty("photo", host == null ? "" : host.get("headphoto", ""));
        return l;
    }

    /** {liveid} -> LiveOrderInfo {orderid}: the caller's unpaid order of a paid live (made once). */
    private Object prepareSignUp(ApiCall call) {
        Account me = call.account();
        JsonObject live = live(store, call.require("liveid"));
        if (isPaid(store, live, me)) {
            throw new ApiException("10034", "您已购买该课程");
        }
        JsonObject order = order(store, me, "1", live.get("liveid").getAsString(), live.get("livetitle").getAsString(),
                live.get("price").getAsString());
        JsonObject info = new JsonObject();
        info.add("orderid", order.get("rid"));
        return info;
    }

    /** The doctor's order of the live or video, made unpaid when absent. */
    static JsonObject order(Store store, Account me, String ordertype, String srcid, String name, String price) {
        for (JsonObject order : store.table(ORDERS).all()) {
            if (order.get("userid").getAsString().equals(me.userid) && order.get("srcid").getAsString().equals(srcid)) {
                return order;
            }
        }
        String rid = store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("rid", rid);
        order.addProperty("orderno", "K" + rid);
        order.addProperty("ordername", name);
        order.addProperty("totalamount", price);
        order.addProperty("actualamout", price);
        order.addProperty("payamount", price);
        order.addProperty("ordertime", PatientHandlers.now());
        order.addProperty("userid", me.userid);
        order.addProperty("ordertype", ordertype);
        order.addProperty("srcid", srcid);
        order.addProperty("status", "0");
        store.table(ORDERS).put(rid, order);
        return order;
    }

    static boolean hasPaidOrder(Store store, String userid, String srcid) {
        for (JsonObject order : store.table(ORDERS).all()) {
            if (order.get("userid").getAsString().equals(userid) && order.get("srcid").getAsString().equals(srcid)
                    && "1".equals(order.get("status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- members

    /** {liveid, pagesize, pagenum (from 0)} -> LiveMemberEntity {malist: the host and operators, melist: a page of the signed-up}. */
    private Object members(ApiCall call) {
        call.account();
        JsonObject live = live(store, call.require("liveid"));
        int size = Integer.parseInt(call.require("pagesize"));
        int num = Integer.parseInt(call.require("pagenum"));
        return membersOf(live, null, num * size, size);
    }

    /** {liveid, msg} -> LiveMemberEntity of those whose name holds msg. */
    private Object searchMembers(ApiCall call) {
        call.account();
        JsonObject live = live(store, call.require("liveid"));
        return membersOf(live, call.param("msg") == null ? "" : call.param("msg"), 0, Integer.MAX_VALUE);
    }

    private JsonObject membersOf(JsonObject live, String name, int from, int size) {
        JsonArray managers = new JsonArray();
        JsonArray members = new JsonArray();
        if (from == 0) {
            addPerson(managers, live.get("hostid").getAsString(), "1", name);
            if (live.has("operators")) {
                for (JsonElement op : live.getAsJsonArray("operators")) {
                    addPerson(managers, op.getAsString(), "4", name);
                }
            }
        }
        JsonArray signups = live.getAsJsonArray("signups");
        for (int i = from; i < signups.size() && i < from + (long) size; i++) {
            addPerson(members, signups.get(i).getAsString(), "0", name);
        }
        JsonObject entity = new JsonObject();
        entity.add("malist", managers);
        entity.add("melist", members);
        return entity;
    }

    private void addPerson(JsonArray list, String userid, String role, String name) {
        Account a = store.accountByUserid(userid);
        if (a == null || (name != null && !a.get("name", "").contains(name))) {
            return;
        }
        JsonObject p = new JsonObject();
        p.addProperty("doctorname", a.get("name", ""));
        p.addProperty("doctortitle", a.get("titlename", ""));
        p.addProperty("hospital", a.get("hospname", ""));
        p.addProperty("dept", a.get("departname", ""));
        p.addProperty("photo", a.get("headphoto", ""));
        p.addProperty("role", role);
        p.addProperty("doctorid", a.userid);
        p.addProperty("doctoruserid", a.userid);
        list.add(p);
    }

    // ---- start and share

    /** {liveid} -> StartLive {}: the host or an operator opens the live (status LIVING). */
    private Object startLive(ApiCall call) {
        Account me = call.account();
        JsonObject live = live(store, call.require("liveid"));
        int role = roleOf(live, me);
        if (role != 1 && role != 4) {
            throw new ApiException("10035", "您不是该讲座的主讲人");
        }
        live.addProperty("status", LIVING);
        return new JsonObject();
    }

    /** {liveid} -> LiveShareEntity {title, content, url, photo}. */
    private Object shareInfo(ApiCall call) {
        JsonObject live = live(store, call.require("liveid"));
        JsonObject share = new JsonObject();
        share.add("title", live.get("livetitle"));
        share.add("content", live.get("livedesc"));
        share.addProperty("url", "norrivia://live?liveid=" + live.get("liveid").getAsString());
        share.add("photo", live.get("coverimg"));
        return share;
    }

    // ---- questions and answers (lives and videos)

    /** {srcid, pagesize, pagenum (from 0), userid} -> [FaqItem], newest first. */
    static Object questions(Store store, ApiCall call) {
        Account me = call.account();
        String srcid = call.require("srcid");
        int size = Integer.parseInt(call.require("pagesize"));
        int num = Integer.parseInt(call.require("pagenum"));
        java.util.List<JsonObject> all = store.table(FAQS).where(q -> q.get("srcid").getAsString().equals(srcid));
        java.util.Collections.reverse(all);
        JsonArray page = new JsonArray();
        for (JsonObject q : ApiCall.page(all, num, size)) {
            page.add(faqItem(store, q, me));
        }
        return page;
    }

    private static JsonObject faqItem(Store store, JsonObject q, Account me) {
        JsonObject item = new JsonObject();
        item.add("qid", q.get("qid"));
        item.add("userid", q.get("userid"));
        Account asker = store.accountByUserid(q.get("userid").getAsString());
        item.addProperty("doctorname", asker == null ? "" : asker.get("name", ""));
        item.addProperty("hospital", asker == null ? "" : asker.get("hospname", ""));
        item.addProperty("dept", asker == null ? "" : asker.get("departname", ""));
        item.addProperty("photo", asker == null ? "" : asker.get("headphoto", ""));
        item.add("createtime", q.get("createtime"));
        item.add("content", q.get("content"));
        item.add("imgs", q.get("imgs"));
        item.addProperty("ishidden", "0");
        JsonArray answers = new JsonArray();
        for (JsonElement a : q.getAsJsonArray("answers")) {
            JsonObject answer = new JsonObject();
            answer.add("content", a.getAsJsonObject().get("content"));
            answer.add("userName", a.getAsJsonObject().get("userName"));
            answers.add(answer);
        }
        item.add("answers", answers);
        return item;
    }

    /** CreateFaq {srcid, content, pics} -> the question kept; the host of a live gets an IM notice. */
    static JsonObject saveQuestion(Store store, ImServer im, ApiCall call) {
        Account me = call.account();
        String srcid = call.require("srcid");
        String content = call.require("content");
        JsonArray pics = call.data().has("pics") && call.data().get("pics").isJsonArray()
                ? call.data().getAsJsonArray("pics") : new JsonArray();
        String qid = addQuestion(store, srcid, me.userid, content, pics);
        JsonObject live = store.table(LIVES).get(srcid);
        if (live != null) {
            JsonObject pl = new JsonObject();
            pl.addProperty("gi", live.get("gid").getAsString());
            pl.addProperty("or", qid);
            im.send(me.userid, me.get("name", ""), live.get("hostid").getAsString(), "10", "10_81", pl);
        }
        return store.table(FAQS).get(qid);
    }

    private static String addQuestion(Store store, String srcid, String userid, String content, JsonArray pics) {
        String qid = store.nextId();
        JsonObject q = new JsonObject();
        q.addProperty("qid", qid);
        q.addProperty("srcid", srcid);
        q.addProperty("userid", userid);
        q.addProperty("content", content);
        q.add("imgs", pics);
        q.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
        q.add("answers", new JsonArray());
        store.table(FAQS).put(qid, q);
        return qid;
    }

    /** {qid, content} -> {}: the caller's answer under the question. */
    static Object saveAnswer(Store store, ImServer im, ApiCall call) {
        Account me = call.account();
        JsonObject q = store.table(FAQS).get(call.require("qid"));
        if (q == null) {
            throw new ApiException("10036", "问题不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("content", call.require("content"));
        answer.addProperty("userName", me.get("name", ""));
        answer.addProperty("userid", me.userid);
        q.getAsJsonArray("answers").add(answer);
        return new JsonObject();
    }

    // ---- applying for a lecture

    /** (no fields) -> [LecturesMemberEntity {type, typename}] */
    private Object lectureTypes(ApiCall call) {
        JsonArray list = new JsonArray();
        for (String[] t : LECTURE_TYPES) {
            JsonObject type = new JsonObject();
            type.addProperty("type", t[0]);
            type.addProperty("typename", t[1]);
            list.add(type);
        }
        return list;
    }

    /**
     * {livetitle, livetype, starttime (yyyyMMddHHmm)} -> {}: the doctor's application; kept as an unpublished live
     * that the doctor hosts, until the organisers publish it.
     */
    private Object applyForLecture(ApiCall call) {
        Account me = call.account();
        String title = call.require("livetitle");
        String type = call.require("livetype");
        String starttime = call.require("starttime");
        if (starttime.length() != 12) {
            throw new ApiException("10001", "时间格式错误");
        }
        long start = parseTime(starttime);
        if (start < System.currentTimeMillis()) {
            throw new ApiException("10037", "直播时间不能早于当前时间");
        }
        String id = addLive(null, title, me.userid, UNPUBLISHED, "0", 0, Integer.parseInt(type));
        JsonObject live = store.table(LIVES).get(id);
        live.addProperty("starttime", String.valueOf(start));
        live.addProperty("endtime", String.valueOf(start + 3600000L));
        return new JsonObject();
    }

    // ---- helpers for the other course areas

    static JsonObject live(Store store, String liveid) {
        JsonObject live = liveid == null ? null : store.table(LIVES).get(liveid);
        if (live == null) {
            throw new ApiException("10030", "直播不存在");
        }
        return live;
    }

    /** The live as a course card (LiveVideoDetail) for the doctor me (null: no login). */
    static JsonObject courseOf(Store store, JsonObject live, Account me) {
        JsonObject course = new JsonObject();
        course.add("rowId", live.get("liveid"));
        course.add("name", live.get("livetitle"));
        course.add("info", live.get("livedesc"));
        course.add("coverImgUrl", live.get("coverimg"));
        course.add("price", live.get("price"));
        course.addProperty("isPay", isPaid(store, live, me) ? "1" : "0");
        course.addProperty("type", "1");
        course.addProperty("videoType", "1");
        course.addProperty("showType", LiveHandlers.str(live, "showType"));
        String status = live.get("status").getAsString();
        // the course lists know a live as coming (2) or on air (3)
        course.addProperty("status", LIVING.equals(status) || PAUSED.equals(status) ? "3"
                : SIGN_UP.equals(status) || NOT_STARTED.equals(status) ? "2" : status);
        course.add("startTime", live.get("starttime"));
        course.addProperty("watchNum", live.get("watchnum").getAsString());
        Account host = store.accountByUserid(live.get("hostid").getAsString());
        course.addProperty("doctorName", host == null ? "" : host.get("name", ""));
        course.addProperty("titleName", host == null ? "" : host.get("titlename", ""));
        course.addProperty("hospitalName", host == null ? "" : host.get("hospname", ""));
        return course;
    }

    /** Free, or the doctor has paid its order (or was signed up by the organisers). */
    static boolean isPaid(Store store, JsonObject live, Account me) {
        return isFree(live) || (me != null && (contains(live.getAsJsonArray("signups"), me.userid)
                || hasPaidOrder(store, me.userid, live.get("liveid").getAsString())));
    }

    static boolean isFree(JsonObject row) {
        String price = LiveHandlers.str(row, "price");
        return price.isEmpty() || Double.parseDouble(price) == 0;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static long parseTime(String yyyyMMddHHmm) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmm").parse(yyyyMMddHHmm).getTime();
        } catch (ParseException e) {
            throw new ApiException("10001", "时间格式错误");
        }
    }
}
