/*
 * Keeps a user's contact groups and contacts in two local SQLite tables and converts rows to and
 * from entity objects. Most queries are scoped to the user id captured when the instance is built,
 * and some also to the constructor's type ("1" patients, "2" doctor friends). A person may hold
 * several rows, one per group, with group_id "-1" for ungrouped, "-2" for stranger or "-3" for
 * blacklist. The isServicie column separates ordinary "1" rows from follow-up "2" rows. A row is
 * visible to a reader only when the markers its writer stored match that reader's filter.
 * collectFriendsByType chains listGroups and listFriendsByType into one ordered list.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.DoctorFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupIdsEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance fixes two pieces of scope at construction, the user id and the type, and never
 * refreshes either. An instance built before the signed-in user changes keeps reading and writing
 * the earlier user's rows, so build a new one after such a change. The two database handles are
 * also taken once and then reused by every instance method that runs SQL.
 */
public class PatientDao4 {
    private static final String TAG = "PatientDao";
    /**
     * Used only in the constructor to obtain the two handles below; no method reads it afterwards.
     */
    private DoctorDbHelper dbHelper; // 数据库帮助类
    /**
     * Handle for most queries. getPlatformFriendMap, getDoctorFriendMap and getBlacklistMap query
     * through writableDatabase instead, so reads depend on both handles staying open.
     * isDatabaseClosed reports true if either one is closed.
     */
    private SQLiteDatabase readableDatabase;
    /**
     * Handle for every insert, update and delete in this class. Only insertGroup, updateGroup,
     * insertFriendInGroups and deleteAllByType check isOpen before using it; the other writers
     * call it directly.
     */
    private SQLiteDatabase writableDatabase;

    /**
     * One row per user-defined group, identified to the rest of the code by rid and scoped by
     * user_id. The schema declares no link to the person table; the only connection is that a
     * person row's group_id holds a group's rid as text.
     */
    private static final String GROUP_TABLE = "patient_group"; // 分组表名
    /**
     * Person rows. rid is not unique here: the same person is stored once per group membership,
     * and follow-up rows ("2" in isServicie) sit beside ordinary rows for the same rid.
     */
    private static final String FRIEND_TABLE = "patient_person"; // 人表名
    /**
     * Resolves to "_id", the autoincrement primary key of the group table. No method reads or
     * filters on it; the group identity used everywhere else is the rid column.
     */
    private static final String GROUP_ID = BaseColumns._ID; // 分组 id
    /**
     * Stored in isServicie by most person inserts and required by listFriendsByType,
     * listDistinctFriendsByType, listUniqueFriendsByGroup, listFriendsExcludingGroup,
     * getFriendByRid, listFriendsByRid and listFriendsByGroupId. A row holding any other value, or
     * NULL, is skipped by all of these readers.
     */
    public static final String SERVICE_FLAG = "1"; // 服务标志
    /**
     * Written as group_type on stranger rows and as the type of both synthetic groups in
     * listGroups. Several methods compare with the literal "2" instead of this constant, so
     * changing its value alone does not move those comparisons.
     */
    public static final String DOCTOR_GROUP_TYPE = "2"; // 医生好友的分组标志


    /**
     * External id of a group. listGroups adds synthetic groups with rids "" and "-1" that are
     * never stored in this table; person rows point at a group by holding this value in their
     * group_id.
     */
    private static final String GROUP_RID_COLUMN = "rid"; // 分组 id
    /**
     * Compared with the instance's type in listGroups, so a group is listed only by a DAO built
     * with the same type string.
     */
    private static final String GROUP_TYPE_COLUMN = "type";// 分组类型
    private static final String GROUP_NAME_COLUMN = "groupname";// 分组名
    /**
     * Stored as the caller supplies it through getNum and only changed by updateGroup; nothing in
     * this class recalculates it from person rows.
     */
    private static final String GROUP_COUNT_COLUMN = "group_count";// 分组下的人数
    /**
     * INTEGER flag read back with getInt; the two synthetic groups built in listGroups set it to
     * 1.
     */
    private static final String GROUP_IS_SYSTEM_COLUMN = "group_is_system";// 是否是系统自带，例如黑名单
    /**
     * Same "_id" name as GROUP_ID, used as the person table's autoincrement key; like the group
     * key, no method reads it.
     */
    private static final String GROUP_ID_COLUMN = BaseColumns._ID; // 存储的唯一标志 id
    /**
     * Present in both tables. Each row gets the userId field at write time, and most reads and
     * deletes filter on it, which lets several users' rows share the tables without mixing in
     * those queries.
     */
    private static final String USER_ID_COLUMN = "user_id"; // userId
    /**
     * Written from the entity's time by the inserts that copy full records; it is stored as text
     * and never compared or sorted on here.
     */
    private static final String TIME_COLUMN = "time"; // 服务创建时间
    /**
     * Shares the literal name "rid" with GROUP_RID_COLUMN. deleteByGroupAndRid writes "rid"
     * directly into its SQL, so renaming this constant would not change that query.
     */
    private static final String FRIEND_RID_COLUMN = "rid"; // 人 rid
    private static final String TITLE_COLUMN = "title"; // title
    private static final String NAME_COLUMN = "name"; // 姓名
    /**
     * Filled by insertFriendInGroups, insertFriendShowWithType, insertFriendDetail,
     * insertDoctorFriend and updatePinyin. insertFriend, insertFriendShow, insertBlacklistFriend,
     * insertRevisitFriend, insertFriendNoPinyin and insertDoctorFriendGroup leave it NULL.
     */
    private static final String NAME_PINYIN_COLUMN = "name_pinyin";//姓名拼音
    private static final String SEX_COLUMN = "patientSex";//姓别
    private static final String REMARK_COLUMN = "patientRemark";//备注
    /**
     * This string is the stored column name, and tables already created depend on it exactly.
     * Values written are "1" (SERVICE_FLAG or DEFAULT_SERVICE_FLAG) and "2" (insertRevisitFriend,
     * matched by listRevisitFriends, updateVisitRecord, deleteVisitRecord and
     * clearRevisitPersons). insertBlacklistFriend writes no value, leaving NULL.
     */
    private static final String IS_SERVICE_COLUMN = "isServicie";//服务类型  2-随访服务
    /**
     * Same value as SERVICE_FLAG; the stranger inserts use it, so their rows pass the readers that
     * require "1".
     */
    private static final String DEFAULT_SERVICE_FLAG = "1";
    private static final String NAME_PINYIN_FIRST_CHAR_COLUMN = "name_pinyin_first_char";//姓名首字母
    private static final String RELA_ID_COLUMN = "relaid"; // 就诊归属关联 id
    private static final String PHOTO_COLUMN = "photo"; // photo 头像
    /**
     * Declared VARCHAR, so the integers -1, -2 and -3 that the inserts put here are stored as the
     * text "-1", "-2" and "-3" under SQLite's TEXT affinity. That is why queries compare this
     * column with string literals such as "-1" and still match.
     */
    private static final String FRIEND_GROUP_ID_COLUMN = "group_id"; // 人的分组 id
    /**
     * A copy of the group's display name written into each person row. updateGroupName rewrites it
     * for all rows of one group, but updateGroup on the group table does not touch it.
     */
    private static final String FRIEND_GROUP_NAME_COLUMN = "group_name"; // 分组名
    /**
     * The dape_* and revisit_* columns hold two service records side by side in one row.
     * updateVisitRecord and deleteVisitRecord locate a follow-up row by one of the two memo ids,
     * chosen by their dapeOrRevisit argument.
     */
    private static final String DAPE_MEMOS_ID_COLUMN = "dape_memos_id"; // 就诊备忘录 id
    private static final String REVISIT_MEMOS_ID_COLUMN = "revisit_memos_id"; // 随访备忘录 id
    /**
     * searchFriendsByVisitType compares dape_type with a fixed label when its visitType is 1, and
     * revisit_type with another label when it is 2.
     */
    private static final String DAPE_TYPE_COLUMN = "dape_type"; // 就诊服务的提醒类型
    private static final String REVISIT_TYPE_COLUMN = "revisit_type";//随访服务提醒类型
    private static final String DAPE_STATUS_COLUMN = "dape_status"; // 患者就诊服务状态
    private static final String DAPE_DESCRIPTION_COLUMN = "dape_description"; // 就诊服务描述
    private static final String REVISIT_DESCRIPTION_COLUMN = "revisit_description";//随访服务描述
    private static final String REVISIT_STATUS_COLUMN = "revisit_status";//随访服务状态
    /**
     * Dates and intervals are stored as the text the caller supplies; no parsing or date
     * arithmetic happens in this class.
     */
    private static final String DAPE_DATE_COLUMN = "dape_date";//就诊服务开始时间
    private static final String DAPE_INTERVAL_COLUMN = "dape_interval";//就诊服务周期
    /**
     * Per-row copy of the person's type. Most list and search methods compare it with a caller's
     * group_type argument, and deleteAllByType with the instance type.
     */
    private static final String FRIEND_GROUP_TYPE_COLUMN = "group_type";//分组类型
    private static final String REVISIT_DATE_COLUMN = "revisit_date";//随访服务开始时间
    private static final String REVISIT_INTERVAL_COLUMN = "revisit_interval";//随访服务周期
    /**
     * deleteByAgentId removes every row of this user carrying a given value here, across all
     * groups.
     */
    private static final String AGENT_ID_COLUMN = "agentid";
    /**
     * Key of the maps built by getPlatformFriendMap and getDoctorFriendMap, and the only match
     * column for updateDoctorMessage and updateDoctorFriendMessage; deleteByDoctorUserId also
     * matches on it.
     */
    private static final String DOCTOR_USER_ID_COLUMN = "doctoruserid";//doctoruserid
    private static final String HOSPITAL_NAME_COLUMN = "hospname";//医院名
    private static final String DEPARTMENT_NAME_COLUMN = "depatname";//科室名称
    /**
     * Stored as text although it holds a count; the two message updates write it on every row with
     * a matching doctoruserid.
     */
    private static final String DOCTOR_MESSAGE_COUNT_COLUMN = "doctor_message_count";//医生消息数
    private static final String DOCTOR_MESSAGE_DESC_COLUMN = "doctor_message_desc";//医生消息描述
    /**
     * Written only by insertRevisitFriend and updateVisitRecord, and read only by
     * listRevisitFriends and searchFriendsByVisitType.
     */
    private static final String REVISIT_REMARK_COLUMN = "revisit_remark";//随访备注
    private static final String AGE_COLUMN = "patientAge";


