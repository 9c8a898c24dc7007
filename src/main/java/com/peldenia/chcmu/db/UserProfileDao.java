/*
 * Stores one profile string per user id in the t_user_profile table of the DoctorDbHelper
 * database. createTable and dropTable are static schema helpers. The instance methods all lock on
 * the helper object, so callers sharing that helper run one at a time. Reads return an empty
 * string rather than null when there is no row or the query fails; write failures are logged and
 * swallowed.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.peldenia.chcmu.db.helper.DoctorDbHelper;

public class UserProfileDao {
	private DoctorDbHelper dbHelper;
	public static final String TABLE_NAME = "t_user_profile";

	public UserProfileDao(Context context) {
		dbHelper = DoctorDbHelper.getInstance(context);
	}
	/**
	 * Plain CREATE TABLE without IF NOT EXISTS, so it throws when the table already exists;
	 * dropTable removes it first.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ");
		builder.append(TABLE_NAME);
		builder.append(" (");
		builder.append(UserProfileColumns.ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		builder.append(UserProfileColumns.UID).append(" varchar(50), ");
		builder.append(UserProfileColumns.USER_PROFILE).append(" varchar(128)");
		builder.append(")");
		db.execSQL(builder.toString());
	}
	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}
	/**
	 * Adds a row without checking for an existing one, so two inserts for one uid leave two rows;
	 * updateHeadPhoto avoids this by trying an update first.
	 */
	public void insert(String uId, String userProfile) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put(UserProfileColumns.UID, uId);
				values.put(UserProfileColumns.USER_PROFILE, userProfile);
				db.insert(TABLE_NAME, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rewrites every row with this uid; when no row exists, nothing is written.
	 */
	public void update(String uId, String userProfile) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put(UserProfileColumns.UID, uId);
				values.put(UserProfileColumns.USER_PROFILE, userProfile);
				db.update(TABLE_NAME, values,
						UserProfileColumns.UID + "=?", new String[]{uId});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Stores the head photo url as the user's profile: updates the user's row, or inserts one when
	 * the user has none.
	 */
	public void updateHeadPhoto(String uId, String headPhoto) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put(UserProfileColumns.UID, uId);
				values.put(UserProfileColumns.USER_PROFILE, headPhoto);
				int rows = db.update(TABLE_NAME, values,
						UserProfileColumns.UID + "=?", new String[]{uId});
				if (rows == 0) {
					db.insert(TABLE_NAME, null, values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes all rows for the uid.
	 */
	public void delete(String uId) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.delete(TABLE_NAME, UserProfileColumns.UID + "=?",
						new String[]{uId});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the profile from the first matching row, or "" when no row matches or the query
	 * throws. The cursor is closed in finally on every path.
	 */
	public String getUserProfile(String uId) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = null;
			try {
				String userProfile = "";
				cursor = db.query(TABLE_NAME, null, UserProfileColumns.UID
						+ "=?", new String[]{uId}, null, null, null);

				if (cursor.moveToFirst()) {
					userProfile = cursor.getString(cursor.getColumnIndex(UserProfileColumns.USER_PROFILE));
				}
				return userProfile;
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
	}

	/**
	 * Column names shared by the schema and every query, with ID taken from BaseColumns._ID.
	 */
	public interface UserProfileColumns {
		String ID = BaseColumns._ID;
		String UID = "user_id";
		String USER_PROFILE = "user_profile";
	}


}
