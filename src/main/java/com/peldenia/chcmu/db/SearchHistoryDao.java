/*
 * Records search keywords with a count and time in search_history and serves them back as history
 * lists. open must be called first: it fetches the writable database into the db field and creates
 * the table if needed. Every other instance method uses that field, so calling them before open
 * throws a NullPointerException. Reads copy cursor rows into DoctorSearchHistoryEntity objects,
 * with getAll and searchByHistory listing the newest rows first by _id. Keyword matching is exact
 * in existsByHistory, updateByHistory and deleteByHistory, and substring-based in searchByHistory
 * and findSimilar; the batch methods loop over the single-row ones and return only the last
 * result.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.DoctorSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    private static final String TABLE_NAME = "search_history";// 搜索历史

    //搜索历史
    private static final String COLUMN_ID = BaseColumns._ID;
    private static final String COLUMN_HISTORY = "history";
    private static final String COLUMN_COUNT = "count";
    private static final String COLUMN_TIME = "time";

    public static final String TAG = SearchHistoryDao.class.getSimpleName();
    private DoctorDbHelper dbHelper;
    private Context mContext;//上下文
    /**
     * Set by open and shared by every query and write; null until open runs.
     */
    private SQLiteDatabase db;

    public SearchHistoryDao(Context mContext) {
        this.mContext = mContext;
        this.dbHelper = DoctorDbHelper.getInstance(mContext);
    }

    public SearchHistoryDao open() {
        db = dbHelper.getWritableDatabase();
        createTable(db);
        return this;
    }

    /**
     * Delegates to the helper's close; db still holds the old reference, so call open again before
     * further use.
     */
    public void close() {
        dbHelper.close();
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (\n");
        sb.append(COLUMN_ID).append(" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n");
        sb.append(COLUMN_HISTORY).append(" varchar(32) ,\n");
        // count and time are text columns, so they compare and sort as strings.
        sb.append(COLUMN_COUNT).append(" varchar(10) ,\n");
        sb.append(COLUMN_TIME).append(" varchar(20) \n");
        sb.append(")");
        db.execSQL(sb.toString());
    }

    public long insert(DoctorSearchHistoryEntity historyEntity) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_HISTORY, historyEntity.getHistory());
        initialValues.put(COLUMN_COUNT, historyEntity.getCount());
        initialValues.put(COLUMN_TIME, historyEntity.getTime());
        // Returns the new row id or -1; it does not check for duplicates, which insertIfAbsent
        // does.
        return this.db.insert(TABLE_NAME, null, initialValues);
    }

    public void insertIfAbsent(DoctorSearchHistoryEntity historyEntity) {
        // Null entities are ignored; the existence check and the insert are separate statements,
        // not one transaction.
        if (historyEntity != null && !existsByHistory(historyEntity.getHistory())) {
            insert(historyEntity);
        }
    }

    public long insertAll(List<DoctorSearchHistoryEntity> historyEntities) {
        // Starts at 0, so an empty list returns 0; otherwise the result is the id of the last
        // inserted row, not a count.
        long returnV = 0;
        for (DoctorSearchHistoryEntity historyEntity : historyEntities) {
            returnV = insert(historyEntity);
        }
        return returnV;
    }

    public boolean deleteById(String id) {
        // A null id becomes the text "null" through String.valueOf, which matches no integer _id,
        // so nothing is deleted.
        int returnV = this.db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        return returnV > 0;
    }

    public boolean deleteByHistory(DoctorSearchHistoryEntity historyEntity) {
        // Deletes every row whose history equals the entity's keyword exactly.
        int returnV = this.db.delete(TABLE_NAME, COLUMN_HISTORY + "=?",
                new String[]{String.valueOf(historyEntity.getHistory())});
        return returnV > 0;
    }

    public boolean deleteAllByHistory(List<DoctorSearchHistoryEntity> historyEntities) {
        // Only the last deletion's result survives, so true means the final entity matched
        // something; an empty list yields false.
        boolean returnV = false;
        for (DoctorSearchHistoryEntity historyEntity : historyEntities) {
            returnV = deleteByHistory(historyEntity);
        }
        return returnV;
    }

    public void clearAll() {
        // Removes all rows; because the key is AUTOINCREMENT, new ids continue past the highest
        // one ever used instead of restarting at 1.
        this.db.execSQL("DELETE FROM " + TABLE_NAME);
    }

    public boolean updateByHistory(DoctorSearchHistoryEntity historyEntity) {
        ContentValues args = new ContentValues();
        // Rewrites history with the same value it matches on, so in effect only count and time
        // change, for every row with that keyword.
        args.put(COLUMN_HISTORY, historyEntity.getHistory());
        args.put(COLUMN_COUNT, historyEntity.getCount());
        args.put(COLUMN_TIME, historyEntity.getTime());
        int returnV = this.db.update(TABLE_NAME, args, COLUMN_HISTORY + "=?",
                new String[]{String.valueOf(historyEntity.getHistory())});
        return returnV > 0;
    }

    public boolean updateAllByHistory(List<DoctorSearchHistoryEntity> historyEntities) {
        // Follows the same last-result rule as deleteAllByHistory, returning false for an empty
        // list.
        boolean returnV = false;
        for (DoctorSearchHistoryEntity historyEntity : historyEntities) {
            returnV = updateByHistory(historyEntity);
        }

        return returnV;
    }

    /**
     * 所有搜索历史
     */
    public List<DoctorSearchHistoryEntity> getAll() {
        // _id grows with each insert, so descending _id lists the most recent searches first.
        Cursor c = this.db.rawQuery("select * from " + TABLE_NAME + " ORDER BY _id DESC", null);
        List<DoctorSearchHistoryEntity> searchHistoryList = new ArrayList<>();
        if (c != null) {
            while (c.moveToNext()) {
                DoctorSearchHistoryEntity searchHistory = new DoctorSearchHistoryEntity();
                searchHistory.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                searchHistory.setHistory(c.getString(c.getColumnIndex(COLUMN_HISTORY)));
                searchHistory.setCount(c.getString(c.getColumnIndex(COLUMN_COUNT)));
                searchHistory.setTime(c.getString(c.getColumnIndex(COLUMN_TIME)));
                searchHistoryList.add(searchHistory);
            }
            if (c != null) {
                c.close();
            }
        }
        return searchHistoryList;
    }

    /**
     * 按关键字模糊查询搜索历史
     */
    public List<DoctorSearchHistoryEntity> searchByHistory(String key) {
        // Single quotes are doubled because the key is spliced into the SQL text: it's becomes
        // it'', giving history LIKE '%it''s%'. A null or empty key becomes "", giving LIKE '%%',
        // which matches every non-null history, and % or _ inside the key still act as wildcards.
        key = !TextUtils.isEmpty(key) ? key.replaceAll("'", "''") : "";
        // ORDER BY rides inside the selection string because no orderBy argument is given, so the
        // statement ends WHERE history LIKE '...' ORDER BY _id DESC.
        Cursor c = this.db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_HISTORY,
                COLUMN_COUNT, COLUMN_TIME}, COLUMN_HISTORY + " LIKE '%"+key+"%' ORDER BY _id DESC", null,
                null, null, null);
        List<DoctorSearchHistoryEntity> searchHistoryList = new ArrayList<>();
        if (c != null) {
            while (c.moveToNext()) {
                DoctorSearchHistoryEntity searchHistory = new DoctorSearchHistoryEntity();
                searchHistory.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                searchHistory.setHistory(c.getString(c.getColumnIndex(COLUMN_HISTORY)));
                searchHistory.setCount(c.getString(c.getColumnIndex(COLUMN_COUNT)));
                searchHistory.setTime(c.getString(c.getColumnIndex(COLUMN_TIME)));
                searchHistoryList.add(searchHistory);
            }

            if (c != null) {
                c.close();
            }
        }
        return searchHistoryList;
    }

    /**
     * 模糊查询与该记录相似的历史记录
     */
    public List<DoctorSearchHistoryEntity> findSimilar(DoctorSearchHistoryEntity historyEntity) {
        // The pattern is a bound argument here, so no quote escaping is needed; a null history is
        // concatenated as the text "null", giving %null%. No order is requested, so rows come back
        // in SQLite's order.
        Cursor c = this.db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_HISTORY,
                COLUMN_COUNT, COLUMN_TIME}, "history like ?", new String[]{"%" + historyEntity.getHistory() + "%"},
                null, null, null);
        List<DoctorSearchHistoryEntity> searchHistoryList = new ArrayList<>();
        if (c != null) {
            while (c.moveToNext()) {
                DoctorSearchHistoryEntity searchHistory = new DoctorSearchHistoryEntity();
                searchHistory.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                searchHistory.setHistory(c.getString(c.getColumnIndex(COLUMN_HISTORY)));
                searchHistory.setCount(c.getString(c.getColumnIndex(COLUMN_COUNT)));
                searchHistory.setTime(c.getString(c.getColumnIndex(COLUMN_TIME)));
                searchHistoryList.add(searchHistory);
            }

            if (c != null) {
                c.close();
            }
        }
        return searchHistoryList;
    }


    /**
     * 根据关键字判断搜索历史是否存在
     */
    public boolean existsByHistory(String keyWord) {
        boolean existKeyWord = false;
        // Uses the same quote doubling as searchByHistory; a null or empty keyword becomes '',
        // which matches only rows whose history is the empty string, not null ones.
        keyWord = !TextUtils.isEmpty(keyWord) ? keyWord.replaceAll("'", "''") : "";
        Cursor cursor = this.db.query(TABLE_NAME, new String[]{COLUMN_HISTORY},
                COLUMN_HISTORY + "='" + keyWord + "'", null, null, null, null);
        if (cursor != null) {
            // Only the row count is used; the selected history column is never read.
            existKeyWord = cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
        }
        return existKeyWord;
    }
}
