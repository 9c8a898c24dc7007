package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.patient.DiseaseCountEntity;
import com.peldenia.chcmu.entities.patient.PatientChannelStatisticsEntity;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;
import com.peldenia.chcmu.entities.patient.PatientNoReadCountEntity;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for the patient table. Every row is stamped with the id of the logged-in user, and
 * reads filter on that id.
 */
public class PatientDao2 {

    private Context mContext;

    public PatientDao2(Context context) {
        mContext = context;
    }

    /**
     * Throws NumberFormatException if the stored user id is not a decimal integer. The int result
     * is appended directly into several WHERE clauses.
     */
    public int getCurrentUserId(){
      return Integer.parseInt(UserManager.getInstance().getUser().getUserid());
    }


    /**
     * Writes every entity as a new row. Nothing is replaced or deduplicated, so calling this twice
     * with the same list doubles the rows.
     */
    public void insertPatients(List<PatientEntity> patients) {

        LogDebug.d("患者数量：" + patients.size() + " 患者列表：" + patients);

        ContentValues values;
        // The user id is read once, so every row in this batch is stamped with the same owner.
        int uid = getCurrentUserId();
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getWritableDatabase();
        // One transaction makes the batch commit together and avoids a separate commit per insert.
        // An empty list commits nothing.
        db.beginTransaction();
        for (PatientEntity entity : patients) {
            values = new ContentValues();

            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_CODE, entity.getCode());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE, entity.getType());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_DESC, entity.getDesc());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID, entity.getgId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME, entity.getgName());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID, entity.getrId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID, entity.getAgentId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_NAME, entity.getName());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_SEX, entity.getSex());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_AGE, entity.getAge());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO, entity.getPhoto());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK, entity.getRemark());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_TAG, entity.getTag());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_TIME, entity.getTime());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID, entity.getRelaId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID, entity.getReferralId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME, entity.getReferralName());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW, entity.getIsNew());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID, uid);

            // insert returns -1 on failure. The loop only logs this and goes on to the next
            // entity.
            long id = db.insert(PatientDbContract.PatientEntry.TABLE_NAME, null, values);
            LogDebug.d("add id "+id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // Closing the helper's database means the next caller reopens it through
        // getWritableDatabase or getReadableDatabase.
        if (db.isOpen()) {
            db.close();
        }
    }


    public List<PatientEntity> getAllPatients(){
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID+" = ? ";
        String[] selectionArgs = {getCurrentUserId() + ""};
        // Grouping by rId returns one row per patient even when the patient is stored under
        // several groups or categories. SQLite picks which of those rows supplies the other
        // columns. The DESC time ordering is applied after grouping.
        String groupBy = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID;
        String orderBy = PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC";
        return queryPatients(selection, selectionArgs, groupBy, null, orderBy);
    }

    public List<PatientEntity> searchPatientsByName(String name) {
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = ? AND " + PatientDbContract.PatientEntry.COLUMN_NAME_NAME + " like ?";
        // The name is wrapped in % for a substring match. A % or _ typed in the name also acts as
        // a wildcard.
        String[] selectionArgs = {getCurrentUserId() + "", "%" + name + "%"};
        String groupBy = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID;
        String orderBy = PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC";
        return queryPatients(selection, selectionArgs, groupBy, null, orderBy);
    }

    public List<PatientEntity> getPatientsByReferralId(String referralId){
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID +" = %s AND " + PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID + " = ?";
        // The user id is formatted into the text while the referral id stays a bound ? argument.
        selection = String.format(selection,getCurrentUserId());
        String[] selectionArgs = {String.valueOf(referralId)};
        String groupBy = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID;
        String orderBy = PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC";
        return queryPatients(selection, selectionArgs, groupBy, null, orderBy);
    }

    public List<PatientEntity> getPatientByRid(String rid) {

        // No group by here, so every stored row for this rId comes back, one per group and
        // category it appears under.
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID + " = ?" + " AND " + PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = ?   ";
        String[] selectionArgs = {rid,getCurrentUserId()+""};
        String orderBy = PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC";
        return queryPatients(selection, selectionArgs, null, null, orderBy);
    }

    /**
     * 通过渠道id和组id查询患者信息
     */
    public List<PatientEntity> getPatientsByReferralAndGroup(String gid,String referralId) {

        // Bind order must match the placeholders: referral id, then user id, then group id.
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID + " = ?" + " AND " +
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = ? "+
                " AND "+ PatientDbContract.PatientEntry.COLUMN_NAME_G_ID + " = ?";
        String[] selectionArgs = {referralId, getCurrentUserId()+"",gid};
        String groupBy = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID;
        String orderBy = PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC";
        return queryPatients(selection, selectionArgs, groupBy, null, orderBy);
    }

    /**
     * 通过渠道id与该渠道下的病种
     */
    public List<DiseaseCountEntity> getDiseaseCountsByReferralId(String referralId) {
        List<DiseaseCountEntity> counts = new ArrayList<>();
        // Counts rows per group for one referral. The result columns are read back by the names
        // gId, gName and count, so renaming the constants also requires changing this literal
        // select list.
        String sqlFormat = "select gId,gName,count(*) count from %s where %s = ? group by %s order by %s";
        sqlFormat = String.format(sqlFormat, PatientDbContract.PatientEntry.TABLE_NAME,
                                    PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID,
                                    PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                                    PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME);
        LogDebug.d("sql:"+sqlFormat);
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();
        // String.valueOf turns a null referral id into the text "null", so the bind argument
        // itself is never null.
        Cursor cursor = db.rawQuery(sqlFormat, new String[]{String.valueOf(referralId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DiseaseCountEntity entity = new DiseaseCountEntity();
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String count = cursor.getString(cursor.getColumnIndex("count"));
                entity.setCount(count);
                entity.setgId(gId);
                entity.setgName(gName);
                counts.add(entity);
            }
        }
        return counts;
    }

    /**
     * @param selection 查询条件
     * @param groupBy 分组列
     * @param orderBy 排序
     */
    private List<PatientEntity> queryPatients(String selection, String[] selectionArgs, String groupBy, String having,String orderBy){
        // Shared reader for the query-builder methods. It maps each row to a PatientEntity and
        // closes both the cursor and the database before returning. An empty result gives an empty
        // list, never null.
        List<PatientEntity> list = new ArrayList<>();
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();

        // currentUserId is projected but never copied into the entity.
        String[] projection = {
                PatientDbContract.PatientEntry.COLUMN_NAME_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_TYPE,
                PatientDbContract.PatientEntry.COLUMN_NAME_DESC,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_SEX,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGE,
                PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO,
                PatientDbContract.PatientEntry.COLUMN_NAME_REMARK,
                PatientDbContract.PatientEntry.COLUMN_NAME_TAG,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME,
                PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID
        };

        LogDebug.d(selection);
        Cursor cursor = db.query(
                false,
                PatientDbContract.PatientEntry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientEntity entity = new PatientEntity();
                String code = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_CODE));
                String type = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE));
                String desc = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_DESC));
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String rId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID));
                String agentId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID));
                String name = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_NAME));
                String sex = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_SEX));
                String age = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGE));
                String photo = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO));
                String remark = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK));
                String tag = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TAG));
                String time = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TIME));
                String relaId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID));
                String referralId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID));
                String referralName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME));
                // isNew is the only column read as int. The rest are read as text, whatever their
                // declared type.
                int isNew = cursor.getInt(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW));

                entity.setCode(code);
                entity.setType(type);
                entity.setDesc(desc);
                entity.setgId(gId);
                entity.setgName(gName);
                entity.setrId(rId);
                entity.setAgentId(agentId);
                entity.setName(name);
                entity.setSex(sex);
                entity.setAge(age);
                entity.setPhoto(photo);
                entity.setRemark(remark);
                entity.setTag(tag);
                entity.setTime(time);
                entity.setRelaId(relaId);
                entity.setReferralId(referralId);
                entity.setReferralName(referralName);
                entity.setIsNew(isNew);


                list.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return list;
    }

    /**
     * One row per patient within the group, newest first.
     */
    public List<PatientEntity> getPatientsByGroupId(String gid) {
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = ? AND " + PatientDbContract.PatientEntry.COLUMN_NAME_G_ID + " = ?";
        String[] selectionArgs = {getCurrentUserId() + "", gid};
        String groupBy = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID;
        String orderBy = PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC";
        return queryPatients(selection, selectionArgs, groupBy, null, orderBy);
    }

    /**
     * Same result as getAllPatients, with the user id written into the selection instead of bound.
     */
    public List<PatientEntity> getCurrentUserPatientsByRid() {
        List<PatientEntity> list = new ArrayList<>();
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();

        String[] projection = {
                PatientDbContract.PatientEntry.COLUMN_NAME_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_TYPE,
                PatientDbContract.PatientEntry.COLUMN_NAME_DESC,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_SEX,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGE,
                PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO,
                PatientDbContract.PatientEntry.COLUMN_NAME_REMARK,
                PatientDbContract.PatientEntry.COLUMN_NAME_TAG,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME,
                PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID
        };

        // The user id is an int, so concatenating it adds only digits to the SQL.
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = " + getCurrentUserId()+" ";
        LogDebug.d(selection);
        Cursor cursor = db.query(
                false,
                PatientDbContract.PatientEntry.TABLE_NAME,
                projection,
                selection,
                null,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                null,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC",
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientEntity entity = new PatientEntity();
                String code = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_CODE));
                String type = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE));
                String desc = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_DESC));
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String rId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID));
                String agentId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID));
                String name = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_NAME));
                String sex = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_SEX));
                String age = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGE));
                String photo = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO));
                String remark = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK));
                String tag = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TAG));
                String time = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TIME));
                String relaId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID));
                String referralId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID));
                String referralName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME));
                int isNew = cursor.getInt(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW));

                entity.setCode(code);
                entity.setType(type);
                entity.setDesc(desc);
                entity.setgId(gId);
                entity.setgName(gName);
                entity.setrId(rId);
                entity.setAgentId(agentId);
                entity.setName(name);
                entity.setSex(sex);
                entity.setAge(age);
                entity.setPhoto(photo);
                entity.setRemark(remark);
                entity.setTag(tag);
                entity.setTime(time);
                entity.setRelaId(relaId);
                entity.setReferralId(referralId);
                entity.setReferralName(referralName);
                entity.setIsNew(isNew);
                list.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return list;
    }



    /**
     * 通过code和gid 查询患者
     */
    public List<PatientEntity> getPatientsByCodeAndGroup(int code,String gid) {
        // No group by, so a patient appears once per matching stored row. The int code compares
        // with the TEXT column through the column's TEXT affinity.
        List<PatientEntity> list = new ArrayList<>();
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();

        String[] projection = {
                PatientDbContract.PatientEntry.COLUMN_NAME_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_TYPE,
                PatientDbContract.PatientEntry.COLUMN_NAME_DESC,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_SEX,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGE,
                PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO,
                PatientDbContract.PatientEntry.COLUMN_NAME_REMARK,
                PatientDbContract.PatientEntry.COLUMN_NAME_TAG,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME,
                PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID
        };

        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CODE+" = "+code +" AND "+
                           PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID+" = "+getCurrentUserId() +" AND "+
                           PatientDbContract.PatientEntry.COLUMN_NAME_G_ID+" = ?";
        // Only the group id is bound. code and the user id are already part of the selection text.
        String[] selectionArgs = {String.valueOf(gid)};
        LogDebug.d(selection);
        Cursor cursor = db.query(
                false,
                PatientDbContract.PatientEntry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC",
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientEntity entity = new PatientEntity();
                String datacode = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_CODE));
                String type = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE));
                String desc = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_DESC));
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String rId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID));
                String agentId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID));
                String name = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_NAME));
                String sex = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_SEX));
                String age = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGE));
                String photo = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO));
                String remark = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK));
                String tag = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TAG));
                String time = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TIME));
                String relaId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID));
                String referralId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID));
                String referralName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME));
                int isNew = cursor.getInt(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW));

                entity.setCode(datacode);
                entity.setType(type);
                entity.setDesc(desc);
                entity.setgId(gId);
                entity.setgName(gName);
                entity.setrId(rId);
                entity.setAgentId(agentId);
                entity.setName(name);
                entity.setSex(sex);
                entity.setAge(age);
                entity.setPhoto(photo);
                entity.setRemark(remark);
                entity.setTag(tag);
                entity.setTime(time);
                entity.setRelaId(relaId);
                entity.setReferralId(referralId);
                entity.setReferralName(referralName);
                entity.setIsNew(isNew);
                list.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return list;
    }

    /**
     * 通过code 查询患者
     */
    public List<PatientEntity> getPatientsByCode(String code) {
        // One row per patient within the category, newest first.
        List<PatientEntity> list = new ArrayList<>();
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();

        String[] projection = {
                PatientDbContract.PatientEntry.COLUMN_NAME_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_TYPE,
                PatientDbContract.PatientEntry.COLUMN_NAME_DESC,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_SEX,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGE,
                PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO,
                PatientDbContract.PatientEntry.COLUMN_NAME_REMARK,
                PatientDbContract.PatientEntry.COLUMN_NAME_TAG,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME,
                PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID
        };

        // code is bound as text, so it must match the stored text exactly; "1" matches, " 1" does
        // not.
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CODE+" = ?" +" AND "+
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID+" = "+getCurrentUserId();
        String[] selectionArgs = {String.valueOf(code)};
        LogDebug.d(selection);
        Cursor cursor = db.query(
                false,
                PatientDbContract.PatientEntry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                null,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC",
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientEntity entity = new PatientEntity();
                String datacode = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_CODE));
                String type = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE));
                String desc = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_DESC));
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String rId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID));
                String agentId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID));
                String name = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_NAME));
                String sex = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_SEX));
                String age = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGE));
                String photo = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO));
                String remark = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK));
                String tag = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TAG));
                String time = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TIME));
                String relaId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID));
                String referralId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID));
                String referralName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME));
                int isNew = cursor.getInt(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW));

                entity.setCode(datacode);
                entity.setType(type);
                entity.setDesc(desc);
                entity.setgId(gId);
                entity.setgName(gName);
                entity.setrId(rId);
                entity.setAgentId(agentId);
                entity.setName(name);
                entity.setSex(sex);
                entity.setAge(age);
                entity.setPhoto(photo);
                entity.setRemark(remark);
                entity.setTag(tag);
                entity.setTime(time);
                entity.setRelaId(relaId);
                entity.setReferralId(referralId);
                entity.setReferralName(referralName);
                entity.setIsNew(isNew);
                list.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return list;
    }

    /**
     * 查询当前用户的所有患者记录（不分组）。
     */
    private List<PatientEntity> getCurrentUserPatients() {
        // Returns every stored row without grouping. getIsNewMap needs each rId, gId and code
        // combination, not one row per patient.
        List<PatientEntity> list = new ArrayList<>();
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();

        String[] projection = {
                PatientDbContract.PatientEntry.COLUMN_NAME_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_TYPE,
                PatientDbContract.PatientEntry.COLUMN_NAME_DESC,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_SEX,
                PatientDbContract.PatientEntry.COLUMN_NAME_AGE,
                PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO,
                PatientDbContract.PatientEntry.COLUMN_NAME_REMARK,
                PatientDbContract.PatientEntry.COLUMN_NAME_TAG,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME,
                PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID
        };

        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = " + getCurrentUserId();
        LogDebug.d(selection);
        Cursor cursor = db.query(
                false,
                PatientDbContract.PatientEntry.TABLE_NAME,
                projection,
                selection,
                null,
                null,
                null,
                PatientDbContract.PatientEntry.COLUMN_NAME_TIME + " DESC",
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientEntity entity = new PatientEntity();
                String code = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_CODE));
                String type = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE));
                String desc = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_DESC));
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String rId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID));
                String agentId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID));
                String name = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_NAME));
                String sex = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_SEX));
                String age = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_AGE));
                String photo = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO));
                String remark = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK));
                String tag = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TAG));
                String time = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_TIME));
                String relaId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID));
                String referralId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID));
                String referralName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME));
                int isNew = cursor.getInt(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW));

                entity.setCode(code);
                entity.setType(type);
                entity.setDesc(desc);
                entity.setgId(gId);
                entity.setgName(gName);
                entity.setrId(rId);
                entity.setAgentId(agentId);
                entity.setName(name);
                entity.setSex(sex);
                entity.setAge(age);
                entity.setPhoto(photo);
                entity.setRemark(remark);
                entity.setTag(tag);
                entity.setTime(time);
                entity.setRelaId(relaId);
                entity.setReferralId(referralId);
                entity.setReferralName(referralName);
                entity.setIsNew(isNew);

                list.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return list;
    }

    /**
     * 清空旧的数据后重新插入。
     * @param data 最新的数据。
     */
    public void syncPatientFriends(List<PatientFriendEntity> data) {

        //在清空数据前，获取记录下原始数据中isNew的状态，避免重新获取数据后信息丢失。
        Map<String, Integer> map = getIsNewMap();
        // getIsNewMap above runs before clearPatients further down. Reversing the two would leave
        // the map empty and mark every synced patient as new.
        List<PatientEntity> list = new ArrayList<>();
        PatientEntity entity;
        // Flattens the three-level response (category, then group, then patient) into one row per
        // patient per group per category. The same rId can therefore produce several rows, which
        // is why most reads group by rId.
        for (PatientFriendEntity friendEntity : data) {
            for (PatientFriendEntity.GroupItem groupItem : friendEntity.getList()) {
                for (PatientFriendEntity.GroupItemData itemData : groupItem.data) {
                    entity = new PatientEntity();
                    entity.setCode(friendEntity.getCode());
                    entity.setDesc(friendEntity.getDesc());
                    entity.setType(friendEntity.getType());
                    entity.setgId(groupItem.getGid());
                    entity.setgName(groupItem.getGname());
                    entity.setrId(itemData.getRid());
                    entity.setAgentId(itemData.getAgentid());
                    entity.setName(itemData.getName());
                    entity.setSex(itemData.getSex());
                    entity.setAge(itemData.getAge());
                    entity.setPhoto(itemData.getPhoto());
                    entity.setTag(itemData.getTag());
                    entity.setTime(itemData.getTime());
                    entity.setRelaId(itemData.getRelaid());
                    entity.setRemark(itemData.getRemark());
                    entity.setReferralId(itemData.getReferralid());
                    entity.setReferralName(itemData.getReferralname());
                    list.add(entity);

                    //通过比较当前生成的entity与原数据，设置isNew标签
                    String key = entity.getrId() + entity.getgId() + entity.getCode();
                    // A key with no earlier row means this patient, group and category combination
                    // was not stored before the sync, so it is flagged new (1). Otherwise the
                    // stored isNew value is carried over unchanged, including 0 for rows already
                    // marked read.
                    if (map.get(key)==null) {
                        entity.setIsNew(1);
                    }else {
                        entity.setIsNew(map.get(key));
                    }

                }
            }
        }
        // Deletion and reinsertion are separate steps, each opening and closing the database.
        // Readers running in between can see an empty table.
        clearPatients();
        insertPatients(list);
    }

    /**
     * 获取当前用户所有的isNew标签状态，并装配到map。
     * @return key 为该患者的唯一识别符号，value为患者的isNew。
     */
    private Map<String,Integer> getIsNewMap(){
        // The key is rId, gId and code joined with no separator. Example: rId "R7", gId "G2" and
        // code "1" give "R7G21". syncPatientFriends must build its lookup key the same way or
        // every patient comes back as new.
        Map<String,Integer> map = new HashMap<>();
        List<PatientEntity> patientEntities = getCurrentUserPatients();
        for (PatientEntity entity : patientEntities) {
            // getCurrentUserPatients returns rows newest first and put overwrites, so when two
            // rows share a key, the isNew of the oldest row by time is the one kept.
            String key = entity.getrId() + entity.getgId() + entity.getCode();
            map.put(key, entity.getIsNew());
        }
        return map;
    }

    /**
     * Passing a null where-clause deletes every row in the table.
     */
    private void clearPatients(){
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getWritableDatabase();
        db.delete(PatientDbContract.PatientEntry.TABLE_NAME,null,null);
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * 获取所有病种。
     */
    public List<DiseaseCountEntity> getDiseaseCounts(){
        List<DiseaseCountEntity> counts = new ArrayList<>();
        // Counts rows, not distinct patients, per group (gId) for the current user across all
        // categories. The same patient under two categories in one group counts twice. The
        // selected names gId and gName are literal and must match the column constants.
        String sqlFormat = "select gId,gName,count(*) count from %s where  %s  group by %s order by %s";
        sqlFormat = String.format(sqlFormat, PatientDbContract.PatientEntry.TABLE_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = " + getCurrentUserId() + " ",
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME);
        LogDebug.d("sql:" + sqlFormat);
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlFormat, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DiseaseCountEntity entity = new DiseaseCountEntity();
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String count = cursor.getString(cursor.getColumnIndex("count"));
                entity.setCount(count);
                entity.setgId(gId);
                entity.setgName(gName);
                counts.add(entity);
            }
        }
        return counts;
    }
    /**
     * 通过code获取该类下的病种。
     */
    private List<DiseaseCountEntity> queryDiseaseCountsByCode(String code){
        // Counts rows per group for one category, ordered by group name. Callers pass "1" to "4".
        List<DiseaseCountEntity> counts = new ArrayList<>();
        // code is inserted without quotes, so callers passing "1" compare the TEXT column code
        // with the number 1. SQLite applies the column's TEXT affinity to the literal, so stored
        // "1" still matches.
        String sqlFormat = "select gId,gName,count(*) count from %s where %s = %s and %s  group by %s order by %s";
        sqlFormat = String.format(sqlFormat, PatientDbContract.PatientEntry.TABLE_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                code,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID + " = " + getCurrentUserId() + " ",
                PatientDbContract.PatientEntry.COLUMN_NAME_G_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME);
        LogDebug.d("sql:" + sqlFormat);
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlFormat, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DiseaseCountEntity entity = new DiseaseCountEntity();
                String gId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID));
                String gName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME));
                String count = cursor.getString(cursor.getColumnIndex("count"));
                entity.setCount(count);
                entity.setgId(gId);
                entity.setgName(gName);
                counts.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return counts;
    }

    /**
     * 获取所有渠道的统计信息
     */
    public List<PatientChannelStatisticsEntity> getChannelStatistics(){
        List<PatientChannelStatisticsEntity> statisticsEntities = new ArrayList<>();
        // The innermost group by rId collapses each patient to one row before counting, so count
        // is the number of distinct patients per referral, not the number of rows. Rows whose
        // referralId is the empty string are left out. The table and column names here are literal
        // text and must be kept in step with PatientEntry.
        String sql = "select * from (select referralId,referralName, count(*) count from (select * from PatientDB where referralId!='' and "+
                     PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID+" = "+getCurrentUserId()+" "
                     +"group by "+PatientDbContract.PatientEntry.COLUMN_NAME_R_ID+") group by "+
                     " "+PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID+") " +
                     "order by count desc";
        LogDebug.d("sql:" + sql);
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientChannelStatisticsEntity entity = new PatientChannelStatisticsEntity();
                // referralName is a bare column in an aggregate query, so SQLite takes it from one
                // of the grouped rows. Rows sharing a referralId are expected to carry the same
                // name.
                String referralId = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID));
                String referralName = cursor.getString(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME));
                String count = cursor.getString(cursor.getColumnIndex("count"));
                entity.setCount(count);
                entity.setReferralId(referralId);
                entity.setReferralName(referralName);
                statisticsEntities.add(entity);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return statisticsEntities;
    }

    /**
     * 标示所有已读
     * @param code 该类别下的所有消息设置为已读
     */
    private void markAllReadByCode(String code){
        // Sets isNew to 0 on every row of the category. Rows already at 0 are counted as updated
        // too.
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,0);
        int count = db.update(PatientDbContract.PatientEntry.TABLE_NAME, values, PatientDbContract.PatientEntry.COLUMN_NAME_CODE+" = ?", new String[]{code});
        LogDebug.d("标示所有的数据已读"+count);
    }


    /**
     * 获取各个分类的未读数量
     */
    public PatientNoReadCountEntity getNoReadCount(){
        // Returns one count per category code (1 follow-up, 2 surgery, 3 consult, 4 other), always
        // all four; categories with nothing unread report 0.
        PatientNoReadCountEntity entity = new PatientNoReadCountEntity();
        // The inner query groups by code and rId, so a patient with unread rows in several groups
        // counts once per code. Example: unread rows (code 1, rId A, group g1), (1, A, g2) and (1,
        // B, g1) give inner rows (1, A) and (1, B), so the outer count for code 1 is 2, not 3.
        String sqlFormat = " select %s,count(*) count from (select %s,count(*) count from %s where %s =1  AND %s = %s group by %s,%s) group by %s";
        sqlFormat = String.format(sqlFormat,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.TABLE_NAME,
                PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW,
                PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID,
                getCurrentUserId(),
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE,
                PatientDbContract.PatientEntry.COLUMN_NAME_R_ID,
                PatientDbContract.PatientEntry.COLUMN_NAME_CODE);
        LogDebug.d("sql:" + sqlFormat);
        // Seeding codes 1 to 4 with 0 makes a category absent from the result still reach its
        // setter as 0 instead of leaving the entity field unset.
        Map<Integer,Integer> map = new HashMap<>();
        for (int i = 1;i<=4;i++){
            map.put(i,0);
        }
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlFormat, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // code is a TEXT column read with getInt, so the stored text such as "1" comes
                // back as the number 1.
                int code = cursor.getInt(cursor.getColumnIndex(PatientDbContract.PatientEntry.COLUMN_NAME_CODE));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                map.put(code, count);
            }
        }
        // Only keys 1 to 4 reach a setter; any other code returned by the query is put in the map
        // but ignored here.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case 1:
                    entity.setFollowup(entry.getValue());
                    break;
                case 2:
                    entity.setSurgery(entry.getValue());
                    break;
                case 3:
                    entity.setConsult(entry.getValue());
                    break;
                case 4:
                    entity.setOther(entry.getValue());
                    break;
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }

        return entity;
    }

    /**
     * Codes 1 to 4 map to follow-up, surgery, consult and other, matching the switch in
     * getNoReadCount.
     */
    public List<PatientEntity> getFollowupPatients(){
        return getPatientsByCode("1");
    }
    public List<DiseaseCountEntity> getFollowupDiseaseCounts(){
        return queryDiseaseCountsByCode("1");
    }

    public List<PatientEntity> getSurgeryPatients(){
        return getPatientsByCode("2");
    }
    public List<DiseaseCountEntity> getSurgeryDiseaseCounts(){
        return queryDiseaseCountsByCode("2");
    }

    public List<PatientEntity> getConsultPatients(){
        return getPatientsByCode("3");
    }
    public List<DiseaseCountEntity> getConsultDiseaseCounts(){
        return queryDiseaseCountsByCode("3");
    }


    public List<PatientEntity> getOtherPatients(){
        return getPatientsByCode("4");
    }
    public List<DiseaseCountEntity> getOtherDiseaseCounts(){
        return queryDiseaseCountsByCode("4");
    }

    /**
     * Marking one category read does not touch rows of the same patient stored under other
     * categories.
     */
    public void markFollowupRead(){
        markAllReadByCode("1");
    }
    public void markSurgeryRead(){
        markAllReadByCode("2");
    }
    public void markConsultRead(){
        markAllReadByCode("3");
    }
    public void markOtherRead(){
        markAllReadByCode("4");
    }

    /**
     * Removes every row for the rId across all groups and categories. Returns the number of rows
     * deleted, 0 when none matched.
     */
    public int deleteByRid(String rid) {
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getWritableDatabase();
        String selection = PatientDbContract.PatientEntry.COLUMN_NAME_R_ID + " = ?";
        String[] selectionArgs = {rid};
        int count = db.delete(PatientDbContract.PatientEntry.TABLE_NAME,
                selection,
                selectionArgs);
        return count;
    }

    /**
     * 插入一条患者记录。
     */
    public void insertPatient(PatientEntity entity) {
        // Unlike syncPatientFriends, isNew is stored exactly as the entity carries it; nothing is
        // looked up or defaulted.
        ContentValues values;
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getWritableDatabase();
            values = new ContentValues();

            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_CODE, entity.getCode());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_TYPE, entity.getType());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_DESC, entity.getDesc());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_G_ID, entity.getgId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_G_NAME, entity.getgName());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_R_ID, entity.getrId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_AGENT_ID, entity.getAgentId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_NAME, entity.getName());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_SEX, entity.getSex());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_AGE, entity.getAge());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_PHOTO, entity.getPhoto());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_REMARK, entity.getRemark());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_TAG, entity.getTag());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_TIME, entity.getTime());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_RELA_ID, entity.getRelaId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_ID, entity.getReferralId());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_REFERRAL_NAME, entity.getReferralName());
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_IS_NEW, entity.getIsNew());
            // The row is stamped with the current user's id at the time of the call.
            values.put(PatientDbContract.PatientEntry.COLUMN_NAME_CURRENT_USER_ID, getCurrentUserId());

            long id = db.insert(PatientDbContract.PatientEntry.TABLE_NAME, null, values);
            LogDebug.d("add id "+id);
    }



    public String getReferralCount(){
        String count = "0";
        // Summing the per-referral counts gives the number of distinct patients of the current
        // user that have a non-empty referralId. Table and column names are written literally and
        // must match PatientEntry.
        String sql ="select sum(count) count  from (select referralId,referralId, count(*) count from (select * from PatientDB where referralId!='' and currentUserId = "
                + getCurrentUserId() + " group by rId) group by  referralId) ";
        LogDebug.d(">>" + sql);
        SQLiteDatabase db = DoctorDbHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // The aggregate always yields one row, so the count is read from the first row only.
        if (cursor != null && cursor.moveToNext()) {
            count = cursor.getString(cursor.getColumnIndex("count"));
        }

        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }

        if (db.isOpen()) {
            db.close();
        }
        return count;
    }

    public static final class PatientDbContract {

        private static final String TEXT_TYPE = " TEXT";
        private static final String TEXT_INTEGER = " INTEGER";
        private static final String COMMA_SEP = ",";
        /**
         * No unique constraint exists on rId, gId or code, so the same patient can be stored many
         * times. Reads rely on group by rId to show each patient once. code is declared TEXT even
         * though several queries compare it with bare numbers.
         */
        public static final String SQL_CREATE_ENTRIES = "CREATE TABLE IF NOT EXISTS " + PatientEntry.TABLE_NAME + " (" +
                PatientEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                PatientEntry.COLUMN_NAME_CODE + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_TYPE + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_DESC + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_G_ID + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_G_NAME + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_R_ID + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_AGENT_ID + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_SEX + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_AGE + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_PHOTO + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_REMARK + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_TAG + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_TIME + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_RELA_ID + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_REFERRAL_ID + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_REFERRAL_NAME + TEXT_TYPE + COMMA_SEP +
                PatientEntry.COLUMN_NAME_IS_NEW + TEXT_INTEGER + COMMA_SEP +
                PatientEntry.COLUMN_NAME_CURRENT_USER_ID + TEXT_INTEGER +
                " )";

        /**
         * Drops the whole table, so all users' patient rows go with it.
         */
        public static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS " + PatientEntry.TABLE_NAME;

        /**
         * Column names used both by the builders above and, in several raw SQL strings, as literal
         * text. A rename must be made in both places.
         */
        public static abstract class PatientEntry implements BaseColumns {
            public static final String TABLE_NAME = "PatientDB";
            public static final String COLUMN_NAME_CODE = "code";
            public static final String COLUMN_NAME_TYPE = "type";
            public static final String COLUMN_NAME_DESC = "desc";
            public static final String COLUMN_NAME_G_ID = "gId";
            public static final String COLUMN_NAME_G_NAME = "gName";
            public static final String COLUMN_NAME_R_ID = "rId";
            public static final String COLUMN_NAME_AGENT_ID = "agentId";
            public static final String COLUMN_NAME_NAME = "name";
            public static final String COLUMN_NAME_SEX = "sex";
            public static final String COLUMN_NAME_AGE = "age";
            public static final String COLUMN_NAME_PHOTO = "photo";
            public static final String COLUMN_NAME_REMARK = "remark";
            public static final String COLUMN_NAME_TAG = "tag";
            public static final String COLUMN_NAME_TIME = "time";
            public static final String COLUMN_NAME_RELA_ID = "relaId";
            public static final String COLUMN_NAME_REFERRAL_ID = "referralId";
            public static final String COLUMN_NAME_REFERRAL_NAME = "referralName";
            public static final String COLUMN_NAME_IS_NEW = "isNew";
            public static final String COLUMN_NAME_CURRENT_USER_ID = "currentUserId";
        }

    }

}
