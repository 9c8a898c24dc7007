package com.torbevio.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * description: 会话数据库（SessionProvider 使用），每个会话一行
 */
public class SessionDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "session.db";
    private static final int DATABASE_VERSION = 1;
    private static SessionDatabase instance;

    private SessionDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized SessionDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SessionDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SessionContract ("
                + "_id integer PRIMARY KEY,"
                + "msg_pi varchar(32),"
                + "msg_pn varchar(32),"
                + "msg_ri varchar(32),"
                + "msg_d integer,"
                + "msg_c varchar(1024),"
                + "msg_oi varchar(32),"
                + "type integer,"
                + "json varchar(1024))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
