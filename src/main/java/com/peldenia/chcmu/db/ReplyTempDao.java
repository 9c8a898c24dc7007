/*
 * Keeps quick-reply template entries in the SQLite table t_reply_temp, scoped to the user reported
 * by UserManager. createTable builds the schema from the column constants. insert stamps each new
 * row with the current user id as owner. getAll reads back only rows whose owner matches the
 * current user id, so rows saved under another user stay hidden after a user change. deleteById
 * removes by primary key alone, without checking the owner.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.ReplyTempEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速回复模板回复记录操作类
 */
public class ReplyTempDao {

    //快速回复
    public static final String TABLE_NAME = "t_reply_temp";
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_OWNER_ID = "owner_id";
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_GROUP_NAME = "group_name";
    public static final String COLUMN_REPLY_INFO = "reply_info";


    private static final String TAG = ReplyTempDao.class.getSimpleName();

    /**
     * Each method opens its own readable or writable database from this helper rather than holding
     * one.
     */
    private DoctorDbHelper dbHelper;

    public ReplyTempDao(Context mContext) {
        dbHelper = DoctorDbHelper.getInstance(mContext);
    }

    /**
     * Uses CREATE TABLE IF NOT EXISTS, so calling it on a database that already has the table
     * leaves existing rows untouched.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (\n");
        sb.append(COLUMN_ID).append(" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n");
        sb.append(COLUMN_OWNER_ID).append(" varchar(32) ,\n");
        sb.append(COLUMN_GROUP_ID).append(" varchar(32) ,\n");
        sb.append(COLUMN_GROUP_NAME).append(" varchar(50) ,\n");
        sb.append(COLUMN_REPLY_INFO).append(" varchar(100) \n");
        sb.append(")");
        db.execSQL(sb.toString());
    }


    public long insert(ReplyTempEntity replyTemp) {
        ContentValues values = new ContentValues();
        // The owner column comes from the logged-in user, not from replyTemp, so the caller cannot
        // choose which user the row belongs to.
        values.put(COLUMN_OWNER_ID, UserManager.getInstance().getUserId());
        values.put(COLUMN_GROUP_ID, replyTemp.getGroupid());
        values.put(COLUMN_GROUP_NAME, replyTemp.getGroupName());
        values.put(COLUMN_REPLY_INFO, replyTemp.getReplyInfo());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the new row id, or -1 if SQLite rejects the row.
        return db.insert(TABLE_NAME, null, values);
    }

    public long deleteById(int id) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(COLUMN_ID).append(" = ?");

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed: 1 for an existing id, 0 otherwise.
        return db.delete(TABLE_NAME, whereBuilder.toString(), new String[]{String.valueOf(id)});
    }

    /**
     * 获取当前用户的所有回复记录
     */
    public List<ReplyTempEntity> getAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(COLUMN_OWNER_ID).append("= ?");// 查询当前用户的回复记录

        String selection = whereBuilder.toString();
        String[] selectionArgs = {UserManager.getInstance().getUserId()};
        // Passing null for columns returns every column; with no ORDER BY, the list follows
        // whatever order SQLite yields.
        Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
        List<ReplyTempEntity> replyTempEntityList = new ArrayList<>();
        if (cursor != null) {
            // An empty result leaves the list empty rather than null.
            while (cursor.moveToNext()) {
                ReplyTempEntity replyTemp = new ReplyTempEntity();
                replyTemp.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                replyTemp.setGroupid(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_ID)));
                replyTemp.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_NAME)));
                replyTemp.setReplyInfo(cursor.getString(cursor
                        .getColumnIndex(COLUMN_REPLY_INFO)));
                replyTempEntityList.add(replyTemp);
            }
            cursor.close();
        }
        return replyTempEntityList;
    }


}
