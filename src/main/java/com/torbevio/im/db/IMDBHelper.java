/*
 * Creates and upgrades the local SQLite message store through Android's SQLiteOpenHelper
 * lifecycle. It also exposes the table and column names as constants, so other code can build
 * queries against the same schema. For a new database, onCreate runs one CREATE TABLE for the
 * messages table. For an existing one, onUpgrade runs when the stored version is lower than the
 * version passed to the constructor. The fresh schema already holds message_payload, so a database
 * created at version 2 and one upgraded from version 1 end with that column.
 */
package com.torbevio.im.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * description: DB helper
 */
public class IMDBHelper extends SQLiteOpenHelper {

    private static final String TAG = IMDBHelper.class.getSimpleName();

    /**
     * Both constructors take the version as a parameter, so this value only matters where callers
     * pass it in. onUpgrade handles just the step from 1 to 2.
     */
    public static final int IM_DATABASE_VERSION = 2;
    public static final String IM_DATABASE_NAME = "imdb.db";

    // table name
    public static final String TABLE_MESSAGE = "t_messages";
    public static final String TABLE_CONTACT = "t_contacts";

    /**
     * Declared AUTOINCREMENT in createMessageTable, so SQLite never reuses an id, even after the
     * row with the highest id is deleted.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final String COLUMN_UPDATE_TIME = "update_time";

    // MESSAGE
    public static final String COLUMN_MESSAGE_INDEX = "message_index";
    public static final String COLUMN_MESSAGE_OWNER_ID = "owner_id";
    public static final String COLUMN_MESSAGE_SESSION_ID = "session_id";
    public static final String COLUMN_MESSAGE_SESSION_TYPE = "session_type";
    public static final String COLUMN_MESSAGE_MSG_ID = "msg_id";
    public static final String COLUMN_MESSAGE_FROM_ID = "from_id";
    public static final String COLUMN_MESSAGE_FROM_NAME = "from_name";
    public static final String COLUMN_MESSAGE_TO_ID = "to_id";
    public static final String COLUMN_MESSAGE_TIME = "time";
    public static final String COLUMN_MESSAGE_PUSH_TIME = "push_time";
    public static final String COLUMN_MESSAGE_MSG_TYPE = "msg_type";
    public static final String COLUMN_MESSAGE_MSG_DISPLAY_TYPE = "msg_display_type";
    public static final String COLUMN_MESSAGE_SERVICE_ID = "service_id";
    public static final String COLUMN_MESSAGE_MSG_OVERVIEW = "msg_overview";
    public static final String COLUMN_MESSAGE_MSG_CONTENT = "msg_content";
    public static final String COLUMN_MESSAGE_MSG_SEND_STATUS = "msg_send_status";
    public static final String COLUMN_MESSAGE_MSG_READ_STATUS = "msg_read_status";
    public static final String COLUMN_MESSAGE_IS_SEND = "is_send";
    /**
     * Present on both paths: it is created with the table, or added by onUpgrade to a version-1
     * database. Rows that existed before that ALTER TABLE read null here.
     */
    public static final String COLUMN_MESSAGE_PAYLOAD = "message_payload";

    /**
     * SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs on the first
     * getReadableDatabase or getWritableDatabase call, not here.
     */
    public IMDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Same as above, plus a handler that SQLite calls when it finds the database file corrupt.
     */
    public IMDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Builds one CREATE TABLE IF NOT EXISTS statement, so running it against an existing table
     * does nothing instead of failing. No data column is NOT NULL. SQLite gives varchar(n) TEXT
     * affinity and does not enforce the length.
     */
    private void createMessageTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_MESSAGE).append(" (\n");
        sqlBuilder.append(COLUMN_ID).append(" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n");
        sqlBuilder.append(COLUMN_MESSAGE_OWNER_ID).append(" varchar(32) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_SESSION_ID).append(" varchar(64) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_SESSION_TYPE).append(" varchar(10) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_SERVICE_ID).append(" varchar(32) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_ID).append(" varchar(32) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_FROM_ID).append(" varchar(32) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_FROM_NAME).append(" varchar(32) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_TO_ID).append(" varchar(32) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_TIME).append(" integer ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_PUSH_TIME).append(" integer ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_TYPE).append(" varchar(10) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_DISPLAY_TYPE).append(" integer ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_OVERVIEW).append(" varchar(256) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_SEND_STATUS).append(" integer ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_READ_STATUS).append(" integer ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_IS_SEND).append(" integer ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_MSG_CONTENT).append(" varchar(1024) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_PAYLOAD).append(" varchar(1024) ,\n");
        sqlBuilder.append(COLUMN_MESSAGE_INDEX).append(" double ,\n");
        sqlBuilder.append(COLUMN_CREATE_TIME).append(" integer ,\n");
        // Last column, so it has no trailing comma; a column added after it must add the comma
        // here.
        sqlBuilder.append(COLUMN_UPDATE_TIME).append(" integer \n");
        sqlBuilder.append(")");
        Log.d(TAG, "IMDbHelper createMessageTable: [" + sqlBuilder.toString() + "]");
        db.execSQL(sqlBuilder.toString());
    }

    /**
     * Called only for a database file that has no version yet. The table is created directly at
     * the constructor's version, so onUpgrade does not also run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "IMDbHelper onCreate");
        createMessageTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "IMDbHelper onUpgrade");
        // Acts only for the exact pair 1 to 2. Any other pair leaves the schema as it is, while
        // SQLiteOpenHelper still stores the new version after this returns.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("ALTER TABLE " + TABLE_MESSAGE + " ADD COLUMN " + COLUMN_MESSAGE_PAYLOAD + " varchar(1024)");
        }
    }
}