    /**
     * Field initializer: it runs once per instance, before the constructor body, so the id is
     * fixed for this object's life and later changes inside UserManager are not seen here.
     */
    private String userId = UserManager.getInstance().getUser().getUserid();
    /**
     * Read by listGroups, insertBlacklistFriend (as the stored group_type) and deleteAllByType.
     * Several methods take their own type parameter, which shadows this field inside them.
     */
    private String type; // 1 患者   2 医生好友

    /**
     * Both handles are obtained eagerly, so whatever work the helper does to open the database
     * happens during construction rather than on the first query.
     */
    public PatientDao4(Context context, String type) {
        dbHelper = DoctorDbHelper.getInstance(context);
        writableDatabase = dbHelper.getWritableDatabase();
        readableDatabase = dbHelper.getReadableDatabase();
        this.type = type;
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so a column added to this
     * statement appears only where the table is created fresh, for example after dropTables.
     * Neither table has a unique constraint on rid, which is what lets one person hold several
     * rows. Every person column other than _id is VARCHAR, so numbers written into them come back
     * as strings.
     */
    public static void createTables(SQLiteDatabase db) {
        //创建Group表
        db.execSQL("CREATE TABLE IF NOT EXISTS " + GROUP_TABLE + " (" +
                GROUP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                GROUP_RID_COLUMN + " VARCHAR," +
                GROUP_NAME_COLUMN + " VARCHAR," +
                GROUP_TYPE_COLUMN + " VARCHAR," +
                GROUP_COUNT_COLUMN + " INTEGER," +
                GROUP_IS_SYSTEM_COLUMN + " INTEGER," +
                USER_ID_COLUMN + " VARCHAR" + ")");

        // 创建 Friend 表
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FRIEND_TABLE + " (" +
                GROUP_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                USER_ID_COLUMN + " VARCHAR," +
                TIME_COLUMN + " VARCHAR," +
                FRIEND_RID_COLUMN + " VARCHAR," +
                TITLE_COLUMN + " VARCHAR," +
                NAME_COLUMN + " VARCHAR," +
                NAME_PINYIN_COLUMN + " VARCHAR," +
                NAME_PINYIN_FIRST_CHAR_COLUMN + " VARCHAR," +
                RELA_ID_COLUMN + " VARCHAR," +
                PHOTO_COLUMN + " VARCHAR," +
                FRIEND_GROUP_ID_COLUMN + " VARCHAR," +
                FRIEND_GROUP_NAME_COLUMN + " VARCHAR," +
                DAPE_MEMOS_ID_COLUMN + " VARCHAR," +
                REVISIT_MEMOS_ID_COLUMN + " VARCHAR," +
                DAPE_TYPE_COLUMN + " VARCHAR," +
                REVISIT_TYPE_COLUMN + " VARCHAR," +
                DAPE_STATUS_COLUMN + " VARCHAR," +
                DAPE_DESCRIPTION_COLUMN + " VARCHAR," +
                REVISIT_DESCRIPTION_COLUMN + " VARCHAR," +
                REVISIT_STATUS_COLUMN + " VARCHAR," +
                DAPE_DATE_COLUMN + " VARCHAR," +
                DAPE_INTERVAL_COLUMN + " VARCHAR," +
                FRIEND_GROUP_TYPE_COLUMN + " VARCHAR," +
                REVISIT_DATE_COLUMN + " VARCHAR," +
                REVISIT_INTERVAL_COLUMN + " VARCHAR," +
                AGENT_ID_COLUMN + " VARCHAR," +        // agent id
                DOCTOR_USER_ID_COLUMN + " VARCHAR," + // doctor id
                HOSPITAL_NAME_COLUMN + " VARCHAR," +
                DEPARTMENT_NAME_COLUMN + " VARCHAR," +
                DOCTOR_MESSAGE_COUNT_COLUMN + " VARCHAR," +
                DOCTOR_MESSAGE_DESC_COLUMN + " VARCHAR," +
                AGE_COLUMN + " VARCHAR," +       // patientAge
                SEX_COLUMN + " VARCHAR," +       // patientSex
                REMARK_COLUMN + " VARCHAR," +    // patientRemark
                IS_SERVICE_COLUMN + " VARCHAR," +    // isServicie
                REVISIT_REMARK_COLUMN + " VARCHAR"+
                ")");
    }

    //drop表
    public static void dropTables(SQLiteDatabase db) {
        // IF EXISTS keeps the statement from failing when a table is already absent. Every user's
        // stored data in both tables is lost; createTables must run afterwards to rebuild the
        // schema.
        String dropGroupTable = "DROP TABLE IF EXISTS " + GROUP_TABLE;
        db.execSQL(dropGroupTable);
        String dropFriendTable = "DROP TABLE IF EXISTS " + FRIEND_TABLE;
        db.execSQL(dropFriendTable);
    }

    // 插入一个分组
    public long insertGroup(GroupItemEntity groupItemEntity) {
        // Returns -1, the same value SQLiteDatabase.insert uses for a failed insert, so a caller
        // cannot tell a closed handle from an insert error.
        if (null == writableDatabase || !writableDatabase.isOpen()) {
            return -1;
        }

        // No duplicate check is made: inserting a group whose rid already exists for this user
        // adds a second row, and listGroups then returns both.
        ContentValues values = new ContentValues(); // 内容值
        values.put(GROUP_RID_COLUMN, groupItemEntity.getRid()); // 分组 id
        values.put(GROUP_NAME_COLUMN, groupItemEntity.getGroupname()); // 分组名字
        values.put(GROUP_TYPE_COLUMN, groupItemEntity.getType()); // 分组类型
        values.put(GROUP_COUNT_COLUMN, groupItemEntity.getNum()); // 分组下的人数
        // The user id comes from the instance, not from the entity.
        values.put(USER_ID_COLUMN, userId);
        values.put(GROUP_IS_SYSTEM_COLUMN, groupItemEntity.getIssystem()); // 是系统分组

        // Returns the new row id, or -1 if SQLite rejects the insert.
        return writableDatabase.insert(GROUP_TABLE, null, values);
    }

    // 删除一个分组
    public long deleteGroup(GroupItemEntity groupItemEntity) {
        // Removes only the group row. Person rows whose group_id equals this rid stay until
        // deleteByGroupId or deleteByGroupAndRid clears them. Returns the number of group rows
        // deleted.
        return writableDatabase.delete(GROUP_TABLE, GROUP_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{groupItemEntity.getRid(), userId});
    }

    // 删除指定类型的分组
    public long deleteGroupsByType(String type) {
        // Whichever branch is taken, the delete matches group_type equal to the argument and the
        // current user, and returns the count removed. The argument must not be null, because
        // equals is called on it before any SQL runs.
        return type.equals(DOCTOR_GROUP_TYPE)
                ? writableDatabase.delete(GROUP_TABLE, GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{type, userId})
                : writableDatabase.delete(GROUP_TABLE, GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{type, userId});
    }

    // 更新分组
    public long updateGroup(GroupItemEntity groupItemEntity) {
        // Same -1 result for a missing or closed handle as insertGroup.
        if (null == writableDatabase || !writableDatabase.isOpen()) {
            return -1;
        }

        // Only the name and count change; rid, type and is_system keep their stored values. Person
        // rows keep their copied group_name, so updateGroupName has to be called separately to
        // rename them.
        ContentValues values = new ContentValues(); // 内容值
        values.put(GROUP_NAME_COLUMN, groupItemEntity.getGroupname()); // 分组名字
        values.put(GROUP_COUNT_COLUMN, groupItemEntity.getNum()); // 人数

        // Returns rows changed: 0 when the user has no group with this rid, and more than 1 when
        // duplicate rows were inserted.
        long count = writableDatabase.update(GROUP_TABLE, values, GROUP_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{groupItemEntity.getRid(), userId});
        return count;
    }

    // 查询所有分组,默认加上全部分组和未分组
    public List<GroupItemEntity> listGroups() {
        // Returns null, not an empty list, when the readable handle is missing or closed.
        if (null == readableDatabase || !readableDatabase.isOpen()) {
            return null;
        }

        List<GroupItemEntity> customGroupItemEntities = new ArrayList<GroupItemEntity>(); // 自定义 group 结果集合

        // Filters by the instance type, not by a parameter: a DAO built with type "1" lists only
        // groups stored with type "1".
        Cursor cursor = readableDatabase.query(GROUP_TABLE, // 从 所有分组列表 中查询
                null, // 查询所有列
                GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", // where类型
                new String[]{type, userId},  // where 的值
                null, null, null, null);
        // getColumnIndex finds every name because the query passed null columns, which returns all
        // columns of the table.
        while (cursor.moveToNext()) { // 开始遍历查询结果
            GroupItemEntity groupItemEntity = new GroupItemEntity();
            groupItemEntity.setRid(cursor.getString(cursor.getColumnIndex(GROUP_RID_COLUMN)));
            groupItemEntity.setGroupname(cursor.getString(cursor.getColumnIndex(GROUP_NAME_COLUMN)));
            groupItemEntity.setType(cursor.getString(cursor.getColumnIndex(GROUP_TYPE_COLUMN)));
            groupItemEntity.setNum(cursor.getInt(cursor.getColumnIndex(GROUP_COUNT_COLUMN)));
            groupItemEntity.setIssystem(cursor.getInt(cursor.getColumnIndex(GROUP_IS_SYSTEM_COLUMN)));
            customGroupItemEntities.add(groupItemEntity);
        }
        cursor.close();

        // The result order is fixed: the two synthetic entries first, then stored groups in
        // whatever order the unordered query returned them.
        List<GroupItemEntity> defGroupItemEntities = new ArrayList<GroupItemEntity>(); // 默认有的全部分组和未分组

        // 结果集合添加分组 1
        GroupItemEntity entityDef = new GroupItemEntity(); // 默认分组
        // Synthetic entry that is never stored. Code that matches a person's group_id against
        // group rids finds only rows whose group_id equals this entry's rid.
        entityDef.setGroupname("全部分组");
        entityDef.setRid("");
        entityDef.setIssystem(1);
        // Both synthetic entries carry DOCTOR_GROUP_TYPE whatever the instance type is.
        entityDef.setType(DOCTOR_GROUP_TYPE);
        defGroupItemEntities.add(entityDef);

        // 结果集合添加分组 2
        GroupItemEntity entityUn = new GroupItemEntity(); // 默认分组
        entityUn.setGroupname("未分组");
        // "-1" is the ungrouped marker that person inserts write into group_id, so comparing
        // against this rid finds the ungrouped rows.
        entityUn.setRid("-1");
        entityUn.setIssystem(1);
        entityUn.setType(DOCTOR_GROUP_TYPE);
        defGroupItemEntities.add(entityUn);
        // collectFriendsByType depends on this "-1" entry being in the list to gather ungrouped
        // people.
        defGroupItemEntities.addAll(customGroupItemEntities);

        return defGroupItemEntities;
    }

