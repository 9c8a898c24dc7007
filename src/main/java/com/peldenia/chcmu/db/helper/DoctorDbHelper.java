/*
 * Opens the app's SQLite database doctor_db through one shared helper, creating the tables of
 * several DAO classes plus an inline PatientDB table on first open. getInstance builds the helper
 * once from the application context and returns that same object afterwards. onUpgrade adds the
 * reservation address and user profile tables for old enough versions, then drops and rebuilds the
 * patient tables, so PatientDB rows are lost on every upgrade.
 */
package com.peldenia.chcmu.db.helper;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peldenia.chcmu.db.ContactDao;
import com.peldenia.chcmu.db.DoctorUpcomingDao;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.db.ReplyTempDao;
import com.peldenia.chcmu.db.ReservationAddressDao;
import com.peldenia.chcmu.db.UserProfileDao;

public class DoctorDbHelper extends SQLiteOpenHelper {


	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open; with the value
	 * at 10, any oldVersion passed to onUpgrade is below 10.
	 */
	public static final int DATABASE_VERSION = 10;
	public static final String DATABASE_NAME = "doctor_db";
	public static final String USERS_TABLE = "t_users";
	private static final String TAG = "DbHelper";
	/**
	 * Created lazily by getInstance and, being static and never cleared, kept for the life of the
	 * process.
	 */
	private static DoctorDbHelper instance;

	private DoctorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						   int version) {
		super(context, DATABASE_NAME, factory, version);
	}

	private DoctorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						   int version, DatabaseErrorHandler errorHandler) {
		super(context, DATABASE_NAME, factory, version, errorHandler);
	}

	/**
	 * Passing the application context keeps the static instance from holding an Activity; once the
	 * instance exists, later calls ignore ctx and return it.
	 */
	public static DoctorDbHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new DoctorDbHelper(ctx.getApplicationContext(),
					DATABASE_NAME, null, DATABASE_VERSION);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "ONCREATEDB");
		db.execSQL(DoctorUpcomingDao.CREATE_TABLE_SQL);
		/*回复模板表的创建*/
		ReplyTempDao.createTable(db);
		/*常用联系人/亲友列表/医疗档案创建表*/
		ContactDao.createTable(db);
		/*新的患者列表分组字段扩展表*/
		PatientDao4.createTables(db);
		/*用户档案管理表*/
		UserProfileDao.createTable(db);
		//已预约，预约地址表的创建
		ReservationAddressDao.createTable(db);
		// PatientDB is declared inline here and again in onUpgrade with the same column list, so a
		// column change must be made in both places.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+"PatientDB"
				+ " ("
				+"_id" + " INTEGER PRIMARY KEY,"
				+"code" + " TEXT,"
				+"type" + " TEXT,"
				+"desc" + " TEXT,"
				+"gId" + " TEXT,"
				+"gName" + " TEXT,"
				+"rId" + " TEXT,"
				+"agentId" + " TEXT,"
				+"name" + " TEXT,"
				+"sex" + " TEXT,"
				+"age" + " TEXT,"
				+"photo" + " TEXT,"
				+"remark" + " TEXT,"
				+"tag" + " TEXT,"
				+"time" + " TEXT,"
				+"relaId" + " TEXT,"
				+"referralId" + " TEXT,"
				+"referralName" + " TEXT,"
				+"isNew" + " INTEGER,"
				+"currentUserId"+ " INTEGER )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade steps are cumulative: a database at version 4 runs both this block and the user
		// profile block below.
		if (oldVersion < 7) {
			//创建预约地址选择表
			ReservationAddressDao.createTable(db);
		}
		if (oldVersion < 5) {
			UserProfileDao.createTable(db);
		}
		// Every upgrade passes this check because DATABASE_VERSION is 10, so the group tables and
		// PatientDB are dropped and recreated empty each time the version rises.
		if(oldVersion <= 10){//患者列表
			PatientDao4.dropTables(db);
			PatientDao4.createTables(db);
			db.execSQL("DROP TABLE IF EXISTS PatientDB");
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+"PatientDB"
					+ " ("
					+"_id" + " INTEGER PRIMARY KEY,"
					+"code" + " TEXT,"
					+"type" + " TEXT,"
					+"desc" + " TEXT,"
					+"gId" + " TEXT,"
					+"gName" + " TEXT,"
					+"rId" + " TEXT,"
					+"agentId" + " TEXT,"
					+"name" + " TEXT,"
					+"sex" + " TEXT,"
					+"age" + " TEXT,"
					+"photo" + " TEXT,"
					+"remark" + " TEXT,"
					+"tag" + " TEXT,"
					+"time" + " TEXT,"
					+"relaId" + " TEXT,"
					+"referralId" + " TEXT,"
					+"referralName" + " TEXT,"
					+"isNew" + " INTEGER,"
					+"currentUserId"+ " INTEGER )");
		}
	}
}
