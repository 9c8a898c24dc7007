/*
 * Wraps patient-related server calls as RxJava 1 Observables. Each method puts its parameters into
 * a map or form, wraps them with Request.getParams under an action name, sends them through a
 * ConsultationProvides API endpoint and maps the reply with MapParseResult into the target type.
 * Methods that end with subscribeOn(io) and observeOn(mainThread) run the request off the main
 * thread and deliver on it, while getDoctorConclusions and getPatientHealthInfo apply no
 * schedulers. getPatientHealthInfoWithTags reuses getPatientHealthInfo and reshapes its result
 * into five titled items with tag lists.
 */
package com.norrivia.consulation.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.consulation.entities.ConsultationItem;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consulation.entities.PatientHistory;
import com.norrivia.consulation.entities.patient.PatientBasicInfoItem;
import com.norrivia.consulation.entities.patient.PatientHealthForm;
import com.norrivia.consulation.entities.patient.PatientHealthInfo;
import com.norrivia.consulation.entities.patient.PatientTag;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PatientDao {

    private static Observable<List<ConsultationItem>> getDoctorConclusions(final String conlusionType) {
        // The anonymous TypeToken subclass keeps the generic List<ConsultationItem> type at
        // runtime, so the parser can build a typed list.
        Type type = new TypeToken<List<ConsultationItem>>() {}.getType();

        Map<String, String> p = new HashMap<>();
        p.put("type", conlusionType);
        return ConsultationProvides.getApi()
                .requestConsultation(Request.getParams("dconclusion", p))
                .map(new MapParseResult<List<ConsultationItem>>(type));
    }

    public static Observable<List<PatientHistory>> getMedicalRecords(String recordId) {
        Type type = new TypeToken<List<PatientHistory>>() {}.getType();
        Map<String, String> p = new HashMap<>();
        p.put("rid", recordId);
        return ConsultationProvides.getApi()
                .requestMedicalRecords(Request.getParams("medicalrecordlist", p))
                .map(new MapParseResult<List<PatientHistory>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<PatientHealthInfo> getPatientHealthInfo(String patientid) {

        Type type = new TypeToken<PatientHealthInfo>() {}.getType();

        Map<String, String> p = new HashMap<>();
        p.put("patientid", patientid);
        return ConsultationProvides.getApi()
                .requestPatientUser(Request.getParams("getpatienthealthinfo", p))
                .map(new MapParseResult<PatientHealthInfo>(type));
    }

    /**
     * Post-processes the reply on the io thread before delivery. The five-item filter list is
     * attached to the same PatientHealthInfo object, and each non-null item gets its own tag list.
     */
    public static Observable<PatientHealthInfo> getPatientHealthInfoWithTags(String patientid) {
        return getPatientHealthInfo(patientid)
                .map((Func1<PatientHealthInfo, PatientHealthInfo>) o -> {
                    List<PatientBasicInfoItem> filterItems = buildFilterList(o);
                    o.setFilterList(filterItems);
                    for (PatientBasicInfoItem item : filterItems) {
                        // Entries can be null because fillBasicInfoItem returns null when a
                        // section is missing, and buildFilterList still adds that null to the
                        // list.
                        if (item != null) {
                            item.setPatientTagList(buildPatientTags(item));
                        }
                    }
                    return o;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List<PatientTag> buildPatientTags(PatientBasicInfoItem item) {
        List<PatientTag> tagList = new ArrayList<>();
        // Copies the checked values into a set so each tag's checked state is a constant-time
        // lookup. A null checked list means no tag is checked.
        Set<String> checkSet = new HashSet<>();
        List<String> checks = item.getChecked();
        if (checks != null) {
            for (String c : checks) {
                checkSet.add(c);
            }
        }
        // Items of type 2 always start with a "无" tag, checked when "无" is among the checked
        // values. The loop below skips any "无" in the tags so it is never listed twice. Example:
        // tags ["无","A","B"] with checked ["B"] gives 无 off, A off, B on. For other types a "无" in
        // the tags is dropped entirely.
        if (item.getType() == 2) {
            tagList.add(new PatientTag("无", checkSet.contains("无")));
        }
        List<String> tags = item.getTags();
        if (tags != null) {
            for (String s : tags) {
                if (!"无" .equals(s)) {
                    tagList.add(new PatientTag(s, checkSet.contains(s)));
                }
            }
        }
        return tagList;
    }

    /**
     * The order is fixed: marital status as type 1, then allergy, past illness, surgery and
     * injury, and family history as type 2. Missing sections stay in the list as null entries.
     */
    private static List<PatientBasicInfoItem> buildFilterList(PatientHealthInfo o) {
        List<PatientBasicInfoItem> filterItems = new ArrayList<>();
        //1.婚姻状况
        PatientBasicInfoItem marital = fillBasicInfoItem("婚姻状况", "maritalstatus", 1, o.getMaritalstatus());
        filterItems.add(marital);

        //2.药物过敏史
        PatientBasicInfoItem allergyhistory = fillBasicInfoItem("药物过敏史", "allergyhistory", 2, o.getAllergyhistory());
        filterItems.add(allergyhistory);
        //3.既往疾病史
        PatientBasicInfoItem medicalhistory = fillBasicInfoItem("既往疾病史", "medicalhistory", 2, o.getMedicalhistory());
        filterItems.add(medicalhistory);
        //4.手术和外伤
        PatientBasicInfoItem operationhistory = fillBasicInfoItem("手术和外伤", "operationhistory", 2, o.getOperationhistory());
        filterItems.add(operationhistory);
        //5.家族病史
        PatientBasicInfoItem familymedicalhistory = fillBasicInfoItem("家族病史", "familymedicalhistory", 2, o.getFamilymedicalhistory());
        filterItems.add(familymedicalhistory);
        return filterItems;
    }

    /**
     * Stamps title, code and type onto the item in place, overwriting any values it had. It
     * returns the same object, or null unchanged.
     */
    static PatientBasicInfoItem fillBasicInfoItem(String title, String code, int type, PatientBasicInfoItem item) {
        if (item != null) {
            item.setTitle(title);
            item.setType(type);
            item.setCode(code);
        }
        return item;
    }

    public static Observable<Object> modifyPatientHealthInfo(PatientHealthForm p) {
        Type type = new TypeToken<Object>() {}.getType();
        // Sends the form object itself to Request.getParams instead of a map, and parses the reply
        // as an untyped Object.
        return ConsultationProvides.getApi()
                .requestPatientUser(Request.getParams("modifypatienthealthinfo", p))
                .map(new MapParseResult<Object>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Patient> getPatientById(String patientId) {
        Type type = new TypeToken<Patient>() {}.getType();
        Map<String, String> p = new HashMap<>();
        p.put("patientid", patientId);
        return ConsultationProvides.getApi()
                .requestPatientUser(Request.getParams("getpatientbyid", p))
                .map(new MapParseResult<Patient>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> deleteMedicalRecord(String rid) {
        Type type = new TypeToken<Object>() {}.getType();
        // An initial capacity of 1 fits the single rid entry. The reply is parsed as an untyped
        // Object.
        Map<String, String> p = new HashMap<>(1);
        p.put("rid", rid);
        return ConsultationProvides.getApi()
                .requestMedicalRecords(Request.getParams("medicalrecorddelete",p))
                .map(new MapParseResult<>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
