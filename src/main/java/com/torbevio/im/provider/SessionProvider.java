/*
 * Serves one SQLite table, SessionContract, through a ContentProvider whose three URI paths each
 * stand for an integer value of the table's type column (1, 2 or 3). query limits rows to the
 * path's type ahead of any caller selection and sorts by msg_d descending by default. insert
 * stamps the type, writes with replace and notifies observers on the new row's URI. The database
 * helper and context are static and filled in by onCreate, so onCreate must have run before query,
 * insert or delete use them.
 */
package com.torbevio.im.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.database.DatabaseUtilsCompat;
import android.text.TextUtils;

import com.torbevio.im.db.SessionDatabase;

import java.util.HashMap;

/** 会话的provider
 */

public class SessionProvider extends ContentProvider {
    //代表ContentProvider的身份证号AUTHORITY
    public static String AUTHORITY = "com.torbevio.im" + ".chcmu";
    //会话类型的路径
    public static final String SESSION_DOCTOR_TO_DOCTOR = "SESSION_DOCTOR_TO_DOCTOR";
    public static final String SESSION_DOCTOR_TO_PATIENT = "SESSION_DOCTOR_TO_PATIENT";
    public static final String SESSION_GROUP = "SESSION_GROUP";

    //三个uri，分别代表三种会话类型
    public static final Uri SESSION_DOCTOR_TO_DOCTOR_URI = Uri.parse("content://" + AUTHORITY + "/" + SESSION_DOCTOR_TO_DOCTOR);
    public static final Uri SESSION_DOCTOR_TO_PATIENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SESSION_DOCTOR_TO_PATIENT);
    public static final Uri SESSION_GROUP_URI = Uri.parse("content://" + AUTHORITY + "/" + SESSION_GROUP);

    /**
     * Set to true by the constructor and never set back in this class, so it only records that
     * some instance has been built.
     */
    public static boolean isStart = false;

    /**
     * Codes returned by mUriMatcher; query and insert turn each into the stored type value, which
     * is the same number (1, 2 or 3).
     */
    private static final int SESSION_DOCTOR_TO_DOCTOR_ID = 1;
    private static final int SESSION_DOCTOR_TO_PATIENT_ID = 2;
    private static final int SESSION_GROUP_ID = 3;
    private final UriMatcher mUriMatcher;
    /**
     * Maps each column name a caller may put in a projection to the real column; here every name
     * maps to itself, and SQLiteQueryBuilder rejects projection columns missing from the map.
     */
    private final HashMap<String, String> mSessionsProjectionMap;
    /**
     * Static, so all instances share the helper; it stays null until onCreate sees a non-null
     * context.
     */
    private static SessionDatabase mOpenHelper;
    private static Context context;

    public SessionProvider() {
        // Only the three bare paths are added, so a URI with an id appended, like the ones insert
        // returns, matches NO_MATCH and hits the default branch.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //关联Uri和Uri-code
        mUriMatcher.addURI(AUTHORITY, SESSION_DOCTOR_TO_DOCTOR, SESSION_DOCTOR_TO_DOCTOR_ID);
        mUriMatcher.addURI(AUTHORITY, SESSION_DOCTOR_TO_PATIENT, SESSION_DOCTOR_TO_PATIENT_ID);
        mUriMatcher.addURI(AUTHORITY, SESSION_GROUP, SESSION_GROUP_ID);

        //投影
        mSessionsProjectionMap = new HashMap<String, String>();
        mSessionsProjectionMap.put("msg_pi", "msg_pi");
        mSessionsProjectionMap.put("msg_pn", "msg_pn");
        mSessionsProjectionMap.put("msg_ri", "msg_ri");
        mSessionsProjectionMap.put("msg_d", "msg_d");
        mSessionsProjectionMap.put("msg_c", "msg_c");
        mSessionsProjectionMap.put("msg_oi", "msg_oi");
        mSessionsProjectionMap.put("type", "type");
        mSessionsProjectionMap.put("json", "json");
        isStart = true;
    }


    @Override
    public boolean onCreate() {
        //获得context
        if (getContext() != null) context = getContext();
        //创建数据库dbhelper
        if (context != null) {
            mOpenHelper = SessionDatabase.getInstance(context);
        }
        // Reports success even when no context was found and the helper was not created.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("SessionContract");
        //对应的投影
        qb.setProjectionMap(mSessionsProjectionMap);
        int type_id = 0;
        //匹配uri
        switch (mUriMatcher.match(uri)) {
            case SESSION_DOCTOR_TO_DOCTOR_ID:
                type_id = 1;
                break;
            case SESSION_DOCTOR_TO_PATIENT_ID:
                type_id = 2;
                break;
            case SESSION_GROUP_ID:
                type_id = 3;
                break;
            default:
                throw new IllegalArgumentException("unkonow URI:" + uri);
        }
        // The builder's own condition comes before the caller's, giving "(type=?) AND (caller
        // selection)", so the type argument must be first in selectionArgs.
        qb.appendWhere("type" + "=?");
        // Example: a query on SESSION_GROUP_URI with selection "msg_pi=?" and args ["42"] ends up
        // with args ["3", "42"].
        selectionArgs = selectionArgs == null ? new String[]{type_id + ""}
                : DatabaseUtilsCompat.appendSelectionArgs(new String[]{type_id + ""}, selectionArgs);
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "msg_d" + "  DESC";
        }
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Cursor observers are registered with descendants included, so the notifyChange that
        // insert sends on "list URI/rowId" also reaches cursors watching this list URI.
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Returns this one directory MIME type for every URI, without matching it.
        return "vnd.android.cursor.dir/vnd.peldenia.session" ;
    }


    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        ContentValues values;
        if (contentValues != null) {
            // Works on a copy, so the type put below does not change the caller's ContentValues;
            // null input becomes an empty row.
            values = new ContentValues(contentValues);
        } else {
            values = new ContentValues();
        }

        //设置数据type
        int type_id = 0;
        switch (mUriMatcher.match(uri)) {
            case SESSION_DOCTOR_TO_DOCTOR_ID:
                type_id = 1;
                break;
            case SESSION_DOCTOR_TO_PATIENT_ID:
                type_id = 2;
                break;
            case SESSION_GROUP_ID:
                type_id = 3;
                break;
            default:
                throw new IllegalArgumentException("unkonow URI:" + uri);
        }
        // Overwrites any type the caller supplied, so the path alone decides the type.
        values.put("type", type_id);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // replace is INSERT OR REPLACE: a row that clashes on a unique key is removed and the new
        // one inserted; -1 comes back on error.
        long rowId = db.replace("SessionContract", null, values);
        // 如果插入位置大于0，那么返回插入位置
        if (rowId > 0) {
            Uri sessionUri = ContentUris.withAppendedId(uri, rowId);
            context.getContentResolver().notifyChange(sessionUri, null);
            return sessionUri;
        }
        // Reached when replace returned -1; no notification is sent.
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = 0;
        // Only the doctor-to-doctor path runs a delete, with the caller's selection and args
        // passed as given; the other two paths return 0.
        switch (mUriMatcher.match(uri)) {
            case SESSION_DOCTOR_TO_DOCTOR_ID:
                count = db.delete("SessionContract", s, strings);
                break;
            case SESSION_DOCTOR_TO_PATIENT_ID:
                break;
            case SESSION_GROUP_ID:
                break;
            default:
                throw new IllegalArgumentException("unkonow URI:" + uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        // Returns 0 without touching the database.
        return 0;
    }

}