    // 插入 一个 好友
    public long insertFriend(FriendItemEntity friendItemEntity) {
        // Writes a stranger row: group_id -2 (stored as text "-2"), group_type fixed to
        // DOCTOR_GROUP_TYPE whatever the instance type, and isServicie "1". getPlatformFriendMap
        // reads these rows back keyed by doctoruserid, and listFriendsExcludingGroup leaves them
        // out. No duplicate check is made, so a second call for the same rid adds another row.
        ContentValues values = new ContentValues(); // 内容值
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
        values.put(NAME_COLUMN, friendItemEntity.getName());
        values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
        values.put(FRIEND_GROUP_ID_COLUMN, -2); // 陌生人
        values.put(FRIEND_GROUP_NAME_COLUMN, "陌生人"); // 陌生人
        values.put(FRIEND_GROUP_TYPE_COLUMN, DOCTOR_GROUP_TYPE);
        values.put(HOSPITAL_NAME_COLUMN,friendItemEntity.getHospname());
        values.put(DOCTOR_USER_ID_COLUMN,friendItemEntity.getDoctoruserid());
        values.put(IS_SERVICE_COLUMN,DEFAULT_SERVICE_FLAG);

        return writableDatabase.insert(FRIEND_TABLE, null, values);
    }
    // 插入 一个 好友
    public long insertFriendShow(FriendShowItemEntity friendItemEntity) {
        // Builds the same stranger row as insertFriend from a FriendShowItemEntity; the two
        // methods have to change together if that row layout changes.
        ContentValues values = new ContentValues(); // 内容值
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
        values.put(NAME_COLUMN, friendItemEntity.getName());
        values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
        values.put(FRIEND_GROUP_ID_COLUMN, -2); // 陌生人
        values.put(FRIEND_GROUP_NAME_COLUMN, "陌生人"); // 陌生人
        values.put(FRIEND_GROUP_TYPE_COLUMN, DOCTOR_GROUP_TYPE);
        values.put(HOSPITAL_NAME_COLUMN,friendItemEntity.getHospname());
        values.put(DOCTOR_USER_ID_COLUMN,friendItemEntity.getDoctoruserid());
        values.put(IS_SERVICE_COLUMN,DEFAULT_SERVICE_FLAG);

        return writableDatabase.insert(FRIEND_TABLE, null, values);
    }

    // 插入 一个 黑名单好友
    public long insertBlacklistFriend(FriendItemEntity friendItemEntity) {
        // Blacklist row: group_id -3 and group_type taken from the instance type. isServicie is
        // not set and stays NULL, so none of the readers that require "1" return this row.
        // getBlacklistMap, the name searches, and getDoctorFriendMap (for type "2") do return it.
        ContentValues values = new ContentValues(); // 内容值
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
        values.put(NAME_COLUMN, friendItemEntity.getName());
        values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
        values.put(FRIEND_GROUP_ID_COLUMN, -3); // 黑名单
        values.put(FRIEND_GROUP_NAME_COLUMN, "黑名单"); // 黑名单
        values.put(FRIEND_GROUP_TYPE_COLUMN, type); // (类型)
        values.put(HOSPITAL_NAME_COLUMN,friendItemEntity.getHospname());
        values.put(DOCTOR_USER_ID_COLUMN,friendItemEntity.getDoctoruserid());
        // Returns the new row id, or -1 on failure.
        return writableDatabase.insert(FRIEND_TABLE, null, values);
    }

    // 把一个人的数据插入多条记录(一个人，在多个组里)
    public long insertFriendInGroups(FriendItemEntity friendItemEntity, String type) {
        // Returns -1 only for a missing or closed handle. With no group ids it returns the single
        // insert's row id; otherwise it returns 1 after the loop, whatever each insert in the loop
        // did.
        if (null == writableDatabase || !writableDatabase.isOpen()) {
            return -1;
        }

        // An empty list yields one ungrouped row with group_id -1. getGroupids() must not return
        // null, because size is called on it.
        if (friendItemEntity.getGroupids().size() == 0) {
            ContentValues values = new ContentValues(); // 内容值 普通好友信息
            values.put(USER_ID_COLUMN, userId);
            values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
            values.put(TITLE_COLUMN, friendItemEntity.getTitle());
            values.put(NAME_COLUMN, friendItemEntity.getName());
            values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
            values.put(RELA_ID_COLUMN, friendItemEntity.getRelaid());
            values.put(TIME_COLUMN, friendItemEntity.getTime());
            values.put(FRIEND_GROUP_ID_COLUMN, -1);
            values.put(AGE_COLUMN,friendItemEntity.getAge());
            values.put(SEX_COLUMN,friendItemEntity.getSex());
            values.put(REMARK_COLUMN,friendItemEntity.getRemark());
            // SERVICE_FLAG keeps the row visible to the list methods that filter on "1".
            values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
            values.put(NAME_PINYIN_COLUMN,friendItemEntity.getPinYin());
            values.put(NAME_PINYIN_FIRST_CHAR_COLUMN,friendItemEntity.getFirstChar());
            // group_type comes from this method's parameter, which may differ from the instance
            // type that listGroups filters by.
            values.put(FRIEND_GROUP_TYPE_COLUMN, type);
            values.put(AGENT_ID_COLUMN, friendItemEntity.getAgentid());

            // Doctor-friend rows ("2") also get hospital, department and doctoruserid, plus the
            // doctor-friend label as group name; any other type gets the patient label.
            if (type.equals("2")) {
                // 医生好友放到 未分组
                values.put(HOSPITAL_NAME_COLUMN, friendItemEntity.getHospname());
                values.put(DEPARTMENT_NAME_COLUMN, friendItemEntity.getDeptname());
                values.put(DOCTOR_USER_ID_COLUMN, friendItemEntity.getDoctoruserid());
                values.put(FRIEND_GROUP_NAME_COLUMN, "医生好友");
            } else {
                values.put(FRIEND_GROUP_NAME_COLUMN, "我的患者");
            }
            // Returns this insert's row id, or -1 on failure.
            return writableDatabase.insert(FRIEND_TABLE, null, values);
        } else {
            // Writes one row per group-id entry. Example: ids [empty, "12"] produce two rows, one
            // with group_id "-1" and one with "12", both sharing rid and the other person fields.
            for (GroupIdsEntity groupIdsEntity : friendItemEntity.getGroupids()) {
                ContentValues values = new ContentValues(); // 内容值
                // TextUtils.isEmpty treats null and zero-length ids alike, so both turn into the
                // ungrouped row.
                if (TextUtils.isEmpty(groupIdsEntity.getGroupid())) {
                    //未分组的信息集合，就变成一条信息
                    values.put(USER_ID_COLUMN, userId);
                    values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
                    values.put(NAME_COLUMN, friendItemEntity.getName());
                    values.put(TITLE_COLUMN, friendItemEntity.getTitle());
                    values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
                    values.put(RELA_ID_COLUMN, friendItemEntity.getRelaid());
                    values.put(TIME_COLUMN, friendItemEntity.getTime());
                    values.put(FRIEND_GROUP_ID_COLUMN, -1);
                    values.put(FRIEND_GROUP_TYPE_COLUMN, type);
                    values.put(AGENT_ID_COLUMN, friendItemEntity.getAgentid());
                    values.put(AGE_COLUMN,friendItemEntity.getAge());
                    values.put(SEX_COLUMN,friendItemEntity.getSex());
                    values.put(REMARK_COLUMN,friendItemEntity.getRemark());
                    values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
                    values.put(NAME_PINYIN_COLUMN,friendItemEntity.getPinYin());
                    values.put(NAME_PINYIN_FIRST_CHAR_COLUMN,friendItemEntity.getFirstChar());
                    // Labels follow the same rule as the no-group branch above.
                    if (type.equals("2")) {
                        values.put(HOSPITAL_NAME_COLUMN,friendItemEntity.getHospname());
                        values.put(DEPARTMENT_NAME_COLUMN, friendItemEntity.getDeptname());
                        values.put(DOCTOR_USER_ID_COLUMN, friendItemEntity.getDoctoruserid());
                        values.put(FRIEND_GROUP_NAME_COLUMN, "医生好友");
                    } else {
                        values.put(FRIEND_GROUP_NAME_COLUMN, "我的患者");
                    }
                    // The row id returned by this insert is discarded.
                    writableDatabase.insert(FRIEND_TABLE, null, values);
                } else {
                    // 已分组的信息集合，就变成多条信息

                    values.put(USER_ID_COLUMN, userId);
                    values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
                    values.put(TITLE_COLUMN, friendItemEntity.getTitle());
                    values.put(NAME_COLUMN, friendItemEntity.getName());
                    values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
                    values.put(RELA_ID_COLUMN, friendItemEntity.getRelaid());
                    values.put(TIME_COLUMN, friendItemEntity.getTime());
                    // The entity's group id is stored as given; nothing checks that a group with
                    // this rid exists.
                    values.put(FRIEND_GROUP_ID_COLUMN, groupIdsEntity.getGroupid());
                    values.put(AGE_COLUMN, friendItemEntity.getAge());
                    values.put(SEX_COLUMN, friendItemEntity.getSex());
                    values.put(REMARK_COLUMN, friendItemEntity.getRemark());
                    values.put(IS_SERVICE_COLUMN, SERVICE_FLAG);
                    values.put(NAME_PINYIN_COLUMN, friendItemEntity.getPinYin());
                    values.put(NAME_PINYIN_FIRST_CHAR_COLUMN, friendItemEntity.getFirstChar());
                    // Reloads all groups for every group id in the loop, filtered by the instance
                    // type rather than this method's type parameter. The name is taken from the
                    // last group whose rid matches; when none matches, group_name is never put and
                    // stays NULL.
                    List<GroupItemEntity> groupItemEntities = listGroups();
                    for (GroupItemEntity entity : groupItemEntities) {
                        if (entity.getRid().equals(groupIdsEntity.getGroupid())) {
                            values.put(FRIEND_GROUP_NAME_COLUMN, entity.getGroupname());
                        }
                    }
                    values.put(FRIEND_GROUP_TYPE_COLUMN, type);
                    values.put(AGENT_ID_COLUMN, friendItemEntity.getAgentid());

                    // Unlike the ungrouped branch, a doctor-friend row here keeps the looked-up
                    // group name instead of the doctor-friend label.
                    if (type.equals("2")) {
                        values.put(HOSPITAL_NAME_COLUMN, friendItemEntity.getHospname());
                        values.put(DEPARTMENT_NAME_COLUMN, friendItemEntity.getDeptname());
                        values.put(DOCTOR_USER_ID_COLUMN, friendItemEntity.getDoctoruserid());
                    }
                    writableDatabase.insert(FRIEND_TABLE, null, values);
                }
            }
        }
        return 1;
    }

