/*
 * Caches the user's consultation addresses in t_reservation, each identified by a string rid and
 * carrying a default flag. Writes and reads lock on the helper object, so calls through DAO
 * instances holding the same helper run one at a time. replaceAll swaps the whole table inside one
 * transaction, while update and deleteByRid act on every row with a given rid. Each method prints
 * and swallows failures, so callers see no exception, and getAll returns whatever rows it read
 * before an error. createTable has no IF NOT EXISTS clause, so it must run only when the table is
 * absent, for example after dropTable.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.ReservationAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 应诊地址
 */
public class ReservationAddressDao {

    private DoctorDbHelper dbHelper;
    private static final String TABLE_NAME = "t_reservation";
    /**
     * Values stored in reservation_default; getAll sorts this column descending, so TYPE_NORMAL
     * rows (2) are listed before TYPE_DEFAULT rows (1).
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_NORMAL = 2;

    /**
     * Column names for t_reservation; ID is the autoincrement key, while COLUMN_RID is the key
     * that update and deleteByRid match on.
     */
    public interface ReservationColumns {
        /** Type: INTEGER PRIMARY KEY AUTOINCREMENT */
        String ID = BaseColumns._ID;
        String COLUMN_RID = "reservation_rid";
        String ADDRESS = "reservation_address";
        // 默认
        String COLUMN_DEFAULT = "reservation_default";
    }

    public ReservationAddressDao(Context context) {
        dbHelper = DoctorDbHelper.getInstance(context);
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(TABLE_NAME).append(" (");
        sb.append(ReservationColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(ReservationColumns.COLUMN_RID).append(" varchar(50), ");
        sb.append(ReservationColumns.ADDRESS).append(" varchar(128), ");
        sb.append(ReservationColumns.COLUMN_DEFAULT).append(" INTEGER");
        sb.append(")");
        db.execSQL(sb.toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public void insert(ReservationAddress address) {
        // The lock is the helper object itself, so it only excludes other code that synchronizes
        // on that same instance.
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                ContentValues cv = new ContentValues();
                cv.put(ReservationColumns.COLUMN_RID, address.getRid());
                cv.put(ReservationColumns.ADDRESS, address.getReserveaddr());
                cv.put(ReservationColumns.COLUMN_DEFAULT, address.getIsDefault());
                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a
                // rejected row is dropped without reaching the catch.
                db.insert(TABLE_NAME, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void replaceAll(List<ReservationAddress> addressList) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The delete and all inserts commit together; if an exception escapes the loop,
            // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the old
            // rows in place.
            db.beginTransaction();
            try {
                // A null where clause removes every row, so an empty addressList leaves the table
                // empty.
                db.delete(TABLE_NAME, null, null);
                for (ReservationAddress address : addressList) {
                    ContentValues cv = new ContentValues();
                    cv.put(ReservationColumns.COLUMN_RID, address.getRid());
                    cv.put(ReservationColumns.ADDRESS, address.getReserveaddr());
                    cv.put(ReservationColumns.COLUMN_DEFAULT, address.getIsDefault());
                    db.insert(TABLE_NAME, null, cv);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after a caught exception, so the transaction is never left open.
                db.endTransaction();
            }
        }
    }

    public void update(ReservationAddress address) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                ContentValues cv = new ContentValues();
                cv.put(ReservationColumns.COLUMN_RID, address.getRid());
                cv.put(ReservationColumns.ADDRESS, address.getReserveaddr());
                cv.put(ReservationColumns.COLUMN_DEFAULT, address.getIsDefault());
                // Matches on rid, not on _id, so every row sharing that rid receives the same
                // values; nothing is inserted when no row matches.
                db.update(TABLE_NAME, cv, ReservationColumns.COLUMN_RID + "=?",
                        new String[]{address.getRid()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteByRid(String rid) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // 删除数据库表数据
                db.delete(TABLE_NAME, ReservationColumns.COLUMN_RID + "=?", new String[]{rid});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<ReservationAddress> getAll() {
        ArrayList<ReservationAddress> listData = new ArrayList<ReservationAddress>();
        synchronized (dbHelper) {
            // Opens the writable database even though this method only reads.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null,
                        ReservationColumns.COLUMN_DEFAULT + " desc");
                // moveToFirst returns false on an empty table, so the do-while body never runs and
                // the list stays empty.
                if(cursor.moveToFirst()) {
                    do {
                        ReservationAddress address = new ReservationAddress();
                        address.setRid(cursor.getString(cursor.getColumnIndex(ReservationColumns.COLUMN_RID)));
                        address.setReserveaddr(cursor.getString(cursor
                                .getColumnIndex(ReservationColumns.ADDRESS)));
                        address.setIsDefault(cursor.getInt(cursor.getColumnIndex(ReservationColumns.COLUMN_DEFAULT)));
                        listData.add(address);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is still null if query threw before assigning it, hence the check.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return listData;
    }

}
