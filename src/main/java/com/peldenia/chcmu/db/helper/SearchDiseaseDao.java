/*
 * Stores a search history list in the search_disease_history table of DoctorDbHelper's database,
 * one row per text with a count and a time kept as strings. open must be called first: it fetches
 * the writable database into db and creates the table if absent, because DoctorDbHelper's create
 * and upgrade steps do not. Reads return the newest rows first by descending _id, and
 * insertIfAbsent uses existsHistory to skip texts already stored.
 */
package com.peldenia.chcmu.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.peldenia.chcmu.entities.visit.SearchDiseaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchDiseaseDao {

    public static final String TAG = SearchDiseaseDao.class.getSimpleName();
    /**
     * Null until open runs; every query and write goes through it.
     */
    private SQLiteDatabase db;
    private DoctorDbHelper dbHelper;
    private static final String TABLE_NAME = "search_disease_history";
    private static final String ID_COLUMN = "_id";
    private static final String HISTORY_COLUMN = "history";
    private static final String COUNT_COLUMN = "count";
    private static final String TIME_COLUMN = "time";
    private Context mContext;

    public SearchDiseaseDao(Context context) {
        this.mContext = context;
        dbHelper = DoctorDbHelper.getInstance(context);
    }

    public SearchDiseaseDao open() {
        db = dbHelper.getWritableDatabase();
        // CREATE TABLE IF NOT EXISTS makes repeated open calls harmless.
        createTable(db);
        return this;
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" (\n").append(ID_COLUMN).append(" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n")
                .append(HISTORY_COLUMN).append(" varchar(32) ,\n")
                .append(COUNT_COLUMN).append(" varchar(10) ,\n")
                .append(TIME_COLUMN).append(" varchar(20) \n").append(")");
        db.execSQL(sql.toString());
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails; there is no duplicate check
     * here.
     */
    public long insert(SearchDiseaseEntity searchHistory) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(HISTORY_COLUMN, searchHistory.getHistory());
        contentValues.put(COUNT_COLUMN, searchHistory.getCount());
        contentValues.put(TIME_COLUMN, searchHistory.getTime());
        return db.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * A null entity is ignored; a text already present, compared exactly, is not inserted again,
     * so its stored count and time stay unchanged.
     */
    public void insertIfAbsent(SearchDiseaseEntity searchHistory) {
        if (searchHistory != null) {
            if (!existsHistory(searchHistory.getHistory())) {
                insert(searchHistory);
            }
        }
    }

    /**
     * Removes every row with the same text; a null text turns into the string "null" through
     * String.valueOf and matches only rows holding that text.
     */
    public boolean delete(SearchDiseaseEntity searchHistory) {
        String where = HISTORY_COLUMN + "=?";
        int i = db.delete(TABLE_NAME, where, new String[]{String.valueOf(searchHistory.getHistory())});
        return i > 0;
    }

    public void clearAll(){
        String sql = "DELETE FROM " + TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * Maps each row into a SearchDiseaseEntity by column name, newest first; an empty table gives
     * an empty list.
     */
    public List<SearchDiseaseEntity> getAll() {
        String sql = "select * from " + TABLE_NAME +" ORDER BY "+ID_COLUMN+" DESC";
        Cursor cursor = db.rawQuery(sql, null);
        List<SearchDiseaseEntity> lstSearchHistory = new ArrayList<SearchDiseaseEntity>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchDiseaseEntity searchHistory = new SearchDiseaseEntity();
                searchHistory.setId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
                searchHistory.setHistory(cursor.getString(cursor.getColumnIndex(HISTORY_COLUMN)));
                searchHistory.setCount(cursor.getString(cursor.getColumnIndex(COUNT_COLUMN)));
                searchHistory.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                lstSearchHistory.add(searchHistory);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return lstSearchHistory;
    }

    /**
     * A null or empty str leaves history empty, so the pattern becomes '%%' and every row with a
     * non-null history matches.
     */
    public List<SearchDiseaseEntity> searchByHistory(String str) {
        String history = "";
        if (!TextUtils.isEmpty(str)) {
            // Doubling single quotes keeps the text inside the SQL literal: it's becomes it''s.
            history = str.replaceAll("'", "''");
        }
        // The ORDER BY is carried inside the selection string, so it lands after the LIKE test in
        // the generated WHERE clause and sorts newest first.
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID_COLUMN, HISTORY_COLUMN, COUNT_COLUMN, TIME_COLUMN}, HISTORY_COLUMN + " LIKE " + "'%" + history + "%'" +" ORDER BY "+ID_COLUMN+" DESC",
                null, null, null, null);
        List<SearchDiseaseEntity> lstSearchHistory = new ArrayList<SearchDiseaseEntity>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchDiseaseEntity searchHistory = new SearchDiseaseEntity();
                searchHistory.setId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
                searchHistory.setHistory(cursor.getString(cursor.getColumnIndex(HISTORY_COLUMN)));
                searchHistory.setCount(cursor.getString(cursor.getColumnIndex(COUNT_COLUMN)));
                searchHistory.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));
                lstSearchHistory.add(searchHistory);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return lstSearchHistory;
    }

    public boolean existsHistory(String str) {
        String history = "";
        if (!TextUtils.isEmpty(str)) {
            history = str.replaceAll("'", "''");
        }
        // Exact, case-sensitive match on the escaped text; the cursor is only counted and then
        // closed.
        Cursor cursor = db.query(TABLE_NAME, new String[]{HISTORY_COLUMN}, HISTORY_COLUMN + "=" + "'" + history + "'", null, null, null, null);
        boolean result = false;
        if (cursor != null) {
            result = cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
