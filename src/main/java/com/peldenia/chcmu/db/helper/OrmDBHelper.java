/*
 * Manages a second SQLite database, db_v2.db, through ORMLite, with friend, patient and patient
 * tag tables mapped from entity classes. getInstance keeps one helper and records the application
 * context that the DAO and query methods use to reach it again. A version change drops the three
 * tables and recreates them empty. Friend queries pass their results through
 * removeDuplicateFriends, which keeps one entry per rid.
 */
package com.peldenia.chcmu.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

    private final static String DATABASE_NAME = "db_v2.db";
    private final static int DATABASE_VERSION = 16;

    private static OrmDBHelper instance;
    /**
     * Set on each getInstance call; the DAO and query methods read it, so getInstance must have
     * run before them.
     */
    private static Context mContext;

    public OrmDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FriendItemEntity.class);
            TableUtils.createTable(connectionSource, PatientItem.class);
            TableUtils.createTable(connectionSource, PatientTagItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops with ignoreErrors set to true so a missing table does not stop the upgrade; all stored
     * rows are discarded and onCreate then rebuilds the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        try {
            TableUtils.dropTable(connectionSource, FriendItemEntity.class, true);
            TableUtils.dropTable(connectionSource, PatientItem.class, true);
            TableUtils.dropTable(connectionSource, PatientTagItem.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, connectionSource);
    }

    /**
     * mContext is refreshed on every call, even when the instance already exists, while the helper
     * itself is built only once.
     */
    public static synchronized OrmDBHelper getInstance(Context ctx) {
        mContext = ctx.getApplicationContext();
        if (instance == null) {
            synchronized (OrmDBHelper.class) {
                if (instance == null) {
                    instance = new OrmDBHelper(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when ORMLite cannot build the DAO, so callers must check for null.
     */
    public Dao<FriendItemEntity, Integer> getFriendItemDao() {
        Dao<FriendItemEntity, Integer> FriendItemDao = null;
        OrmDBHelper ormDbHelper = OrmDBHelper.getInstance(mContext);
        try {
            FriendItemDao = ormDbHelper.getDao(FriendItemEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return FriendItemDao;
    }

    public Dao<PatientItem, Integer> getPatientItemDao() {
        Dao<PatientItem, Integer> patientItemDao = null;
        OrmDBHelper ormDbHelper = OrmDBHelper.getInstance(mContext);
        try {
            patientItemDao = ormDbHelper.getDao(PatientItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return patientItemDao;
    }
    /**
     * Unlike the other DAO getters, this one lets the SQLException reach the caller.
     */
    public Dao<PatientTagItem, Integer> getPatientTagItemDao() throws SQLException {
        OrmDBHelper ormDbHelper = OrmDBHelper.getInstance(mContext);
        return  ormDbHelper.getDao(PatientTagItem.class);
    }



    /**
     * A failed query leaves friendItems null, which removeDuplicateFriends turns into an empty
     * list, so the caller never receives null.
     */
    public List<FriendItemEntity> getAllFriendItems(){
        List<FriendItemEntity> friendItems = null ;
        OrmDBHelper ormDbHelper = OrmDBHelper.getInstance(mContext);
        try {
            friendItems = ormDbHelper.getDao(FriendItemEntity.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return removeDuplicateFriends(friendItems);
    }

    /**
     * An empty or null gid falls back to every friend; otherwise rows are matched on the groupRid
     * column and then deduplicated by rid.
     */
    public List<FriendItemEntity> getFriendItemsByGroup(String gid){
        List<FriendItemEntity> friends;
        //组id为空时，查询全部好友
        if (TextUtils.isEmpty(gid)){
            friends = getAllFriendItems();
        }else{
            List<FriendItemEntity> friendItems = null ;
            OrmDBHelper ormDbHelper = OrmDBHelper.getInstance(mContext);
            try {
               friendItems = ormDbHelper.getFriendItemDao().queryBuilder().distinct().where().eq("groupRid", gid).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            friends = removeDuplicateFriends(friendItems);
        }
        return friends;
    }

    /**
     * 去重
     */
    private List<FriendItemEntity> removeDuplicateFriends(List<FriendItemEntity> friendItems){
        // Keys by rid, so a later row replaces an earlier one with the same rid: rids A, B, A give
        // two entries, with the second A kept. Iterating a HashMap means the result does not
        // follow query order. A null input yields an empty list.
        List<FriendItemEntity> friends = new ArrayList<>();
        if (friendItems != null){
            Map<String, FriendItemEntity> maps = new HashMap<>();
            for (FriendItemEntity friendItem : friendItems) {
                maps.put(friendItem.getRid(), friendItem);
            }

            for (Map.Entry<String, FriendItemEntity> entry : maps.entrySet()){
                friends.add(entry.getValue());
            }

        }
        return friends;
    }
    /**
     * Deletes every friend row; returns clearTable's result, or -1 if it throws.
     */
    public int clearFriendItems(){
        int result = -1;
        OrmDBHelper ormDbHelper = OrmDBHelper.getInstance(mContext);
        try {
            result = TableUtils.clearTable(ormDbHelper.getConnectionSource(), FriendItemEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
