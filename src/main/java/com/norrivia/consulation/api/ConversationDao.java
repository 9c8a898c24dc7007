/*
 * Fetches consultation conversation data from requestConsultation. Each call wraps servicedetailid
 * in Request.getParams under its own action name and parses the Response with MapParseResult.
 * consultationmembersconvert builds on consultationmembers, reshaping the parsed
 * ConsultationMember into a MemberInfo. None of these methods sets schedulers, so callers decide
 * where the request runs and where results arrive.
 */
package com.norrivia.consulation.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.consulation.entities.ConclusionInfo;
import com.norrivia.consulation.entities.ConsultationMember;
import com.norrivia.consulation.entities.Conversation;
import com.norrivia.consulation.entities.MemberInfo;
import com.norrivia.consulation.entities.MemberItem;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ConversationDao {
    /**
     * cgetroomnumandstatus
     *
     * @param detailId 服务详情id
     */
    public static Observable<Conversation> getRoomNumAndStatus(String detailId) {
        Type type = new TypeToken<Conversation>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("servicedetailid", detailId);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("cgetroomnumandstatus", params))
                .map(new MapParseResult<Conversation>(type));
    }

    /**
     * getconclusioninfo
     */
    public static Observable<ConclusionInfo> getConclusionInfo(String detailId) {
        Type res = new TypeToken<ConclusionInfo>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("servicedetailid", detailId);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("getconclusioninfo", params))
                .map(new MapParseResult<ConclusionInfo>(res));
    }

    /**
     * dsetconclusion
     * @param detailId 服务详情id
     * @param enumeration 综合意见
     */
    public static Observable<EmptyEntity> setConclusion(String detailId,String enumeration){
        Type res = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("servicedetailid", detailId);
        params.put("compositeopinions",enumeration);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dsetconclusion", params))
                .map(new MapParseResult<EmptyEntity>(res));
    }

    /**
     * 获取会诊的成员
     *
     * @param detailId 服务详情id
     */
    public static Observable<MemberInfo> consultationmembersconvert(String detailId){
        // The conversion runs after MapParseResult, on whatever thread delivers the parsed member
        // data, since no scheduler is applied.
        return consultationmembers(detailId)
                .map(new Func1<ConsultationMember, MemberInfo>() {
                    @Override
                    public MemberInfo call(ConsultationMember consultationMember) {
                        return toMemberInfo(consultationMember);
                    }

                    // The patient becomes MemberInfo's host item and is not added to the list,
                    // while each doctor becomes a list item in server order. Example: a patient
                    // plus two doctors with ishost 1 and 0 gives host set to the patient item and
                    // a two-item list flagged host true, then false.
                    public MemberInfo toMemberInfo( ConsultationMember consultationMember ){
                        MemberInfo memberInfo=new MemberInfo();
                        List<MemberItem> list=new ArrayList<>();
                    // A missing patient leaves the host item unset instead of failing.
                    if ( consultationMember.getPatient()!=null ){
                        ConsultationMember.PatientEntity patientEntity = consultationMember.getPatient();
                        MemberItem patient = new MemberItem();
                        patient.setDoctorname(patientEntity.getPatientname());
                        // The patient gets a fixed title string and no hospital or department; its
                        // id is the numeric patient id turned into a string.
                        patient.setTitle("患者");
                        patient.setHeadUrl(patientEntity.getPatientphoto());
                        patient.setId(String.valueOf(patientEntity.getPatientid()));
                        memberInfo.setHost(patient);
                        // Called after setHost, which still works because the same object is
                        // stored, so the flag is visible through MemberInfo.
                        patient.setSelect(false);//患者禁止选中
                    }
                    // A null doctors list yields an empty member list, so setList never receives
                    // null.
                    if ( consultationMember.getDoctors()!=null ){
                        List<ConsultationMember.DoctorsEntity> doctors = consultationMember.getDoctors();
                       for (int i=0;i<doctors.size();i++) {
                            ConsultationMember.DoctorsEntity doctor = doctors.get(i);
                            MemberItem memberItem = new MemberItem();
                            memberItem.setDoctorname(doctor.getDoctorname());
                            memberItem.setSubdeptname(doctor.getSubdeptname());
                            memberItem.setTitle(doctor.getTitlename());
                            memberItem.setHospital(doctor.getHospname());
                            memberItem.setHeadUrl(doctor.getHeadphoto());
                            memberItem.setId(String.valueOf(doctor.getDoctorid()));
                            // Every doctor item starts unselected; selection is left to the
                            // caller.
                            memberItem.setSelect(false);
                            // Only exactly 1 marks a host; any other value, including 0 or 2,
                            // gives false.
                            if(doctor.getIshost()==1){
                                memberItem.setHost(true);
                            }else{
                                memberItem.setHost(false);
                            }
                            list.add(memberItem);
                        }
                    }
                        memberInfo.setList(list);
                        return memberInfo;
                    }
                })
               ;
    }
    /**
     * Returns the raw parsed ConsultationMember; the convert variant above wraps this same
     * request.
     */
    public static Observable<ConsultationMember> consultationmembers(String detailId){
        Type res = new TypeToken< ConsultationMember>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("servicedetailid", detailId);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("consultationmembers", params))
                .map(new MapParseResult<ConsultationMember>(res));
    }
}