    // 插入一个人的数据(不含分组 id)
    public long insertFriendShowWithType(FriendShowItemEntity friendItemEntity, String type) {

            // Inserts one row without a group_id, so that column is NULL. listFriendsByGroupId
            // never matches such a row, and listFriendsExcludingGroup drops it. listFriendsByType,
            // and listUniqueFriendsByGroup with an empty group id, do return it. Labels follow the
            // same "2" rule as insertFriendInGroups.
            ContentValues values = new ContentValues(); // 内容值

                values.put(USER_ID_COLUMN, userId);
                values.put(FRIEND_RID_COLUMN, friendItemEntity.getRid());
                values.put(NAME_COLUMN, friendItemEntity.getName());
                values.put(TITLE_COLUMN, friendItemEntity.getTitle());
                values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
                values.put(RELA_ID_COLUMN, friendItemEntity.getRelaid());
                values.put(TIME_COLUMN, friendItemEntity.getTime());
                values.put(AGE_COLUMN,friendItemEntity.getAge());
                values.put(SEX_COLUMN,friendItemEntity.getSex());
                values.put(REMARK_COLUMN,friendItemEntity.getRemark());
                values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
                values.put(NAME_PINYIN_COLUMN,friendItemEntity.getPinYin());
                values.put(NAME_PINYIN_FIRST_CHAR_COLUMN,friendItemEntity.getFirstChar());
                values.put(FRIEND_GROUP_TYPE_COLUMN, type);
                values.put(AGENT_ID_COLUMN, friendItemEntity.getAgentid());
                if (type.equals("2")) {
                    values.put(HOSPITAL_NAME_COLUMN,friendItemEntity.getHospname());
                    values.put(DEPARTMENT_NAME_COLUMN, friendItemEntity.getDeptname());
                    values.put(DOCTOR_USER_ID_COLUMN, friendItemEntity.getDoctoruserid());
                    values.put(FRIEND_GROUP_NAME_COLUMN, "医生好友");
                }else {
                    values.put(FRIEND_GROUP_NAME_COLUMN, "我的患者");
                }
                // Returns the row id, or -1 on failure.
                return writableDatabase.insert(FRIEND_TABLE, null, values);
    }

    // 更新拼音、首字母到数据库
    public void updatePinyin(FriendItemEntity friendItemEntity, String type) {
        // Sets pinyin and first letter on every row with this rid and group_type. user_id is not
        // part of the WHERE clause, so rows with the same rid and type under other user ids are
        // updated too. The count returned by update is discarded.
        ContentValues values = new ContentValues();
        values.put(NAME_PINYIN_COLUMN, friendItemEntity.getPinYin());
        values.put(NAME_PINYIN_FIRST_CHAR_COLUMN, friendItemEntity.getFirstChar());

        String where = FRIEND_RID_COLUMN + " = ? and " + FRIEND_GROUP_TYPE_COLUMN + " = ?";
        String[] args = new String[]{friendItemEntity.getRid(), type};
        writableDatabase.update(FRIEND_TABLE, values, where, args);
    }

