/*
 * Static helpers, one per consultation action, that build a request, send it and parse the reply.
 * Each names an action string and its parameters, passes them to Request.getParams, posts the
 * result through ApiProvides' submitConsultation or ConsultationProvides' requestConsultation, and
 * maps the reply through MapParseResult into a typed entity. Calls ending in subscribeOn/observeOn
 * subscribe on the IO scheduler and deliver on the Android main thread; the others, including both
 * convert methods, run on whatever schedulers the subscriber applies. The convert methods chain
 * onto the raw member queries to flatten them into a MemberInfo with one host and a list of other
 * members.
 */
package com.norrivia.consultation.dt.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.consulation.api.ConsultationProvides;
import com.norrivia.consulation.entities.ConsultationPatient;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consultation.dt.entities.CallResponse;
import com.norrivia.consultation.dt.entities.ConsultationMember;
import com.norrivia.consultation.dt.entities.ConsultationQuery;
import com.norrivia.consultation.dt.entities.Consultationhavingtodo;
import com.norrivia.consultation.dt.entities.EntrustInviteDoctor;
import com.norrivia.consultation.dt.entities.EntrustStatus;
import com.norrivia.consultation.dt.entities.InviteDoctor;
import com.norrivia.consultation.dt.entities.MakeConsultation;
import com.norrivia.consultation.dt.entities.MemberInfo;
import com.norrivia.consultation.dt.entities.MemberItem;
import com.norrivia.consultation.dt.entities.ServiceDetail;
import com.norrivia.consultation.dt.entities.SetTime;
import com.norrivia.consultation.dt.entities.TeamMember;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultationDao {
    /**
     * Accept/reject codes for the type parameter; this pair and the one below hold the same
     * "1"/"2" values, so either pair produces the same request.
     */
    public static final String TYPE_ENTRUST_INVITE_ACCEPT = "1";
    public static final String TYPE_ENTRUST_INVITE_REJECT = "2";

    public static final String TYPE_ENTRUST_ACCEPT = "1";
    public static final String TYPE_ENTRUST_REJECT = "2";

    /**
     * 医生端发起会诊
     */
    public static Observable<EmptyEntity> dmakeconsultation(MakeConsultation item) {

        // The MakeConsultation entity itself is the parameter object here, rather than a map; the
        // reply is mapped to EmptyEntity.
        return ApiProvides.getApi().submitConsultation(Request.getParams("dmakeconsultation", item)).map(new MapParseResult<EmptyEntity>(EmptyEntity.class));

    }

    /**
     * 获取会诊确认信息
     */
    public static Observable<ConsultationPatient> dgetconfirminfo(String id) {

        // servicedetailid is the key most calls in this class use to name the consultation they
        // act on.
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        // Uses the Class overload of MapParseResult; most other calls pass a Gson TypeToken Type
        // instead.
        return ApiProvides.getApi().submitConsultation(Request.getParams("dgetconfirminfo", map)).map(new MapParseResult<ConsultationPatient>(ConsultationPatient.class));

    }

    /**
     * 获取会诊患者及医生信息
     */
    public static Observable<ConsultationMember> consultationmembers(String id) {
        // ConsultationMember is not generic, so the TypeToken here gives the same result as a
        // class literal.
        Type type = new TypeToken<ConsultationMember>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        return ApiProvides.getApi().submitConsultation(Request.getParams("consultationmembers", map)).map(new MapParseResult<ConsultationMember>(type));

    }

    /**
     * 获取会诊团队成员信息
     *
     * @param id 根据servicedetailid获取团队成员列表
     */
    public static Observable<List<TeamMember>> teammembers(String id) {
        // The anonymous TypeToken subclass keeps the TeamMember element type, which a class
        // literal cannot express under erasure; without it the list elements would not be parsed
        // as TeamMember.
        Type type = new TypeToken<List<TeamMember>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        return ApiProvides.getApi().submitConsultation(Request.getParams("teammembers", map)).map(new MapParseResult<List<TeamMember>>(type));

    }

    public static Observable<MemberInfo> consultationmembersconvert(String id) {
        // Maps the raw ConsultationMember reply into MemberInfo: the patient, if present, becomes
        // the host, and each doctor becomes a list entry in reply order.
        return consultationmembers(id).map(new Func1<ConsultationMember, MemberInfo>() {
            @Override
            public MemberInfo call(ConsultationMember consultationMember) {
                MemberInfo memberInfo = new MemberInfo();
                List<MemberItem> list = new ArrayList<MemberItem>();
                //患者
                if (consultationMember.getPatient() != null) {
                    // Patient data goes into the doctor-oriented MemberItem slots: the patient
                    // name is stored as doctorname and the numeric id is turned into a string.
                    ConsultationMember.PatientEntity p = consultationMember.getPatient();
                    MemberItem member = new MemberItem();
                    member.setDoctorname(p.getPatientname());
                    member.setHeadUrl(p.getPatientphoto());
                    member.setId(String.valueOf(p.getPatientid()));
                    // When the reply has no patient, setHost is never called on this MemberInfo.
                    memberInfo.setHost(member);
                    member.setSelect(false);
                }
                //医师列表
                if (consultationMember.getDoctors() != null) {
                    // Doctors get hospital, department and photo but no title, unlike the entries
                    // built by teammembersconvert.
                    List<ConsultationMember.DoctorsEntity> doctors = consultationMember.getDoctors();
                    int size = doctors.size();
                    for (int i = 0; i < size; i++) {
                        ConsultationMember.DoctorsEntity item = doctors.get(i);
                        MemberItem member = new MemberItem();
                        member.setDoctorname(item.getDoctorname());
                        member.setSubdeptname(item.getSubdeptname());
                        member.setHospital(item.getHospname());
                        member.setHeadUrl(item.getHeadphoto());
                        member.setId(String.valueOf(item.getDoctorid()));
                        member.setSelect(false);
                        list.add(member);
                    }
                }
                // The list is set even when the reply has no doctors, so subscribers get an empty
                // list rather than none.
                memberInfo.setList(list);
                return memberInfo;
            }
        });
    }

    public static Observable<MemberInfo> teammembersconvert(String id) {
        // Splits the team by position: index 0 is taken as the team leader and becomes the host,
        // and every later entry goes into the list. Example: members A, B, C give host A and list
        // [B, C]; a null or empty reply gives no host and an empty list.
        return teammembers(id).map(new Func1<List<TeamMember>, MemberInfo>() {
            @Override
            public MemberInfo call(List<TeamMember> list) {

                MemberInfo memberInfo = new MemberInfo();
                List<MemberItem> items = new ArrayList<MemberItem>();

                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {

                        TeamMember tm = list.get(i);
                        MemberItem item = new MemberItem();

                        item.setDoctorname(tm.getDoctorname());
                        // Unlike consultationmembersconvert, titlename is copied and setSelect is
                        // never called here.
                        item.setTitlename(tm.getTitlename());
                        item.setSubdeptname(tm.getSubdeptname());
                        item.setHospital(tm.getHospname());
                        item.setHeadUrl(tm.getHeadphoto());
                        item.setId(String.valueOf(tm.getDoctorid()));

                        if (i == 0) {//团队负责人
                            memberInfo.setHost(item);
                        } else {
                            items.add(item);
                        }
                    }
                }

                memberInfo.setList(items);

                return memberInfo;
            }
        });
    }


    /**
     * 根据servicedetailid查询会诊单信息
     */
    public static Observable<InviteDoctor> dqueryinfo(String id) {
        Type type = new TypeToken<InviteDoctor>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        return ApiProvides.getApi().submitConsultation(Request.getParams("dqueryinfo", map)).map(new MapParseResult<InviteDoctor>(type));

    }

    /**
     * 接受会诊
     *
     * @param accepted {"1", "2"}--接受/拒绝
     */
    public static Observable<EmptyEntity> dacceptconsultation(String id, String accepted) {
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        // accepted is forwarded unchecked as the type field, so any value other than "1" or "2"
        // reaches the server as it is.
        map.put("type", accepted);
        // Subscription runs on the IO scheduler and results arrive on the main thread, so a UI
        // subscriber can update views directly.
        return ApiProvides.getApi().submitConsultation(Request.getParams("dacceptconsultation", map)).map(new MapParseResult<EmptyEntity>(EmptyEntity.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 会诊委托
     *
     * @param accepted {"1", "2"}--接受/拒绝
     */
    public static Observable<EmptyEntity> dacceptentrust(String id, String accepted, String desc) {
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        map.put("type", accepted);
        // desc is sent under the key resondesc exactly as given, with no empty check, unlike the
        // chief complaint in dorderconsultation.
        map.put("resondesc", desc);
        return ApiProvides.getApi().submitConsultation(Request.getParams("dacceptentrust", map)).map(new MapParseResult<EmptyEntity>(EmptyEntity.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 查询邀请会诊医师列表
     */
    public static Observable<Object> querydoctors(EntrustInviteDoctor doctor) {
        Type type = new TypeToken<Object>() {
        }.getType();
        // This call and those below it, up to dconsultationhavingtodo, go through
        // ConsultationProvides' requestConsultation rather than ApiProvides; the reply here is
        // parsed only as a plain Object, so callers must inspect its shape themselves.
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("querydoctors", doctor)).map(new MapParseResult<Object>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 确认会诊
     */
    public static Observable<Object> dconfirmconsultation(String id) {
        Type type = new TypeToken<Object>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);
        // Like querydoctors, the result type is plain Object.
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dconfirmconsultation", map)).map(new MapParseResult<Object>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 会诊详情
     */
    public static Observable<ConsultationQuery> dconsultationquery(String id) {

        Type type = new TypeToken<ConsultationQuery>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);

        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dconsultationquery", map)).map(new MapParseResult<ConsultationQuery>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 委托状态
     */
    public static Observable<EntrustStatus> dentruststatus(String id) {

        Type type = new TypeToken<EntrustStatus>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("servicedetailid", id);

        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dentruststatus", map)).map(new MapParseResult<EntrustStatus>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 设置时间
     */
    public static Observable<SetTime> settime(String id, long t) {
        Type type = new TypeToken<SetTime>() {
        }.getType();
        Map<String, Object> map = new HashMap<>();
        map.put("servicedetailid", id);
        // The time is stored as a long, which is why this map is Map<String, Object>;
        // Request.getParams is called in this class with both string-only and mixed-value maps.
        map.put("time", t);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("settime", map)).map(new MapParseResult<SetTime>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 待办事项
     */
    public static Observable<Consultationhavingtodo> dconsultationhavingtodo() {
        Type type = new TypeToken<Consultationhavingtodo>() {
        }.getType();

        // getParams gets only the action name, so the request carries no parameters of its own; no
        // schedulers are applied here.
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dconsultationhavingtodo")).map(new MapParseResult<Consultationhavingtodo>(type));

    }

    public static Observable<ServiceDetail> dorderconsultation(String pid, String name, int sex, long birthDay, String chiefComplaint, List<String> urls) {

        Type type = new TypeToken<ServiceDetail>() {
        }.getType();

        // Capacity 6 matches the six keys this request can hold.
        Map<String, Object> map = new HashMap<>(6);
        map.put("pid", pid);
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthdate", birthDay);
        // pid, name, sex and birthdate are always sent, birthDay as a raw long; chiefcomplaint is
        // left out entirely when null or empty, so the server sees no key rather than an empty
        // value.
        if (!TextUtils.isEmpty(chiefComplaint))
            map.put("chiefcomplaint", chiefComplaint);
        if (urls != null && urls.size() > 0)
            map.put("urls", urls);

        return ApiProvides.getApi().submitConsultation(Request.getParams("dorderconsultation", map)).map(new MapParseResult<ServiceDetail>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CallResponse> callat(String servicedetailid) {

        // Unlike dorderconsultation, only servicedetailid is sent; the reply is parsed into
        // CallResponse.
        Type type = new TypeToken<CallResponse>() {
        }.getType();

        Map<String, Object> map = new HashMap<>(6);
        map.put("servicedetailid", servicedetailid);

        return ApiProvides.getApi().submitConsultation(Request.getParams("callat", map)).map(new MapParseResult<CallResponse>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<Patient> dgetpatientinfobyid(String pid) {

        // The reply is parsed into the nested Response wrapper, not into Patient directly, because
        // the patient sits under a field named patient; the following map unwraps it.
        Type type = new TypeToken<ConsultationDao.Response>() {
        }.getType();

        Map<String, Object> map = new HashMap<>(1);
        map.put("pid", pid);

        return ApiProvides.getApi().submitConsultation(Request.getParams("dgetpatientinfobyid", map)).map(new MapParseResult<Response>(type)).map(new Func1<Response, Patient>() {
            @Override
            public Patient call(Response response) {
                // If the reply has no patient field, Gson leaves it null and this emits null.
                return response.patient;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gson target for dgetpatientinfobyid; the field is filled by name, so renaming it would stop
     * the patient from being parsed.
     */
    public static class Response {
        Patient patient;
    }
}
