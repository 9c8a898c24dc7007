/*
 * Appends DoctorUpcomingEntiry rows to the DOCTOR_UPCOMING table and reads them back by code,
 * newest date first. getInstance hands out one shared instance. The constructor opens both a
 * writable and a readable database up front, so later calls reuse those handles. CREATE_TABLE_SQL
 * is the public schema text; every column is VARCHAR and there is no key, so inserting the same
 * order twice adds a second row.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;

import java.util.ArrayList;
import java.util.List;

/**
 * DOCTOR_UPCOMING 表
 */
public class DoctorUpcomingDao {

	private static final String TABLE_NAME = "DOCTOR_UPCOMING";
	private static final String PREFIX = "CREATE TABLE IF NOT EXISTS";

	/**
	 * All nine columns have TEXT affinity, and with no primary key or unique constraint nothing
	 * blocks duplicate rows.
	 */
	public static String CREATE_TABLE_SQL = 
		"CREATE TABLE IF NOT EXISTS " + TABLE_NAME
		+ " (currenttime VARCHAR,orderid VARCHAR, servicedetailid VARCHAR, code VARCHAR, patientid VARCHAR, patientname VARCHAR" + ",patientphoto VARCHAR,date VARCHAR,status VARCHAR )";

	private DoctorDbHelper dbHelper;

	SQLiteDatabase writableDb;
	SQLiteDatabase readableDb;

	private static DoctorUpcomingDao instance;

	/**
	 * Creates the instance on the first call and returns it afterwards, so the first caller's
	 * context is the one used.
	 */
	public static DoctorUpcomingDao getInstance(Context context) {
		if (instance == null) {
			instance = new DoctorUpcomingDao(context);
		}
		return instance;
	}

	/**
	 * Both handles are obtained here, so later inserts and queries do not open the database again.
	 */
	public DoctorUpcomingDao(Context context) {
		dbHelper = DoctorDbHelper.getInstance(context);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}
	/**
	 * Each bean gets its own insert call. A failed insert returns -1 from SQLite and is not
	 * checked, so the remaining beans are still written.
	 */
	public void insertAll(List<DoctorUpcomingEntiry> listbean) {
		for (int i = 0; i < listbean.size(); i++) {
			DoctorUpcomingEntiry bean = listbean.get(i);
			ContentValues contentValues = new ContentValues();
			contentValues.put("currenttime", bean.getCurrenttime());
			contentValues.put("orderid", bean.getOrderid());
			contentValues.put("servicedetailid", bean.getServicedetailid());
			contentValues.put("code", bean.getCode());
			contentValues.put("patientid", bean.getPatientid());
			contentValues.put("patientname", bean.getPatientname());
			contentValues.put("patientphoto", bean.getPatientphoto());
			contentValues.put("date", bean.getDate());
			contentValues.put("status", bean.getStatus());
			writableDb.insert(TABLE_NAME, null, contentValues);
		}

	}

	/**
	 * 根据code查询，按日期降序排列
	 */

	public List<DoctorUpcomingEntiry> queryByCode(String code) {

		List<DoctorUpcomingEntiry> listbean = new ArrayList<DoctorUpcomingEntiry>();
		// CODE and DATE match the lowercase columns because SQLite names are case-insensitive.
		// date is TEXT, so DESC sorts by string order: a zero-padded year-month-day format sorts
		// chronologically, an unpadded one does not.
		Cursor cursor = readableDb
				.rawQuery(
						"  SELECT currenttime, orderid ,servicedetailid,code, patientid,patientname ,patientphoto ,patientphoto,date,status  FROM "

								+ TABLE_NAME + " WHERE CODE =?"
								+ " ORDER BY DATE DESC ", new String[] { String.valueOf(code) });
		while (cursor.moveToNext()) {
			DoctorUpcomingEntiry bean = new DoctorUpcomingEntiry();
			bean.setCurrenttime(cursor.getString(cursor
					.getColumnIndex("currenttime")));
			bean.setOrderid(cursor.getString(cursor.getColumnIndex("orderid")));
			bean.setServicedetailid(cursor.getString(cursor
					.getColumnIndex("servicedetailid")));
			bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
			bean.setPatientid(cursor.getString(cursor
					.getColumnIndex("patientid")));
			bean.setPatientname(cursor.getString(cursor
					.getColumnIndex("patientname")));
			bean.setPatientphoto(cursor.getString(cursor
					.getColumnIndex("patientphoto")));
			bean.setDate(cursor.getString(cursor.getColumnIndex("date")));
			bean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			listbean.add(bean);
		}
		// The cursor is closed after all rows are copied; when no row matches, an empty list is
		// returned.
		cursor.close();
		return listbean;
	}
}
