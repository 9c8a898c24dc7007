/*
 * Provides a doctor's patient data from two sources. Local database reads go through PatientDao3,
 * keyed by the logged-in user's id from UserManager. Server calls are sent with doctorRequest and
 * parsed by MapParseResult. Local list loads and the unread count are wrapped in Observable.create
 * with loader classes. Tag loading concatenates the local tags with server tags converted by
 * PatientTagConverter. No Observable here sets a scheduler, so the caller chooses the threads, and
 * family member sync reads a per-user version code from preferences and hands the reply to
 * PatientFriendsSubscriber.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.PatientDao3;
import com.peldenia.chcmu.entities.IDEntity;
import com.peldenia.chcmu.entities.RidEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.entities.patient3.CourseItemEdit;
import com.peldenia.chcmu.entities.patient3.MedicalRecord;
import com.peldenia.chcmu.entities.patient3.PatientFriends;
import com.peldenia.chcmu.entities.patient3.PatientMedical;
import com.peldenia.chcmu.entities.patient3.PatientTagItemEntity;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PatientApi {

    /**
     * Prefix of the preferences key that holds the family member version code; versionKey appends
     * the user id to it.
     */
    private static final String VERSION_CODE_KEY="VERSION_CODE";
    public static final String ACTION_PATIENTS_REFRESH = "ACTION_PATIENTS_REFRESH";
    public static final String NEED_REFRESH = "NEED_REFRESH";

    /**
     * Sort type 1 is passed to PatientListLoader with the tag filter; the Type2 and Type3 variants
     * below differ only in this number.
     */
    public static Observable<List<PatientItem>> queryPatientsType1(Context context, List<String> tags){
        return queryPatientItems(context, 1, tags);
    }

    public static Observable<List<PatientItem>> queryPatientsType2(Context context, List<String> tags){
        return queryPatientItems(context, 2, tags);
    }

    public static Observable<List<PatientItem>> queryPatientsType3(Context context, List<String> tags){
        return queryPatientItems(context, 3, tags);
    }

    public static Observable<List<PatientTagItem>> loadPatientTags(Context context){
        // concat subscribes to the server fetch only after the local tags complete, so the
        // subscriber gets the cached list first and the converted server list second; an error
        // from the local load ends the stream before the server is asked.
        return Observable.concat(loadLocalPatientTags(context), fetchDoctorTags().flatMap(new PatientTagConverter(context)));
    }

    /**
     * 加载本地tag列表
     *
     * @param context
     * @return
     */
    public static Observable<List<PatientTagItem>> loadLocalPatientTags(Context context) {
        return Observable.create(new PatientTagsLoader(context));
    }

    private static Observable<List<PatientItem>> queryPatientItems(Context context,
                                                                   int sortType,
                                                                   List<String> tags) {
        // Observable.create runs the loader again on each subscription, so every subscriber
        // triggers its own query rather than sharing one result.
        return Observable.create(new PatientListLoader(context,sortType,tags));
    }

    /**
     * 本地查询（根据标签查询）
     *
     * @param context
     */
    public static List<PatientEntity> searchLocalPatients(Context context, String tagId) {
        // A logged-in user is required here: getUser() is dereferenced directly, as it is
        // in the other local lookups below.
        String doctorId = UserManager.getInstance().getUser().getUserid();
        List<PatientItem> items = null;
        // A database failure is logged and replaced by an empty list, so callers get an empty
        // result instead of an exception.
        try {
            items = PatientDao3.getInstance(context).queryByTag(doctorId,tagId);
        } catch (SQLException e) {
            e.printStackTrace();
            items = new ArrayList<>();
        }
        List<PatientEntity> patients = new ArrayList<>();
        // Each DAO row is converted with PatientEntity.convertItem, keeping the order the DAO
        // returned.
        for (PatientItem item : items) {
            patients.add(PatientEntity.convertItem(item));
        }
        return patients;
    }

    /**
     * Unlike searchLocalPatients, this lets a SQLException reach the caller; rows keep the DAO's
     * create-time grouping.
     */
    public static List<PatientEntity> loadLocalPatients(Context context) throws SQLException {
        String doctorId = UserManager.getInstance().getUser().getUserid();
        List<PatientItem> items = PatientDao3.getInstance(context).queryGroupedByCreateTime(doctorId);
        List<PatientEntity> patients = new ArrayList<>();
        for (PatientItem item : items) {
            patients.add(PatientEntity.convertItem(item));
        }
        return patients;
    }

    public static List<PatientItem> loadLocalPatientItems(Context context) throws SQLException {
        String doctorId = UserManager.getInstance().getUser().getUserid();
        // Returns the DAO rows unconverted, in pinyin grouping, for callers that work with
        // PatientItem directly.
        List<PatientItem> items = PatientDao3.getInstance(context).queryGroupedByPinYin(doctorId);
        return items;
    }


    /**
     * 获取家庭成员信息
     *
     * @param versioncode
     * @return
     */
    private static Observable<PatientFriends> fetchPatientFriends(String versioncode) {
        Map params = new HashMap();
        // The version code comes from syncPatientFriends, which sends "-1" for a user with no
        // stored version.
        params.put("versioncode", versioncode);
        return ApiHolder.getService()
                .doctorRequest(Request.getParams("patientfriendslist", params))
                .map(new MapParseResult<PatientFriends>(PatientFriends.class));
    }

    private static Observable<List<PatientTagItemEntity>> fetchDoctorTags() {
        // The type token keeps the PatientTagItemEntity element type; loadPatientTags then turns
        // these entities into PatientTagItem lists with PatientTagConverter.
        Type listType = new PatientTagItemEntityListType().getType();
        return ApiHolder.getService().doctorRequest(Request.getParams("doctortagslist")).map(new MapParseResult<List<PatientTagItemEntity>>(listType));
    }

    /**
     * 编辑tag列表 - 增加标签
     *
     * @param tagName
     * @return
     */
    public static Observable<IDEntity> addTag(String tagName) {
        Map params = new HashMap();
        // addTag, sortTags and renameTag all call edittags, and only the keys differ: tagname
        // alone here, tagsort for ordering, tagname plus tagid for a rename. Only this variant
        // parses the reply as IDEntity.
        params.put("tagname", tagName);
        return ApiHolder.getService().doctorRequest(Request.getParams("edittags", params))
                .map(new MapParseResult<IDEntity>(IDEntity.class));
    }

    /**
     * 编辑tag列表 - 标签排序
     *
     * @param tagSort
     * @return
     */
    public static Observable<BaseMarker> sortTags(String tagSort) {
        Map params = new HashMap();
        params.put("tagsort", tagSort);
        return ApiHolder.getService().doctorRequest(Request.getParams("edittags", params))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }

    /**
     * 标签重命名
     *
     * @param tagId
     * @param tagName
     * @return
     */
    public static Observable<BaseMarker> renameTag(String tagId, String tagName) {
        Map params = new HashMap();
        params.put("tagname", tagName);
        params.put("tagid", tagId);
        return ApiHolder.getService().doctorRequest(Request.getParams("edittags", params))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }

    /**
     * 移除标签
     *
     * @param tagId 标签Id
     * @return
     */
    public static Observable<BaseMarker> removeTag(String tagId) {
        Map params = new HashMap();
        params.put("tagid", tagId);
        // Removal has its own removetags method and sends just the tag id.
        return ApiHolder.getService().doctorRequest(Request.getParams("removetags", params))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }

    /*————————————————————————————————人员病程（家庭成员之间关系）———————————————————————————————————————-*/

    /**
     * 获取当前关系的病历记录
     *
     * @param relaid
     * @return
     */
    public static Observable<PatientMedical> getMedicalRecordByRela(String relaid) {
        Map params = new HashMap();
        // Records are looked up by relaid here and by patientid in getMedicalRecordByPatient; both
        // call medicalrecord and parse PatientMedical.
        params.put("relaid", relaid);
        return ApiHolder.getService().doctorRequest(Request.getParams("medicalrecord", params))
                .map(new MapParseResult<PatientMedical>(PatientMedical.class));
    }

    /**
     * 获取当前患者病历记录
     *
     * @param patientid
     * @return
     */
    public static Observable<PatientMedical> getMedicalRecordByPatient(String patientid) {
        Map params = new HashMap();
        params.put("patientid", patientid);
        return ApiHolder.getService().doctorRequest(Request.getParams("medicalrecord", params))
                .map(new MapParseResult<PatientMedical>(PatientMedical.class));
    }

    /**
     * 编辑病历记录
     *
     * @param item
     * @return
     */
    public static Observable<BaseMarker> editMedicalRecord(PatientMedical item) {
        // The whole record object is handed to Request.getParams instead of a map; editCourseItem
        // uses the same editmedicalrecord method with a CourseItemEdit.
        return ApiHolder.getService().doctorRequest(Request.getParams("editmedicalrecord", item))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }

    /**
     * 编辑病程数据
     *
     * @param item
     * @return
     */
    public static Observable<BaseMarker> editCourseItem(CourseItemEdit item){
        return ApiHolder.getService().doctorRequest(Request.getParams("editmedicalrecord", item))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }

    /**
     * 查询病程所有类型
     *
     * @return
     */
    public static Observable<List<String>> fetchCourseTypes() {
        // StringListType keeps the String element type so the course type list parses as
        // List<String>.
        Type listType = new StringListType().getType();
        return ApiHolder.getService().doctorRequest(Request.getParams("coursetypelist"))
                .map(new MapParseResult<List<String>>(listType));
    }

    public static Observable<RidEntity> createMedicalRecord(MedicalRecord item){
        return ApiHolder.getService().doctorRequest(Request.getParams("createmedicalrecord", item))
                .map(new MapParseResult<RidEntity>(RidEntity.class));
    }
    /*————————————————————————————————人员病程 end———————————————————————————————————————-*/


    /**
     * 同步当前账号下的人员信息
     *
     * @param context
     */
    public static void syncPatientFriends(Context context) {
        // This returns quietly when nobody is logged in, so sync can be called before login
        // without failing.
        if (UserManager.getInstance().getUser() == null) return;
        String userid = UserManager.getInstance().getUser().getUserid();
        // The version is stored per user under versionKey(userid), and "-1" is the default when no
        // value has been saved yet.
        String oldVersion = PrefUtils.getString(context, versionKey(userid), "-1");
        // The request is subscribed immediately with no scheduler, and its result goes to
        // PatientFriendsSubscriber together with the context and user id.
        fetchPatientFriends(oldVersion)
                .subscribe(new PatientFriendsSubscriber(context,userid));
    }

    /**
     * Package-visible so code in this package builds the same key; for user id "42" it returns
     * "VERSION_CODE42".
     */
    static String versionKey(String userId){
        return VERSION_CODE_KEY+userId;
    }

    public static List<PatientEntity> searchLocalPatientEntities(Context context, String name) {
        String doctorId = UserManager.getInstance().getUser().getUserid();
        List<PatientEntity> items = new ArrayList<>();
        try {
            List<PatientItem> list = PatientDao3.getInstance(context).searchByName(name,doctorId);
            // A null or empty DAO result skips the loop and yields an empty list; a SQLException
            // is logged and whatever was collected is returned.
            if (list!=null && list.size()>0){
                for (PatientItem item : list) {
                    PatientEntity entity = new PatientEntity();
                    // Entities are filled by calling convert on a new instance, not through the
                    // static convertItem used by the other lookups.
                    entity.convert(item);
                    items.add(entity);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static List<PatientItem> searchLocalPatientItems(Context context,String name){
        String doctorId = UserManager.getInstance().getUser().getUserid();
        List<PatientItem> items = null;
        try {
            // The name comes first and the doctor id second, as in searchLocalPatientEntities; a
            // SQLException falls back to an empty list.
            items =  PatientDao3.getInstance(context).searchByName(name,doctorId);
        } catch (SQLException e) {
            e.printStackTrace();
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * 删除本地个人病历
     *
     * @param context
     * @param relaid
     */
    public static void deleteLocalPatient(Context context, String relaid) {

        String doctorId = UserManager.getInstance().getUser().getUserid();
        // Arrays.asList wraps the single relaid in a fixed-size one-element list so the DAO's
        // batch delete can be reused.
        PatientDao3.getInstance(context).deleteByRelaids(doctorId,Arrays.asList(relaid));
    }

    /**
     * 修改本地病系标签
     *
     * @param context
     * @param relaId
     * @param tagIds
     */
    public static void updateLocalPatientTags(Context context, String relaId, List<String> tagIds) {

        String doctorId = UserManager.getInstance().getUser().getUserid();
        // Delegates to deleteByRelaidAndTags with the doctor id, relation id and tag ids, and
        // makes no server call.
        PatientDao3.getInstance(context).deleteByRelaidAndTags(doctorId,relaId,tagIds);
    }

    /**
     * 统计未读数量
     *
     * @param context
     * @return
     */
    public static Observable<Integer> countLocalPatients(Context context) {
        // UnreadCountLoader runs on each subscription and emits the count as an Integer.
        return Observable.create(new UnreadCountLoader(context));
    }

    public static Observable<BaseMarker> removeCourse(String relaid,String courseid){
        Map params = new HashMap();
        // Both the relation id and the course id are sent to removecourse, and the reply parses as
        // BaseMarker.
        params.put("relaid",relaid);
        params.put("courseid",courseid);

        return ApiHolder.getService().doctorRequest(Request.getParams("removecourse", params))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }
}
