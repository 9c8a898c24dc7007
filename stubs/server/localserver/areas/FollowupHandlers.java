// Stands in for the follow-up endpoints of the API server: the follow-up template catalogue (departments, diseases,
// templates with their steps) and the doctor's own templates (app/v1/template, app/v1/tool dlevelonedepttype), the
// follow-up plans a doctor gives a patient friend with their dated steps, what the patient fills in on the patient
// app, the plan lists (app/v2/followup, app/v1/followup) and each plan's page on the mobile site (msite/followup/plan).
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.RawBody;
import localserver.api.Store;

import static localserver.areas.PatientHandlers.str;

public class FollowupHandlers implements ApiArea {

    /** Department types of the catalogue: {rid, name}. */
    public static final String DEPTS = "followup_depts";
    /** Diseases: {did, deptid, name, desc}. */
    public static final String DISEASES = "followup_diseases";
    /** Templates: {tid, did, name, deptname, steps [{name, desc, day: days after the start}]}. */
    public static final String TEMPLATES = "followup_templates";
    /** The doctors' own templates, by "doctorid:tid": {doctorid, tid}. */
    public static final String MY_TEMPLATES = "followup_my_templates";
    /** Requests for a custom template: {doctorid, time}. */
    public static final String APPLICATIONS = "followup_applications";
    /**
     * Plans by followid: {followid, doctorid, teamid, tid, name, deptname, patientid, agentid, startdate, tag,
     * status ("1" in progress, "2" completed, "3" cancelled), servicedetailid, createtime, steps [{stepid, step,
     * title, desc, date, isexception, isfilled, hasstuff, doctortag, patienttag, modifytime, files, videos, stuffs,
     * filltime}]}.
     */
    public static final String PLANS = "followup_plans";

    public static final String IN_PROGRESS = "1";
    public static final String COMPLETED = "2";
    public static final String CANCELLED = "3";

    /** The list types of ArrangeActivity: recently filled, all. */
    static final String TYPE_RECENT = "1";