    /**
     * Apart from user_id and isServicie ("1"), every value comes from the entity, and a null
     * getter stores NULL. The doctor message columns and the revisit remark are not written.
     */
    public long insertFriendDetail(FriendShowItemEntity friendShowItemEntity) {
        ContentValues values = new ContentValues();
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, friendShowItemEntity.getRid());
        values.put(TITLE_COLUMN, friendShowItemEntity.getTitle());
        values.put(NAME_COLUMN, friendShowItemEntity.getName());
        values.put(PHOTO_COLUMN, friendShowItemEntity.getPhoto());
        values.put(RELA_ID_COLUMN, friendShowItemEntity.getRelaid());
        values.put(TIME_COLUMN, friendShowItemEntity.getTime());
        values.put(FRIEND_GROUP_ID_COLUMN, friendShowItemEntity.getGroupid());
        values.put(FRIEND_GROUP_NAME_COLUMN, friendShowItemEntity.getGroupName());
        values.put(FRIEND_GROUP_TYPE_COLUMN, friendShowItemEntity.getGroupType());
        values.put(DAPE_TYPE_COLUMN, friendShowItemEntity.getDapeType());
        values.put(REVISIT_TYPE_COLUMN, friendShowItemEntity.getRevisitType());
        values.put(DAPE_STATUS_COLUMN, friendShowItemEntity.getDapeStatus());
        values.put(DAPE_DESCRIPTION_COLUMN, friendShowItemEntity.getDapeDescription());
        values.put(REVISIT_STATUS_COLUMN, friendShowItemEntity.getRevisitStatus());
        values.put(REVISIT_DESCRIPTION_COLUMN, friendShowItemEntity.getRevisitDescription());
        values.put(DAPE_MEMOS_ID_COLUMN, friendShowItemEntity.getDapeMemosid());
        values.put(REVISIT_MEMOS_ID_COLUMN, friendShowItemEntity.getRevisitMemosid());
        values.put(DAPE_DATE_COLUMN, friendShowItemEntity.getDapeDate());
        values.put(DAPE_INTERVAL_COLUMN, friendShowItemEntity.getDapeinterval());
        values.put(REVISIT_DATE_COLUMN, friendShowItemEntity.getRevisitDate());
        values.put(REVISIT_INTERVAL_COLUMN, friendShowItemEntity.getRevisitInterval());
        values.put(AGENT_ID_COLUMN, friendShowItemEntity.getAgentid());
        values.put(DOCTOR_USER_ID_COLUMN, friendShowItemEntity.getDoctoruserid());
        values.put(HOSPITAL_NAME_COLUMN,friendShowItemEntity.getHospname());
        values.put(DEPARTMENT_NAME_COLUMN, friendShowItemEntity.getDeptname());
        values.put(AGE_COLUMN,friendShowItemEntity.getAge());
        values.put(SEX_COLUMN,friendShowItemEntity.getSex());
        values.put(REMARK_COLUMN,friendShowItemEntity.getRemark());
        values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
        values.put(NAME_PINYIN_COLUMN,friendShowItemEntity.getPinYin());
        values.put(NAME_PINYIN_FIRST_CHAR_COLUMN,friendShowItemEntity.getFirstChar());
        // Returns the new row id, or -1 on failure.
        long i = writableDatabase.insert(FRIEND_TABLE, null, values);
        return i;
    }

    /**
     * Doctor-friend row with group and message fields but none of the dape/revisit service
     * columns. The message description is concatenated with a string literal to make it a String,
     * so a null description is stored as the text null rather than SQL NULL.
     */
    public long insertDoctorFriend(FriendShowItemEntity entity) {
        ContentValues values = new ContentValues();
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, entity.getRid());
        values.put(TITLE_COLUMN, entity.getTitle());
        values.put(NAME_COLUMN, entity.getName());
        values.put(PHOTO_COLUMN, entity.getPhoto());
        values.put(RELA_ID_COLUMN, entity.getRelaid());
        values.put(TIME_COLUMN, entity.getTime());
        values.put(FRIEND_GROUP_ID_COLUMN, entity.getGroupid());
        values.put(FRIEND_GROUP_NAME_COLUMN, entity.getGroupName());
        values.put(FRIEND_GROUP_TYPE_COLUMN, entity.getGroupType());
        values.put(AGENT_ID_COLUMN, entity.getAgentid());
        values.put(DOCTOR_USER_ID_COLUMN, entity.getDoctoruserid());
        values.put(HOSPITAL_NAME_COLUMN, entity.getHospname());
        values.put(DEPARTMENT_NAME_COLUMN,entity.getDeptname());
        values.put(DOCTOR_MESSAGE_COUNT_COLUMN, entity.getDoctorMessageCount());
        values.put(DOCTOR_MESSAGE_DESC_COLUMN, entity.getDoctorMessageDesc()+"");
        values.put(AGE_COLUMN,entity.getAge());
        values.put(SEX_COLUMN,entity.getSex());
        values.put(REMARK_COLUMN,entity.getRemark());
        values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
        values.put(NAME_PINYIN_COLUMN,entity.getPinYin());
        values.put(NAME_PINYIN_FIRST_CHAR_COLUMN,entity.getFirstChar());
        long i = writableDatabase.insert(FRIEND_TABLE, null, values);
        return i;
    }
    /**
     * Follow-up row: isServicie "2" instead of "1", plus the revisit remark; doctor fields and
     * pinyin are not written. Readers that require "1" never see it; listRevisitFriends and the
     * searches without an isServicie filter do. These are the rows that updateVisitRecord,
     * deleteVisitRecord and clearRevisitPersons act on.
     */
    public long insertRevisitFriend(FriendShowItemEntity friendShowItemEntity) {
        ContentValues values = new ContentValues();
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, friendShowItemEntity.getRid());
        values.put(TITLE_COLUMN, friendShowItemEntity.getTitle());
        values.put(NAME_COLUMN, friendShowItemEntity.getName());
        values.put(PHOTO_COLUMN, friendShowItemEntity.getPhoto());
        values.put(RELA_ID_COLUMN, friendShowItemEntity.getRelaid());
        values.put(TIME_COLUMN, friendShowItemEntity.getTime());
        values.put(FRIEND_GROUP_ID_COLUMN, friendShowItemEntity.getGroupid());
        values.put(FRIEND_GROUP_NAME_COLUMN, friendShowItemEntity.getGroupName());
        values.put(FRIEND_GROUP_TYPE_COLUMN, friendShowItemEntity.getGroupType());
        values.put(DAPE_TYPE_COLUMN, friendShowItemEntity.getDapeType());
        values.put(REVISIT_TYPE_COLUMN, friendShowItemEntity.getRevisitType());
        values.put(DAPE_STATUS_COLUMN, friendShowItemEntity.getDapeStatus());
        values.put(DAPE_DESCRIPTION_COLUMN, friendShowItemEntity.getDapeDescription());
        values.put(REVISIT_STATUS_COLUMN, friendShowItemEntity.getRevisitStatus());
        values.put(REVISIT_DESCRIPTION_COLUMN, friendShowItemEntity.getRevisitDescription());
        values.put(DAPE_MEMOS_ID_COLUMN, friendShowItemEntity.getDapeMemosid());
        values.put(REVISIT_MEMOS_ID_COLUMN, friendShowItemEntity.getRevisitMemosid());
        values.put(DAPE_DATE_COLUMN, friendShowItemEntity.getDapeDate());
        values.put(DAPE_INTERVAL_COLUMN, friendShowItemEntity.getDapeinterval());
        values.put(REVISIT_DATE_COLUMN, friendShowItemEntity.getRevisitDate());
        values.put(REVISIT_INTERVAL_COLUMN, friendShowItemEntity.getRevisitInterval());
        values.put(AGENT_ID_COLUMN, friendShowItemEntity.getAgentid());
        values.put(AGE_COLUMN,friendShowItemEntity.getAge());
        values.put(SEX_COLUMN,friendShowItemEntity.getSex());
        values.put(REMARK_COLUMN,friendShowItemEntity.getRemark());
        values.put(IS_SERVICE_COLUMN,"2");
        values.put(REVISIT_REMARK_COLUMN, friendShowItemEntity.getRevisitRemark());
        long i = writableDatabase.insert(FRIEND_TABLE, null, values);
        return i;
    }

    /**
     * Writes the same identity and group fields as insertFriendDetail but leaves time, department,
     * pinyin, message and every service column NULL; isServicie is "1".
     */
    public long insertFriendNoPinyin(FriendShowItemEntity friendShowItemEntity) {
        ContentValues values = new ContentValues();
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, friendShowItemEntity.getRid());
        values.put(TITLE_COLUMN, friendShowItemEntity.getTitle());
        values.put(NAME_COLUMN, friendShowItemEntity.getName());
        values.put(PHOTO_COLUMN, friendShowItemEntity.getPhoto());
        values.put(RELA_ID_COLUMN, friendShowItemEntity.getRelaid());
        values.put(FRIEND_GROUP_ID_COLUMN, friendShowItemEntity.getGroupid());
        values.put(FRIEND_GROUP_NAME_COLUMN, friendShowItemEntity.getGroupName());
        values.put(FRIEND_GROUP_TYPE_COLUMN, friendShowItemEntity.getGroupType());
        values.put(AGENT_ID_COLUMN, friendShowItemEntity.getAgentid());
        values.put(DOCTOR_USER_ID_COLUMN, friendShowItemEntity.getDoctoruserid());
        values.put(HOSPITAL_NAME_COLUMN,friendShowItemEntity.getHospname());
        values.put(AGE_COLUMN,friendShowItemEntity.getAge());
        values.put(SEX_COLUMN,friendShowItemEntity.getSex());
        values.put(REMARK_COLUMN,friendShowItemEntity.getRemark());
        values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
        long i = writableDatabase.insert(FRIEND_TABLE, null, values);
        return i;
    }

    /**
     * Ungrouped doctor-friend row: group_id -1, the doctor-friend label and group_type "2" are
     * fixed here, and the entity's own group fields are ignored.
     */
    public long insertDoctorFriendGroup(FriendShowItemEntity entity) {
        ContentValues values = new ContentValues();
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_RID_COLUMN, entity.getRid());
        values.put(TITLE_COLUMN, entity.getTitle());
        values.put(NAME_COLUMN, entity.getName());
        values.put(PHOTO_COLUMN, entity.getPhoto());
        values.put(RELA_ID_COLUMN, entity.getRelaid());
        values.put(FRIEND_GROUP_ID_COLUMN, -1);
        values.put(FRIEND_GROUP_NAME_COLUMN, "医生好友");
        values.put(FRIEND_GROUP_TYPE_COLUMN, "2");
        values.put(AGENT_ID_COLUMN, entity.getAgentid());
        values.put(DOCTOR_USER_ID_COLUMN, entity.getDoctoruserid());
        values.put(HOSPITAL_NAME_COLUMN, entity.getHospname());
        values.put(IS_SERVICE_COLUMN,SERVICE_FLAG);
        long i = writableDatabase.insert(FRIEND_TABLE, null, values);
        return i;
    }

    //删除分组 id 为该 rid 的所有人
    public long deleteByGroupId(FriendShowItemEntity friendItemEntity) {
        // Matches group_id against the entity's rid, not its group id, so the caller must pass an
        // entity whose rid holds the group's id. In SQLite "==" and "=" compare the same way.
        // Returns the number of rows deleted.
        return writableDatabase.delete(FRIEND_TABLE, FRIEND_GROUP_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{friendItemEntity.getRid(), userId});
    }

    //删除该用户下指定类型的所有人的记录
    public long deleteAllByType() {
        // Returns -1 for a closed handle, otherwise the count deleted.
        if (!writableDatabase.isOpen()) {
            return -1;
        }
        // Uses the instance type, so every row of that type for this user goes, including
        // stranger, blacklist and follow-up rows stored with it.
        return writableDatabase.delete(FRIEND_TABLE, USER_ID_COLUMN + " = ? and " + FRIEND_GROUP_TYPE_COLUMN + " =? ", new String[]{userId, type});
    }

    public long deleteFriendByRid(FriendShowItemEntity friendShowItemEntity) {
        // A null entity returns 0 without touching the database. Otherwise every row of the person
        // for this user is deleted, across all groups and both isServicie values.
        if (null != friendShowItemEntity) {
            return writableDatabase.delete(FRIEND_TABLE, FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{friendShowItemEntity.getRid(), userId});
        } else {
            return 0;
        }
    }
    public long deleteByRid(String rid) {
            // Same delete as deleteFriendByRid, taking the rid directly and without the null check
            // on its argument.
            return writableDatabase.delete(FRIEND_TABLE, FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{rid, userId});
    }

    // 根据医生 userid 删除好友信息
    public long deleteByDoctorUserId(String doctoruserid) {
        // Removes every row of this user whose doctoruserid matches, whatever its group or type.
        return writableDatabase.delete(FRIEND_TABLE, DOCTOR_USER_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{doctoruserid, userId});
    }

    public long deleteByAgentId(FriendShowItemEntity friendShowItemEntity) {
        // Removes every row of this user carrying the entity's agent id, across all groups and
        // types.
        return writableDatabase.delete(FRIEND_TABLE, AGENT_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{friendShowItemEntity.getAgentid(), userId});
    }

    //删除未分组里的人
    public long deleteUngrouped(FriendShowItemEntity friendItemEntity) {
        // Removes only the person's ungrouped "-1" row and leaves their rows in real groups.
        return writableDatabase.delete(FRIEND_TABLE, FRIEND_RID_COLUMN + " =? and " + FRIEND_GROUP_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{friendItemEntity.getRid(), "-1", userId});
    }

    //在一个组删除一个人
    public long deleteByRidAndGroup(FriendShowItemEntity friendItemEntity) {
        // The group id is concatenated with a string literal, so a null group id becomes the text
        // null and matches only a row whose group_id is that same text.
        return writableDatabase.delete(FRIEND_TABLE, FRIEND_RID_COLUMN + " =? and " + FRIEND_GROUP_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", new String[]{friendItemEntity.getRid(), friendItemEntity.getGroupid() + "", userId});

    }

    /**
     * Matches on rid within the current user, so every row of this person, in all groups, ends up with the same
     * group_id and group_name. The update also sets user_id on those rows to the current user.
     */
    public long updateFriend(FriendShowItemEntity friendItemEntity) {
        // Every column put here is written, so a null getter sets that column to NULL on all
        // matched rows; pass a fully populated entity. Title, pinyin, type, doctor, agent, age,
        // sex and remark columns are not part of this update.
        ContentValues values = new ContentValues();//内容值
        values.put(USER_ID_COLUMN, userId);
        values.put(NAME_COLUMN, friendItemEntity.getName());
        values.put(PHOTO_COLUMN, friendItemEntity.getPhoto());
        values.put(RELA_ID_COLUMN, friendItemEntity.getRelaid());
        values.put(TIME_COLUMN, friendItemEntity.getTime());
        values.put(FRIEND_GROUP_ID_COLUMN, friendItemEntity.getGroupid());
        values.put(FRIEND_GROUP_NAME_COLUMN, friendItemEntity.getGroupName());
        values.put(DAPE_MEMOS_ID_COLUMN, friendItemEntity.getDapeMemosid());
        values.put(REVISIT_MEMOS_ID_COLUMN, friendItemEntity.getRevisitMemosid());
        values.put(DAPE_TYPE_COLUMN, friendItemEntity.getDapeType());
        values.put(REVISIT_TYPE_COLUMN, friendItemEntity.getRevisitType());
        values.put(DAPE_STATUS_COLUMN, friendItemEntity.getDapeStatus());
        values.put(DAPE_DESCRIPTION_COLUMN, friendItemEntity.getDapeDescription());
        values.put(REVISIT_STATUS_COLUMN, friendItemEntity.getRevisitStatus());
        values.put(REVISIT_DESCRIPTION_COLUMN, friendItemEntity.getRevisitDescription());

        // Returns the number of rows changed, which is the number of rows this user has stored for
        // the person.
        long count = writableDatabase.update(FRIEND_TABLE, values, FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{friendItemEntity.getRid(), userId});
        return count;
    }

    //根据分组类型查询所有人
    public List<FriendShowItemEntity> listFriendsByType(String group_type) {
        // Returns ordinary rows ("1") of the given type for this user, one entity per row, so a
        // person in three groups appears three times. An empty list, never null, comes back when
        // nothing matches.
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ?", // where 类型
                new String[]{group_type, userId,SERVICE_FLAG}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                // group_id comes back as text such as "-1", which is the form collectFriendsByType
                // compares with group rids.
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }

    // 根据分组类型查询所有人不重复
    public List<FriendShowItemEntity> listDistinctFriendsByType(String group_type) {
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        // GROUP BY rid collapses each person to one row. SQLite fills the columns outside the
        // grouping from one row of each group without a defined choice, so for a person in several
        // groups the group id and name returned are not predictable.
        Cursor cursor = readableDatabase.query(true, FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ?", // where 类型
                new String[]{group_type, userId, SERVICE_FLAG}, // where 的值
                FRIEND_RID_COLUMN, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }

    // 根据分组类型(和分组 id)查询所有人，按 rid 去重
    public List<FriendShowItemEntity> listUniqueFriendsByGroup(String group_type, String group_id) {
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        Cursor cursor;
        // An empty or null group_id drops the group condition, so the person's rows from every
        // group are read before deduplication.
        if (TextUtils.isEmpty(group_id)) {
            cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                    null, // 查询所有列
                    FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ? ", // where 类型
                    new String[]{group_type, userId, SERVICE_FLAG}, // where 的值
                    null, null, null, null);
        } else {
            cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                    null, // 查询所有列
                    FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ? and " + FRIEND_GROUP_ID_COLUMN + " = ?", // where 类型
                    new String[]{group_type, userId, SERVICE_FLAG, group_id}, // where 的值
                    null, null, null, null);
        }
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        List<FriendShowItemEntity> uniqueFriendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 去重后的结果集合
        // Deduplicates by rid in memory: a later row with the same rid replaces the earlier one.
        // Example: rows A in group 3, B in group 3, A in group 5 leave A from group 5 and B.
        // Output order follows HashMap iteration, not the query, and all null rids fold into one
        // entry.
        Map<String, FriendShowItemEntity> friendMap = new HashMap<String, FriendShowItemEntity>(); // 以 rid 为键
        for (FriendShowItemEntity friendShowItemEntity : friendShowItemEntities) {
            friendMap.put(friendShowItemEntity.getRid(), friendShowItemEntity);
        }
        for (Map.Entry<String, FriendShowItemEntity> entry : friendMap.entrySet()) {
            uniqueFriendShowItemEntities.add(entry.getValue());
        }
        return uniqueFriendShowItemEntities;
    }

    /**
     * 根据分组类型，排除陌生人分组(-2)来查询所有的人
     */
    public List<FriendShowItemEntity> listFriendsExcludingGroup(String group_type) {
        // Leaves out strangers through group_id != "-2". Rows whose group_id is NULL are left out
        // as well, because a comparison with NULL is never true in SQL. The dape/revisit service
        // fields are not copied into these entities.
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); //   搜索结果集合
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ? and " + FRIEND_GROUP_ID_COLUMN + " != ?", // where 类型
                new String[]{group_type, userId,SERVICE_FLAG, "-2"}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }

    //查询随访服务的好友
    public List<FriendShowItemEntity> listRevisitFriends(String group_type) {
        // Reads follow-up rows ("2") of the given type for this user. Doctor, message and pinyin
        // columns are not copied, while the revisit remark is.
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ?", // where 类型
                new String[]{group_type, userId,"2"}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setRevisitRemark(cursor.getString(cursor.getColumnIndex(REVISIT_REMARK_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }


    // 根据 rid 查询一个人的信息
    public FriendShowItemEntity getFriendByRid(String rid) {
        // Always returns an entity, never null; when nothing matches, its fields stay at the
        // entity's defaults. When the person has several ordinary rows, the loop overwrites the
        // same object, so the result carries the last row's group id and name. Unlike the list
        // readers, this one closes the cursor on every path.
        FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ? and " + IS_SERVICE_COLUMN + " = ?", // where 类型
                new String[]{rid, userId , SERVICE_FLAG}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
            }
        }
        cursor.close();
        return friendShowItemEntity;
    }

    // 获取所有陌生人(分组 id 为 -2)，以医生 userid 为键
    public Map<String, FriendShowItemEntity> getPlatformFriendMap() {
        Map<String, FriendShowItemEntity> friendMap = new HashMap<String, FriendShowItemEntity>();
        FriendShowItemEntity friendShowItemEntity;
        // Reads every stranger row of this user whatever its type or isServicie value. The map is
        // keyed by doctoruserid: a later row for the same doctor replaces an earlier one, and rows
        // without a doctoruserid share the null key.
        Cursor cursor = writableDatabase.query(FRIEND_TABLE, //从  人  列表 中查询
                null, //查询所有列
                FRIEND_GROUP_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", //where 类型 分组id = -2
                new String[]{"-2", userId}, //where 的值
                null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { //开始遍历查询结果
                friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                // Keyed by doctoruserid rather than rid; two stranger rows of one doctor collapse
                // to the last one read.
                friendMap.put(friendShowItemEntity.getDoctoruserid(), friendShowItemEntity);
            }
            cursor.close();
        }
        return friendMap;
    }

    public Map<String, FriendShowItemEntity> getDoctorFriendMap() {
        Map<String, FriendShowItemEntity> friendMap = new HashMap<String, FriendShowItemEntity>();
        FriendShowItemEntity item;
        // Reads every row whose group_type is "2", in any group and with any isServicie value, so
        // stranger and blacklist rows of that type are included. Keyed by doctoruserid with the
        // same last-wins rule as getPlatformFriendMap.
        Cursor cursor = writableDatabase.query(FRIEND_TABLE, //从  人  列表 中查询
                null, //查询所有列
                FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", //where 类型 分组类型 = 2
                new String[]{"2", userId}, //where 的值
                null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { //开始遍历查询结果
                item = new FriendShowItemEntity();
                item.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                item.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                item.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                item.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                item.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                item.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                item.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                item.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                item.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                item.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                item.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                item.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                item.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                item.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                item.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                item.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                item.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                item.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendMap.put(item.getDoctoruserid(), item);
            }
            cursor.close();
        }
        return friendMap;
    }


    // 获取黑名单所有id
    public Map<String, FriendShowItemEntity> getBlacklistMap(String type) {
        Map<String, FriendShowItemEntity> friendMap = new HashMap<String, FriendShowItemEntity>();
        FriendShowItemEntity friendShowItemEntity;
        // Keyed by person rid instead of doctoruserid. The type parameter shadows the field, so
        // the caller chooses which type's blacklist is read. No isServicie filter applies, which
        // lets rows from insertBlacklistFriend, whose isServicie is NULL, appear.
        Cursor cursor = writableDatabase.query(FRIEND_TABLE, //从  人  列表 中查询
                null, //查询所有列
                FRIEND_GROUP_ID_COLUMN + " = ? and " + FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", //where 类型 分组id = -3
                new String[]{"-3", type, userId}, //where 的值
                null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { //开始遍历查询结果
                friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendMap.put(friendShowItemEntity.getRid(), friendShowItemEntity);
            }
            cursor.close();
        }
        return friendMap;
    }

    public List<FriendShowItemEntity> listFriendsByRid(String rid) {
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        // All ordinary rows of one person for this user, one entity per group membership, with no
        // type filter.
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ?", // where 类型
                new String[]{rid, userId,SERVICE_FLAG}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }

    //在一个分组中，根据姓名关键词搜索人
    public List<FriendItemEntity> searchFriendsInGroup(String group_type, String current_group_id, String name) {
        List<FriendItemEntity> friendItemEntities = new ArrayList<FriendItemEntity>(); // 搜索结果集合

        // Substring match on name: the keyword is wrapped in % on both sides, and any % or _
        // inside it also act as LIKE wildcards. SQLite's LIKE ignores case only for ASCII letters.
        // There is no isServicie filter, so follow-up rows in the group are found too; the
        // entities carry no group or service fields.
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                NAME_COLUMN + " like ? and " + FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " = ? and " + FRIEND_GROUP_ID_COLUMN + " = ?", // where 类型
                new String[]{"%" + name + "%", group_type, userId, current_group_id}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendItemEntity friendItemEntity = new FriendItemEntity();

                friendItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));

                friendItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));

                friendItemEntities.add(friendItemEntity);
            }
            cursor.close();
        }
        return friendItemEntities;
    }

    //根据姓名关键词搜索人
    public List<FriendItemEntity> searchFriendsByName(String group_type, String name) {
        List<FriendItemEntity> friendItemEntities = new ArrayList<FriendItemEntity>(); // 搜索结果集合

        // Searches across all groups, so a person with several rows appears once per row; no
        // isServicie filter applies.
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                NAME_COLUMN + " like ? and " + FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?", // where 类型
                new String[]{"%" + name + "%", group_type, userId}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendItemEntity friendItemEntity = new FriendItemEntity();

                friendItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));

                friendItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));

                friendItemEntities.add(friendItemEntity);
            }
            cursor.close();
        }
        return friendItemEntities;
    }

    public List<FriendShowItemEntity> listFriendsByGroupId(String group_id) {
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        // No type filter: ordinary rows of every type in this group are returned. Passing "-1"
        // yields the ungrouped rows of all types for this user.
        Cursor cursor = readableDatabase.query(FRIEND_TABLE, // 从  人  列表 中查询
                null, // 查询所有列
                FRIEND_GROUP_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ?", // where 类型
                new String[]{group_id, userId,SERVICE_FLAG}, // where 的值
                null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }


    //搜索人
    public List<FriendShowItemEntity> searchFriendShows(String name, String type) {
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合

        // Same WHERE clause as searchFriendsByName, written as raw SQL with bound arguments, but
        // each match fills the full show entity including service and message fields.
        Cursor cursor = readableDatabase.rawQuery(
                "select * from " + FRIEND_TABLE + " where " + NAME_COLUMN + " like ? and " + FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?",
                new String[]{"%" + name + "%", type, userId});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendShowItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendShowItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendShowItemEntity.setDoctorMessageCount(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_COUNT_COLUMN)));
                friendShowItemEntity.setDoctorMessageDesc(cursor.getString(cursor.getColumnIndex(DOCTOR_MESSAGE_DESC_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }

    //搜索人
    public List<FriendItemEntity> searchFriends(String name, String type) {
        List<FriendItemEntity> friendItemEntities = new ArrayList<FriendItemEntity>(); // 搜索结果集合
        // Same SQL as searchFriendShows; each match becomes the lighter FriendItemEntity, which
        // receives no group or service fields.
        Cursor cursor = readableDatabase.rawQuery(
                "select * from " + FRIEND_TABLE + " where " + NAME_COLUMN + " like ? and " + FRIEND_GROUP_TYPE_COLUMN + " = ? and " + USER_ID_COLUMN + " == ?",
                new String[]{"%" + name + "%", type, userId});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendItemEntity friendItemEntity = new FriendItemEntity();
                friendItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendItemEntity.setHospname(cursor.getString(cursor.getColumnIndex(HOSPITAL_NAME_COLUMN)));
                friendItemEntity.setDeptname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME_COLUMN)));
                friendItemEntity.setDoctoruserid(cursor.getString(cursor.getColumnIndex(DOCTOR_USER_ID_COLUMN)));
                friendItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendItemEntities.add(friendItemEntity);
            }
            cursor.close();
        }
        return friendItemEntities;
    }

    //通过就诊类型或随访类型搜索人
    public List<FriendShowItemEntity> searchFriendsByVisitType(String name, String type, int visitType) {
        List<FriendShowItemEntity> friendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 搜索结果集合
        // visitType picks which column must equal a fixed label: 1 uses dape_type, 2 uses
        // revisit_type. Only these two values supply a column name, and the WHERE clause needs
        // one, so callers must pass 1 or 2.
        String visit = "";
        String str = "";
        if (visitType == 1) {
            visit = DAPE_TYPE_COLUMN;
            str = "就诊预约";
        } else if (visitType == 2) {
            visit = REVISIT_TYPE_COLUMN;
            str = "随访服务";
        }
        // The column name is concatenated into the SQL while the name, type, user and label are
        // bound as arguments. Example: keyword "li" with visitType 2 binds "%li%" and requires
        // revisit_type to equal the follow-up label.
        Cursor cursor = readableDatabase.rawQuery(
                "select * from " + FRIEND_TABLE + " where " + NAME_COLUMN + " like ? and " + FRIEND_GROUP_TYPE_COLUMN + " == ? and " + USER_ID_COLUMN + " == ? and " + visit + " == ?",
                new String[]{"%" + name + "%", type, userId, str});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) { // 开始遍历查询结果
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                friendShowItemEntity.setRid(cursor.getString(cursor.getColumnIndex(FRIEND_RID_COLUMN)));
                friendShowItemEntity.setTitle(cursor.getString(cursor.getColumnIndex(TITLE_COLUMN)));
                friendShowItemEntity.setName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
                friendShowItemEntity.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO_COLUMN)));
                friendShowItemEntity.setRelaid(cursor.getString(cursor.getColumnIndex(RELA_ID_COLUMN)));
                friendShowItemEntity.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                friendShowItemEntity.setGroupid(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_ID_COLUMN)));
                friendShowItemEntity.setGroupName(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_NAME_COLUMN)));
                friendShowItemEntity.setDapeType(cursor.getString(cursor.getColumnIndex(DAPE_TYPE_COLUMN)));
                friendShowItemEntity.setRevisitType(cursor.getString(cursor.getColumnIndex(REVISIT_TYPE_COLUMN)));
                friendShowItemEntity.setDapeStatus(cursor.getString(cursor.getColumnIndex(DAPE_STATUS_COLUMN)));
                friendShowItemEntity.setDapeDescription(cursor.getString(cursor.getColumnIndex(DAPE_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setRevisitStatus(cursor.getString(cursor.getColumnIndex(REVISIT_STATUS_COLUMN)));
                friendShowItemEntity.setRevisitDescription(cursor.getString(cursor.getColumnIndex(REVISIT_DESCRIPTION_COLUMN)));
                friendShowItemEntity.setDapeMemosid(cursor.getString(cursor.getColumnIndex(DAPE_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setRevisitMemosid(cursor.getString(cursor.getColumnIndex(REVISIT_MEMOS_ID_COLUMN)));
                friendShowItemEntity.setDapeDate(cursor.getString(cursor.getColumnIndex(DAPE_DATE_COLUMN)));
                friendShowItemEntity.setDapeinterval(cursor.getString(cursor.getColumnIndex(DAPE_INTERVAL_COLUMN)));
                friendShowItemEntity.setRevisitDate(cursor.getString(cursor.getColumnIndex(REVISIT_DATE_COLUMN)));
                friendShowItemEntity.setRevisitInterval(cursor.getString(cursor.getColumnIndex(REVISIT_INTERVAL_COLUMN)));
                friendShowItemEntity.setGroupType(cursor.getString(cursor.getColumnIndex(FRIEND_GROUP_TYPE_COLUMN)));
                friendShowItemEntity.setAgentid(cursor.getString(cursor.getColumnIndex(AGENT_ID_COLUMN)));
                friendShowItemEntity.setAge(cursor.getString(cursor.getColumnIndex(AGE_COLUMN)));
                friendShowItemEntity.setSex(cursor.getString(cursor.getColumnIndex(SEX_COLUMN)));
                friendShowItemEntity.setRemark(cursor.getString(cursor.getColumnIndex(REMARK_COLUMN)));
                friendShowItemEntity.setRevisitRemark(cursor.getString(cursor.getColumnIndex(REVISIT_REMARK_COLUMN)));
                friendShowItemEntity.setPinYin(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_COLUMN)));
                friendShowItemEntity.setFirstChar(cursor.getString(cursor.getColumnIndex(NAME_PINYIN_FIRST_CHAR_COLUMN)));
                friendShowItemEntities.add(friendShowItemEntity);
            }
            cursor.close();
        }
        return friendShowItemEntities;
    }

    /**
     * Renames the copied group_name on every person row of the group for this user.
     */
    public long updateGroupName(FriendShowItemEntity friendItemEntity) {
        ContentValues values = new ContentValues();//内容值
        values.put(FRIEND_GROUP_NAME_COLUMN, friendItemEntity.getGroupName());

        // The group id is turned into text by concatenation, matching how group_id is stored; a
        // null id becomes the text null.
        long count = writableDatabase.update(FRIEND_TABLE, values, FRIEND_GROUP_ID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{friendItemEntity.getGroupid() + "", userId});
        return count;
    }

    /**
     * Removes one person's row in one group for this user and leaves their rows in other groups.
     */
    public long deleteByGroupAndRid(String group_id, String rid) {
        return writableDatabase.delete(FRIEND_TABLE, FRIEND_GROUP_ID_COLUMN + " = ? and rid = ? and " + USER_ID_COLUMN + " == ?", new String[]{group_id, rid, userId});
    }

    //更新人的分组信息
    public long updateGroupByRid(FriendShowItemEntity friendItemEntity) {
        // Moves every row of the person, in all groups, to one group id and name. A person stored
        // in three groups ends with three rows pointing at the same group, which
        // listUniqueFriendsByGroup and listDistinctFriendsByType then collapse to one.
        ContentValues values = new ContentValues();//内容值
        values.put(USER_ID_COLUMN, userId);
        values.put(FRIEND_GROUP_NAME_COLUMN, friendItemEntity.getGroupName());
        values.put(FRIEND_GROUP_ID_COLUMN, friendItemEntity.getGroupid());

        long count = writableDatabase.update(FRIEND_TABLE, values, FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ?", new String[]{friendItemEntity.getRid(), userId});
        return count;
    }

    /**
     * Matches on doctoruserid alone, with no user_id condition, so rows for that doctor under any
     * user id are updated. The count is always written; the description only when it is non-empty,
     * so an empty one keeps the stored text.
     */
    public long updateDoctorMessage(FriendShowItemEntity doctorFriendEntity) {
        ContentValues values = new ContentValues();//内容值
        values.put(DOCTOR_MESSAGE_COUNT_COLUMN, doctorFriendEntity.getDoctorMessageCount());
        if (!TextUtils.isEmpty(doctorFriendEntity.getDoctorMessageDesc())) {
            values.put(DOCTOR_MESSAGE_DESC_COLUMN, doctorFriendEntity.getDoctorMessageDesc().toString());
        }

        // Returns the number of rows changed, one per stored row carrying this doctoruserid.
        long count = writableDatabase.update(FRIEND_TABLE, values, DOCTOR_USER_ID_COLUMN + " = ?", new String[]{doctorFriendEntity.getDoctoruserid()});
        return count;
    }

    /**
     * Same update as updateDoctorMessage, fed from a DoctorFriendEntity, with the same
     * doctoruserid-only match.
     */
    public long updateDoctorFriendMessage(DoctorFriendEntity doctorFriendEntity) {
        ContentValues values = new ContentValues();//内容值
        values.put(DOCTOR_MESSAGE_COUNT_COLUMN, doctorFriendEntity.getDoctorMessageCount());
        if (!TextUtils.isEmpty(doctorFriendEntity.getDoctorMessageDesc())) {
            values.put(DOCTOR_MESSAGE_DESC_COLUMN, doctorFriendEntity.getDoctorMessageDesc().toString());
        }

        long count = writableDatabase.update(FRIEND_TABLE, values, DOCTOR_USER_ID_COLUMN + " = ?", new String[]{doctorFriendEntity.getDoctoruserid()});
        return count;
    }

    // 根据患者 rid (isServicie 为 2 (随访))、user_id 更新人的就诊记录(dape_memos_id)
    public long updateVisitRecord(FriendShowItemEntity friendShowItemEntity, int dapeOrRevisit) {
        // dapeOrRevisit 1 为就诊服务，2 为随访服务
        String visitRecord = ""; // 就诊服务 id 或者 随访服务 id
        // dapeOrRevisit 1 picks dape_memos_id as the key; any other value picks revisit_memos_id.
        // Example: 1 with memo id m7 updates rows whose rid, user, isServicie "2" and
        // dape_memos_id "m7" all match.
        String visitRecordColumn = ""; // 就诊服务 id 列(dape_memos_id) 或者 随访服务 id 列 (revisit_memos_id)
        if (dapeOrRevisit == 1) {
            visitRecord = friendShowItemEntity.getDapeMemosid();
            visitRecordColumn = DAPE_MEMOS_ID_COLUMN;
        } else {
            visitRecord = friendShowItemEntity.getRevisitMemosid();
            visitRecordColumn = REVISIT_MEMOS_ID_COLUMN;
        }

        ContentValues values = new ContentValues(); // 内容值
        // All service fields are rewritten, including both memo ids, so a null getter clears its
        // column and a changed memo id becomes the key that later calls must use.
        values.put(DAPE_TYPE_COLUMN, friendShowItemEntity.getDapeType());
        values.put(REVISIT_TYPE_COLUMN, friendShowItemEntity.getRevisitType());
        values.put(DAPE_STATUS_COLUMN, friendShowItemEntity.getDapeStatus());
        values.put(DAPE_DESCRIPTION_COLUMN, friendShowItemEntity.getDapeDescription());
        values.put(REVISIT_STATUS_COLUMN, friendShowItemEntity.getRevisitStatus());
        values.put(REVISIT_DESCRIPTION_COLUMN, friendShowItemEntity.getRevisitDescription());
        values.put(DAPE_MEMOS_ID_COLUMN, friendShowItemEntity.getDapeMemosid());
        values.put(REVISIT_MEMOS_ID_COLUMN, friendShowItemEntity.getRevisitMemosid());
        values.put(DAPE_DATE_COLUMN, friendShowItemEntity.getDapeDate());
        values.put(DAPE_INTERVAL_COLUMN, friendShowItemEntity.getDapeinterval());
        values.put(REVISIT_DATE_COLUMN, friendShowItemEntity.getRevisitDate());
        values.put(REVISIT_INTERVAL_COLUMN, friendShowItemEntity.getRevisitInterval());
        values.put(REVISIT_REMARK_COLUMN, friendShowItemEntity.getRevisitRemark());
        // Only follow-up rows ("2") are matched, so ordinary rows of the same person keep their
        // service fields.
        long count = writableDatabase.update(FRIEND_TABLE, values
                , FRIEND_RID_COLUMN + " = ? and " + USER_ID_COLUMN + " = ? and " + IS_SERVICE_COLUMN + " == ? and " + visitRecordColumn + " == ?"
                , new String[]{friendShowItemEntity.getRid(), userId, "2", visitRecord});

        return count;
    }

    // 更新用户备注
    public void updateRemark(String rid,String com){
        // Sets the remark on every row of the person for this user, ordinary and follow-up alike;
        // the count returned by update is discarded.
        ContentValues contentValues = new ContentValues();
        contentValues.put(REMARK_COLUMN,com);
        writableDatabase.update(FRIEND_TABLE,contentValues,FRIEND_RID_COLUMN + " = ? and "+ USER_ID_COLUMN +" = ?",new String[]{rid,userId});
    }

    /**
     * 清除用户相关数据
     */
    public void clearUserData() {
        // Deletes the user's groups and then their person rows as two separate statements, not
        // inside one transaction.
        writableDatabase.delete(GROUP_TABLE, USER_ID_COLUMN + " = ?", new String[]{userId});
        writableDatabase.delete(FRIEND_TABLE, USER_ID_COLUMN + " = ?", new String[]{userId});
    }

    /**
     * 清除用户相关数据
     */
    public void clearPersons() {
            // Removes person rows only; the user's groups stay in the group table.
            writableDatabase.delete(FRIEND_TABLE, USER_ID_COLUMN + " == ?", new String[]{userId});
    }
    /**
     * 清除随访用户相关数据
     */
    public void clearRevisitPersons() {
        // Leaves ordinary "1" rows and rows with NULL isServicie, such as those from
        // insertBlacklistFriend.
        writableDatabase.delete(FRIEND_TABLE, USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ?", new String[]{userId,"2"});
    }

    /**
     * 删除随访相关数据
     */
    public int deleteVisitRecord(FriendShowItemEntity friendShowItemEntity, int dapeOrRevisit){
        // There is no rid in the WHERE clause, so every follow-up row of this user with the given
        // memo id is removed. dapeOrRevisit must be 1 or 2, because any other value leaves the
        // column name empty.
        String visitRecord = ""; // 就诊服务 id 或者 随访服务 id
        String visitRecordColumn = ""; // 就诊服务 id 列(dape_memos_id) 或者 随访服务 id 列 (revisit_memos_id)
        if (dapeOrRevisit == 1) {
            visitRecord = friendShowItemEntity.getDapeMemosid();
            visitRecordColumn = DAPE_MEMOS_ID_COLUMN;
        } else if (dapeOrRevisit == 2){
            visitRecord = friendShowItemEntity.getRevisitMemosid();
            visitRecordColumn = REVISIT_MEMOS_ID_COLUMN;
        }
        // Returns the number of rows deleted.
        int delCount = writableDatabase.delete(FRIEND_TABLE,USER_ID_COLUMN + " == ? and " + IS_SERVICE_COLUMN + " == ? " + "and " + visitRecordColumn + " == ?", new String[]{userId,"2",visitRecord});
        return delCount;
    }

    /**
     * 获取除开黑名单和陌生人的所有的人，未分组的人排在最后
     */
    public static List<FriendShowItemEntity> collectFriendsByType(PatientDao4 helper, String type) {
        // The output keeps listGroups order, and everyone whose group_id is "-1" is appended at
        // the end. A person is collected only when their group_id equals the rid of some entry
        // from listGroups. A person in two groups appears twice. A row returned by
        // listFriendsByType without a group_id is not collected.
        List<FriendShowItemEntity> allfriendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 全部人的集合
        List<FriendShowItemEntity> ungroupedFriendShowItemEntities = new ArrayList<FriendShowItemEntity>(); // 未分组的人的集合



        // The DAO passed in supplies both the groups, filtered by its own type field, and the
        // people, filtered by the type argument, so the two types can differ.
        List<GroupItemEntity> groupItemEntities = helper.listGroups(); // 分组数据 1.全部人  2.未分组  3....

        for (GroupItemEntity groupEntity : groupItemEntities) {
            // Skips a stored group whose rid is "-3"; the synthetic entries from listGroups never
            // carry that rid.
            if (groupEntity.getRid().equals("-3")) {
                // 排除黑名单的人
                continue;
            }

            if ("-1".equals(groupEntity.getRid())) {
                // 未分组的人
                List<FriendShowItemEntity> FriendShowItemEntities = helper.listFriendsByType(type);
                for (FriendShowItemEntity friendItemEntity : FriendShowItemEntities) {
                    if (groupEntity.getRid().equals(friendItemEntity.getGroupid())) {
                        ungroupedFriendShowItemEntities.add(friendItemEntity);
                    }
                }
            } else {
                // 其他分组的人
                List<FriendShowItemEntity> FriendShowItemEntities = helper.listFriendsByType(type);
                for (FriendShowItemEntity friendItemEntity : FriendShowItemEntities) {
                    if (groupEntity.getRid().equals(friendItemEntity.getGroupid())) {
                        allfriendShowItemEntities.add(friendItemEntity);
                    }
                }
            }
        }

        // Example: groups [all, ungrouped, "7"] with rows A in "7", B in "-1" and C in "7" give
        // [A, C, B].
        for (FriendShowItemEntity friendItemEntity : ungroupedFriendShowItemEntities) {
            allfriendShowItemEntities.add(friendItemEntity);
        }

        return allfriendShowItemEntities;
    }

    /**
     * 数据库是否关闭？
     */
    public boolean isDatabaseClosed() {
        // Reports closed when either handle is closed, since readers in this class use both.
        if (!readableDatabase.isOpen() || !writableDatabase.isOpen()) {
            return true;
        } else {
            return false;
        }
    }
}