    private Store store;
    /** The address of a plan's page on the mobile site (URL_MSITE), before its followid. */
    private String pageUrl;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        pageUrl = server.url() + "msite/followup/plan?followid=";
        addTemplate("儿科", "支气管哮喘", "儿童哮喘随访", "第1周", "用药与发作情况", "7", "第1月", "复查肺功能", "30");
        addTemplate("儿科", "新生儿黄疸", "新生儿黄疸随访", "出院3天", "皮肤黄染情况", "3", "出院2周", "复查胆红素", "14");
        addTemplate("内科", "高血压", "高血压随访", "第2周", "血压记录", "14", "第3月", "复查用药", "90");
        server.route("app/v1/template", "mytemplatelist", this::myTemplates);
        server.route("app/v1/template", "previewtemplate", this::preview);
        server.route("app/v1/template", "diseaselist", this::diseases);
        server.route("app/v1/template", "templatelist", this::templatesOfDisease);
        server.route("app/v1/template", "attendtemplate", this::attend);
        server.route("app/v1/template", "removetemplate", this::removeMine);
        server.route("app/v1/template", "applytemplate", this::apply);
        server.route("app/v1/tool", "dlevelonedepttype", this::depts);
        server.route("app/v2/followup", "dplanset", this::createPlan);
        server.route("app/v2/followup", "dfollowuplist", this::planList);
        server.route("app/v2/followup", "dsearchfollowuplist", this::searchPlans);
        server.route("app/v2/followup", "dfollowuplistfilter", this::filterPlans);
        server.route("app/v2/followup", "dfollowupagebracket", this::ageBrackets);
        server.route("app/v1/followup", "dmainlist", this::plan);
        server.route("app/v1/followup", "dplancancel", this::cancelPlan);
        server.route("app/v1/followup", "dplancomplete", this::completePlan);
        server.route("app/v1/followup", "dstepdata", this::stepData);
        server.route("app/v1/followup", "dsteptag", this::stepTag);
        server.route("msite/followup/plan", "", this::planPage);
    }

    // ---- test hooks

    /**
     * What the editors do: a template in the catalogue, under the department and disease (made when absent), with
     * steps given as name, desc, days after the start, name, desc, days ... Returns the tid.
     */
    public String addTemplate(String dept, String disease, String name, String... steps) {
        synchronized (store) {
            JsonObject deptRow = byName(DEPTS, "name", dept, null);
            if (deptRow == null) {
                deptRow = new JsonObject();
                deptRow.addProperty("rid", store.nextId());
                deptRow.addProperty("name", dept);
                store.table(DEPTS).put(str(deptRow, "rid"), deptRow);
            }
            JsonObject diseaseRow = byName(DISEASES, "name", disease, str(deptRow, "rid"));
            if (diseaseRow == null) {
                diseaseRow = new JsonObject();
                diseaseRow.addProperty("did", store.nextId());
                diseaseRow.addProperty("deptid", str(deptRow, "rid"));
                diseaseRow.addProperty("name", disease);
                store.table(DISEASES).put(str(diseaseRow, "did"), diseaseRow);
            }
            JsonObject template = new JsonObject();
            String tid = store.nextId();
            template.addProperty("tid", tid);
            template.addProperty("did", str(diseaseRow, "did"));
            template.addProperty("name", name);
            template.addProperty("deptname", dept);
            JsonArray stepList = new JsonArray();
            for (int i = 0; i + 2 < steps.length; i += 3) {
                JsonObject step = new JsonObject();
                step.addProperty("name", steps[i]);
                step.addProperty("desc", steps[i + 1]);
                step.addProperty("day", Integer.parseInt(steps[i + 2]));
                stepList.add(step);
            }
            template.add("steps", stepList);
            store.table(TEMPLATES).put(tid, template);
            return tid;
        }
    }

    /** The doctor adds the template to their own (as attendtemplate does). */
    public void attendTemplate(String doctorUserid, String tid) {
        synchronized (store) {
            attendOne(doctorUserid, tid);
        }
    }

    /** Whether the template is one of the doctor's own. */
    public boolean isMine(String doctorUserid, String tid) {
        synchronized (store) {
            return mine(doctorUserid, tid) != null;
        }
    }

    /** Whether the doctor asked for a custom template. */
    public boolean applied(String doctorUserid) {
        synchronized (store) {
            return !store.table(APPLICATIONS).where(r -> doctorUserid.equals(str(r, "doctorid"))).isEmpty();
        }
    }

    /** A plan the doctor made (what dplanset leaves), starting on the date (yyyy-MM-dd); returns the followid. */
    public String addPlan(String doctorUserid, String tid, String patientid, String startdate) {
        return addTeamPlan(doctorUserid, null, tid, patientid, startdate);
    }

    /** A plan a member made for the team (teamid; null for the doctor's own), as dplanset with teamid leaves it. */
    public String addTeamPlan(String doctorUserid, String teamid, String tid, String patientid, String startdate) {
        synchronized (store) {
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(patientid);
            return str(newPlan(doctorUserid, teamid, template(tid), patient, startdate, ""), "followid");
        }
    }

    /**
     * What the patient does on the patient app: fills in step n (from 1) of the plan, with the values (name,
     * value, name, value ... shown as a value table, valtype "1") and a note; exception marks values out of range.
     */
    public void fillStep(String followid, int n, String note, boolean exception, String... values) {
        synchronized (store) {
            JsonObject step = store.table(PLANS).get(followid).getAsJsonArray("steps").get(n - 1).getAsJsonObject();
            JsonArray stuffs = new JsonArray();
            for (int i = 0; i + 1 < values.length; i += 2) {
                JsonObject stuff = new JsonObject();
                stuff.addProperty("stuffname", values[i]);
                stuff.addProperty("value", values[i + 1]);
                stuff.addProperty("identifier", i / 2 + 1);
                JsonObject constraint = new JsonObject();
                constraint.addProperty("valtype", "1");
                stuff.add("constraint", constraint);
                stuffs.add(stuff);
            }
            step.add("stuffs", stuffs);
            step.addProperty("patienttag", note);
            step.addProperty("isfilled", "1");
            step.addProperty("hasstuff", stuffs.size() > 0 ? "1" : "0");
            step.addProperty("isexception", exception ? "1" : "0");
            step.addProperty("modifytime", String.valueOf(System.currentTimeMillis()));
            step.addProperty("filltime", Long.parseLong(store.nextId()));
        }
    }

    /** A copy of the plan, or null. */
    public JsonObject plan(String followid) {
        synchronized (store) {
            JsonObject plan = store.table(PLANS).get(followid);
            return plan == null ? null : plan.deepCopy();
        }
    }

    /** The doctor's plans for the patient (copies). */
    public List<JsonObject> plansOf(String doctorUserid, String patientid) {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject plan : store.table(PLANS).where(p -> doctorUserid.equals(str(p, "doctorid"))
                    && patientid.equals(str(p, "patientid")))) {
                list.add(plan.deepCopy());
            }
            return list;
        }
    }

    // ---- templates

    /** {} -> [TemplateListEntity / FollowupDiseaseEntity {tid, name, desc: times used, deptname, hasfollowup}] */
    private Object myTemplates(ApiCall call) {
        String doctorid = call.account().userid;
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table(MY_TEMPLATES).where(r -> doctorid.equals(str(r, "doctorid")))) {
            JsonObject template = template(str(row, "tid"));
            int uses = 0;
            boolean running = false;
            for (JsonObject plan : store.table(PLANS).where(p -> doctorid.equals(str(p, "doctorid"))
                    && str(template, "tid").equals(str(p, "tid")))) {
                uses++;
                running |= IN_PROGRESS.equals(str(plan, "status"));
            }
            JsonObject item = new JsonObject();
            item.add("tid", template.get("tid"));
            item.add("name", template.get("name"));
            item.addProperty("desc", String.valueOf(uses));
            item.add("deptname", template.get("deptname"));
            item.addProperty("hasfollowup", running ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** {tid} -> [PreviewTemplateEntity {name, desc}]: the template's steps. */
    private Object preview(ApiCall call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : template(call.require("tid")).getAsJsonArray("steps")) {
            JsonObject step = new JsonObject();
            step.add("name", e.getAsJsonObject().get("name"));
            step.add("desc", e.getAsJsonObject().get("desc"));
            list.add(step);
        }
        return list;
    }

    /** {} -> [DeptTypeItemEntity {rid, name, num: diseases}] */
    private Object depts(ApiCall call) {
        call.account();
        JsonArray list = new JsonArray();
        for (JsonObject dept : store.table(DEPTS).all()) {
            JsonObject item = dept.deepCopy();
            item.addProperty("num", String.valueOf(store.table(DISEASES).where(d ->
                    str(dept, "rid").equals(str(d, "deptid"))).size()));
            list.add(item);
        }
        return list;
    }

    /** {deptid, name: part of a disease name} -> [DiseaseItemEntity {did, name, desc: number of templates}] */
    private Object diseases(ApiCall call) {
        call.account();
        String deptid = call.param("deptid");
        String name = call.param("name") == null ? "" : call.param("name");
        JsonArray list = new JsonArray();
        for (JsonObject disease : store.table(DISEASES).where(d -> (deptid == null || deptid.isEmpty()
                || deptid.equals(str(d, "deptid"))) && str(d, "name").contains(name))) {
            JsonObject item = new JsonObject();
            item.add("did", disease.get("did"));
            item.add("name", disease.get("name"));
            item.addProperty("desc", store.table(TEMPLATES).where(t -> str(disease, "did").equals(str(t, "did"))).size() + "个模板");
            list.add(item);
        }
        return list;
    }

    /** {did} -> [DiseaseItemEntity {tid, did, name, desc: the steps}]: the disease's templates. */
    private Object templatesOfDisease(ApiCall call) {
        call.account();
        String did = call.require("did");
        JsonArray list = new JsonArray();
        for (JsonObject template : store.table(TEMPLATES).where(t -> did.equals(str(t, "did")))) {
            StringBuilder desc = new StringBuilder();
            for (JsonElement e : template.getAsJsonArray("steps")) {
                desc.append(desc.length() == 0 ? "" : "、").append(str(e.getAsJsonObject(), "name"));
            }
            JsonObject item = new JsonObject();
            item.add("tid", template.get("tid"));
            item.add("did", template.get("did"));
            item.add("name", template.get("name"));
            item.addProperty("desc", desc.toString());
            list.add(item);
        }
        return list;
    }

    /** {tid: [tid ...]} -> {}: the templates become the doctor's own. */
    private Object attend(ApiCall call) {
        String doctorid = call.account().userid;
        JsonElement tids = call.data().get("tid");
        if (tids == null || (tids.isJsonArray() && tids.getAsJsonArray().size() == 0)) {
            throw new ApiException("10001", "缺少参数 tid");
        }
        for (JsonElement tid : tids.isJsonArray() ? tids.getAsJsonArray() : Collections.singletonList(tids)) {
            template(tid.getAsString());
            attendOne(doctorid, tid.getAsString());
        }
        return new JsonObject();
    }

    /** {tid} -> {}: no longer one of the doctor's own; refused while a plan with it is in progress. */
    private Object removeMine(ApiCall call) {
        String doctorid = call.account().userid;
        String tid = call.require("tid");
        String key = mine(doctorid, tid);
        if (key == null) {
            throw new ApiException("30002", "该模板不在我的模板中");
        }
        if (!store.table(PLANS).where(p -> doctorid.equals(str(p, "doctorid")) && tid.equals(str(p, "tid"))
                && IN_PROGRESS.equals(str(p, "status"))).isEmpty()) {
            throw new ApiException("30003", "该模板有正在进行的随访，不能删除");
        }
        store.table(MY_TEMPLATES).remove(key);
        return new JsonObject();
    }

    /** {} -> {}: the doctor asks for a custom template; the service staff call back. */
    private Object apply(ApiCall call) {
        JsonObject row = new JsonObject();
        row.addProperty("doctorid", call.account().userid);
        row.addProperty("time", PatientHandlers.now());
        store.table(APPLICATIONS).put(store.nextId(), row);
        return new JsonObject();
    }

    // ---- plans

    /**
     * {rid: tid, startdate (yyyy-MM-dd), tag: the doctor's advice, patientid, agentid[, teamid]} -> FollowidEntity
     * {followid, url ("": the app shows the plan itself)}. The patient must be the doctor's friend and have no
     * plan in progress with the doctor.
     */
    private Object createPlan(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject template = template(call.require("rid"));
        String patientid = call.require("patientid");
        String startdate = call.require("startdate");
        parseDate(startdate);
        if (store.table(PatientHandlers.RELATIONS).where(r -> doctorid.equals(str(r, "doctorid"))
                && patientid.equals(str(r, "patientid")) && !r.get("removed").getAsBoolean()).isEmpty()) {
            throw new ApiException("20004", "该患者不是您的好友");
        }
        if (!store.table(PLANS).where(p -> doctorid.equals(str(p, "doctorid")) && patientid.equals(str(p, "patientid"))
                && IN_PROGRESS.equals(str(p, "status"))).isEmpty()) {
            throw new ApiException("30004", "该患者已有进行中的随访");
        }
        JsonObject plan = newPlan(doctorid, call.param("teamid"), template,
                store.table(PatientHandlers.PATIENTS).get(patientid), startdate,
                call.param("tag") == null ? "" : call.param("tag"));
        JsonObject data = new JsonObject();
        data.add("followid", plan.get("followid"));
        data.addProperty("url", "");
        return data;
    }

    /** {flowupid} -> PlanEntity {servicedetailid, name, depttype, tag, isover, steps [StepItemEntity]} */
    private Object plan(ApiCall call) {
        JsonObject plan = ownPlan(call, call.require("flowupid"));
        JsonObject data = new JsonObject();
        data.add("servicedetailid", plan.get("servicedetailid"));
        data.add("name", plan.get("name"));
        data.add("depttype", plan.get("deptname"));
        data.add("tag", plan.get("tag"));
        data.addProperty("isover", IN_PROGRESS.equals(str(plan, "status")) ? "0" : "1");
        JsonArray steps = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("steps")) {
            JsonObject step = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String f : new String[]{"stepid", "step", "title", "desc", "date", "isexception", "isfilled", "hasstuff"}) {
                item.add(f, step.get(f));
            }
            steps.add(item);
        }
        data.add("steps", steps);
        return data;
    }

    /** GET ?followid -> the plan's page (FollowUpWebActivity): the patient, the plan and its steps. */
    private Object planPage(ApiCall call) {
        JsonObject plan = store.table(PLANS).get(call.field("followid"));
        if (plan == null) {
            throw new ApiException("30001", "随访计划不存在");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(str(plan, "name")).append("</title></head><body><h2>").append(str(plan, "name"))
                .append("</h2><p>患者：").append(patientName(plan)).append("</p><p>开始日期：")
                .append(str(plan, "startdate")).append("</p><p>医嘱：").append(str(plan, "tag")).append("</p><ol>");
        for (JsonElement e : plan.getAsJsonArray("steps")) {
            JsonObject step = e.getAsJsonObject();
            html.append("<li>").append(str(step, "date")).append(" ").append(str(step, "title")).append("：")
                    .append(str(step, "desc")).append("（").append("1".equals(str(step, "isfilled")) ? "已填写" : "未填写")
                    .append("1".equals(str(step, "isexception")) ? "，异常" : "").append("）</li>");
        }
        return RawBody.page(html.append("</ol></body></html>").toString());
    }

    /** {followid} -> {}: the doctor stops the plan. */
    private Object cancelPlan(ApiCall call) {
        endPlan(ownPlan(call, call.require("followid")), CANCELLED);
        return new JsonObject();
    }

    /** {rid: followid, servicedetailid} -> {}: the doctor ends the plan as done. */
    private Object completePlan(ApiCall call) {
        JsonObject plan = ownPlan(call, call.require("rid"));
        if (!str(plan, "servicedetailid").equals(call.param("servicedetailid"))) {
            throw new ApiException("30005", "随访服务不匹配");
        }
        endPlan(plan, COMPLETED);
        return new JsonObject();
    }

    /** {stepid} -> FollowupData {followupid, doctortag, patienttag, modifytime, files, videos, stuffs} */
    private Object stepData(ApiCall call) {
        JsonObject[] found = ownStep(call, call.require("stepid"));
        JsonObject step = found[1];
        JsonObject data = new JsonObject();
        data.add("followupid", found[0].get("followid"));
        for (String f : new String[]{"doctortag", "patienttag", "modifytime", "files", "videos", "stuffs"}) {
            data.add(f, step.get(f));
        }
        return data;
    }

    /** {stepid, doctortag} -> {}: the doctor's note on the step. */
    private Object stepTag(ApiCall call) {
        JsonObject step = ownStep(call, call.require("stepid"))[1];
        step.addProperty("doctortag", call.require("doctortag"));
        return new JsonObject();
    }

    /**
     * {type: "1" plans with steps the patient filled, latest first; "2" all, newest first; page (from 1), pagesize}
     * -> FollowUpListEntities {planlist [FollowUpListEntity]}
     */
    private Object planList(ApiCall call) {
        String doctorid = call.account().userid;
        List<JsonObject> plans = store.table(PLANS).where(p -> doctorid.equals(str(p, "doctorid")));
        if (TYPE_RECENT.equals(call.param("type"))) {
            plans.removeIf(p -> lastFilled(p) == null);
            plans.sort((a, b) -> Long.compare(lastFilled(b).get("filltime").getAsLong(),
                    lastFilled(a).get("filltime").getAsLong()));
        } else {
            Collections.reverse(plans);
        }
        return page(plans, call);
    }

    /** {patientname, page, pagesize} -> FollowUpListEntities: the doctor's plans of patients with that name part. */
    private Object searchPlans(ApiCall call) {
        String doctorid = call.account().userid;
        String name = call.param("patientname") == null ? "" : call.param("patientname");
        List<JsonObject> plans = store.table(PLANS).where(p -> doctorid.equals(str(p, "doctorid"))
                && patientName(p).contains(name));
        Collections.reverse(plans);
        return page(plans, call);
    }

    /**
     * {startmonth (yyyy-MM), age (an age bracket value "min-max"), sex ("1"/"0"), templateid, isexception ("1"),
     * isoverdue ("1": a step past its date not filled), page, pagesize} -> FollowUpListEntities; empty values do not
     * filter.
     */
    private Object filterPlans(ApiCall call) {
        String doctorid = call.account().userid;
        String month = call.param("startmonth");
        String age = call.param("age");
        String sex = call.param("sex");
        String tid = call.param("templateid");
        String exception = call.param("isexception");
        String overdue = call.param("isoverdue");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> plans = store.table(PLANS).where(p -> {
            if (!doctorid.equals(str(p, "doctorid"))) {
                return false;
            }
            JsonObject patient = store.table(PatientHandlers.PATIENTS).get(str(p, "patientid"));
            if (!empty(month) && !str(p, "startdate").startsWith(month)) {
                return false;
            }
            if (!empty(sex) && !sex.equals(str(patient, "gender"))) {
                return false;
            }
            if (!empty(tid) && !tid.equals(str(p, "tid"))) {
                return false;
            }
            if (!empty(age)) {
                String[] range = age.split("-");
                int years = (int) PatientHandlers.parseLong(str(patient, "age"), -1);
                if (years < Integer.parseInt(range[0]) || (range.length > 1 && years > Integer.parseInt(range[1]))) {
                    return false;
                }
            }
            boolean anyException = false;
            boolean anyOverdue = false;
            for (JsonElement e : p.getAsJsonArray("steps")) {
                JsonObject step = e.getAsJsonObject();
                anyException |= "1".equals(str(step, "isexception"));
                anyOverdue |= "0".equals(str(step, "isfilled")) && str(step, "date").compareTo(today) < 0;
            }
            return (!"1".equals(exception) || anyException) && (!"1".equals(overdue) || anyOverdue);
        });
        Collections.reverse(plans);
        return page(plans, call);
    }

    /** {} -> [FollowUpAgeBracket {name, value}] */
    private Object ageBrackets(ApiCall call) {
        call.account();
        JsonArray list = new JsonArray();
        String[][] brackets = {{"0-3岁", "0-3"}, {"4-6岁", "4-6"}, {"7-14岁", "7-14"}, {"15-60岁", "15-60"}, {"60岁以上", "61-200"}};
        for (String[] b : brackets) {
            JsonObject item = new JsonObject();
            item.addProperty("name", b[0]);
            item.addProperty("value", b[1]);
            list.add(item);
        }
        return list;
    }

    // ---- helpers

    private JsonObject newPlan(String doctorid, String teamid, JsonObject template, JsonObject patient,
                               String startdate, String tag) {
        String id = store.nextId();
        JsonObject plan = new JsonObject();
        plan.addProperty("followid", id);
        plan.addProperty("doctorid", doctorid);
        plan.addProperty("teamid", teamid == null ? "" : teamid);
        plan.add("tid", template.get("tid"));
        plan.add("name", template.get("name"));
        plan.add("deptname", template.get("deptname"));
        plan.add("patientid", patient.get("patientid"));
        plan.add("agentid", patient.get("agentid"));
        plan.addProperty("startdate", startdate);
        plan.addProperty("tag", tag);
        plan.addProperty("status", IN_PROGRESS);
        plan.addProperty("servicedetailid", store.nextId());
        plan.addProperty("createtime", System.currentTimeMillis());
        JsonArray steps = new JsonArray();
        int n = 1;
        for (JsonElement e : template.getAsJsonArray("steps")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject step = new JsonObject();
            step.addProperty("stepid", store.nextId());
            step.addProperty("step", String.valueOf(n++));
            step.add("title", t.get("name"));
            step.add("desc", t.get("desc"));
            step.addProperty("date", addDays(startdate, t.get("day").getAsInt()));
            step.addProperty("isexception", "0");
            step.addProperty("isfilled", "0");
            step.addProperty("hasstuff", "0");
            step.addProperty("doctortag", "");
            step.addProperty("patienttag", "");
            step.addProperty("modifytime", "");
            step.add("files", new JsonArray());
            step.add("videos", new JsonArray());
            step.add("stuffs", new JsonArray());
            steps.add(step);
        }
        plan.add("steps", steps);
        store.table(PLANS).put(id, plan);
        if (mine(doctorid, str(template, "tid")) == null) {
            attendOne(doctorid, str(template, "tid"));
        }
        return plan;
    }

    private void endPlan(JsonObject plan, String status) {
        if (!IN_PROGRESS.equals(str(plan, "status"))) {
            throw new ApiException("30006", "该随访已结束");
        }
        plan.addProperty("status", status);
    }

    /** The plan in progress of the doctor and patient, or null (for PatientHandlers' patient info). */
    JsonObject runningPlan(String doctorid, String patientid) {
        for (JsonObject plan : store.table(PLANS).where(p -> doctorid.equals(str(p, "doctorid"))
                && patientid.equals(str(p, "patientid")) && IN_PROGRESS.equals(str(p, "status")))) {
            return plan;
        }
        return null;
    }

    /**
     * The list row of a plan: FollowUpListEntity {rid, patientid, patientname, agentid, headphoto, stepname, stepdate,
     * followupname, isexception, status, url: the plan's page}.
     */
    JsonObject listItem(JsonObject plan) {
        JsonObject patient = store.table(PatientHandlers.PATIENTS).get(str(plan, "patientid"));
        JsonObject step = lastFilled(plan);
        if (step == null) {
            step = nextStep(plan);
        }
        JsonObject item = new JsonObject();
        item.add("rid", plan.get("followid"));
        item.add("patientid", plan.get("patientid"));
        item.addProperty("patientname", patientName(plan));
        item.add("agentid", plan.get("agentid"));
        item.add("headphoto", patient.get("avatar"));
        item.add("stepname", step.get("title"));
        item.add("stepdate", step.get("date"));
        item.add("followupname", plan.get("name"));
        item.add("isexception", step.get("isexception"));
        item.add("status", plan.get("status"));
        item.addProperty("url", pageUrl + str(plan, "followid"));
        return item;
    }

    private JsonObject page(List<JsonObject> plans, ApiCall call) {
        int page = (int) PatientHandlers.parseLong(call.param("page"), 1);
        int size = (int) PatientHandlers.parseLong(call.param("pagesize"), 15);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < plans.size() && i < page * size; i++) {
            list.add(listItem(plans.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("planlist", list);
        return data;
    }

    private String patientName(JsonObject plan) {
        JsonObject patient = store.table(PatientHandlers.PATIENTS).get(str(plan, "patientid"));
        return patient == null ? "" : str(patient, "name");
    }

    private static JsonObject lastFilled(JsonObject plan) {
        JsonObject last = null;
        for (JsonElement e : plan.getAsJsonArray("steps")) {
            JsonObject step = e.getAsJsonObject();
            if (step.has("filltime") && (last == null
                    || step.get("filltime").getAsLong() > last.get("filltime").getAsLong())) {
                last = step;
            }
        }
        return last;
    }

    private static JsonObject nextStep(JsonObject plan) {
        JsonArray steps = plan.getAsJsonArray("steps");
        for (JsonElement e : steps) {
            if ("0".equals(str(e.getAsJsonObject(), "isfilled"))) {
                return e.getAsJsonObject();
            }
        }
        return steps.get(steps.size() - 1).getAsJsonObject();
    }

    private JsonObject ownPlan(ApiCall call, String followid) {
        JsonObject plan = store.table(PLANS).get(followid);
        if (plan == null || !canSee(call.account().userid, plan)) {
            throw new ApiException("30001", "随访计划不存在");
        }
        return plan;
    }

    /** The plan's doctor, or a member of the plan's team. */
    private boolean canSee(String userid, JsonObject plan) {
        if (userid.equals(str(plan, "doctorid"))) {
            return true;
        }
        JsonObject team = str(plan, "teamid").isEmpty() ? null : store.table(TeamHandlers.TEAMS).get(str(plan, "teamid"));
        return team != null && team.has("members") && team.getAsJsonArray("members").toString().contains("\"" + userid + "\"");
    }

    /** {plan, step} of the step id, seen by the caller. */
    private JsonObject[] ownStep(ApiCall call, String stepid) {
        for (JsonObject plan : store.table(PLANS).all()) {
            for (JsonElement e : plan.getAsJsonArray("steps")) {
                if (stepid.equals(str(e.getAsJsonObject(), "stepid")) && canSee(call.account().userid, plan)) {
                    return new JsonObject[]{plan, e.getAsJsonObject()};
                }
            }
        }
        throw new ApiException("30007", "随访步骤不存在");
    }

    private JsonObject template(String tid) {
        JsonObject template = tid == null ? null : store.table(TEMPLATES).get(tid);
        if (template == null) {
            throw new ApiException("30008", "随访模板不存在");
        }
        return template;
    }

    private void attendOne(String doctorid, String tid) {
        if (mine(doctorid, tid) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("doctorid", doctorid);
            row.addProperty("tid", tid);
            store.table(MY_TEMPLATES).put(doctorid + ":" + tid, row);
        }
    }

    /** The key of the doctor's own-template row, or null. */
    private String mine(String doctorid, String tid) {
        String key = doctorid + ":" + tid;
        return store.table(MY_TEMPLATES).get(key) == null ? null : key;
    }

    private JsonObject byName(String table, String field, String name, String deptid) {
        for (JsonObject row : store.table(table).all()) {
            if (name.equals(str(row, field)) && (deptid == null || deptid.equals(str(row, "deptid")))) {
                return row;
            }
        }
        return null;
    }

    private static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new ApiException("10001", "日期格式错误");
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
