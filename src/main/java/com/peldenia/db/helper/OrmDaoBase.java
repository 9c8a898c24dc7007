/*
 * Gives cache DAOs one write path and one query path over a single OrmLite helper for the cache.db
 * file. The helper is created on first use and kept for the process. Subclasses supply getDao, and
 * update and query send every call through it. The helper creates the profile_cache table when the
 * file is first created.
 */
package com.peldenia.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.peldenia.entities.ProfileCache;

import java.sql.SQLException;
import java.util.List;

/**
 * Base of the cache DAOs, all kept in one local cache database.
 */
public abstract class OrmDaoBase<T, ID> {

    protected final OrmLiteSqliteOpenHelper databaseHelper;

    /**
     * Every cache DAO shares the one cache database; databaseName is not read.
     */
    public OrmDaoBase(Context context, String databaseName) {
        databaseHelper = CacheDatabaseHelper.getInstance(context);
    }

    public abstract Dao<T, ID> getDao() throws SQLException;

    /**
     * Stores the row, inserting it when its id is new.
     */
    public void update(T t) throws SQLException {
        getDao().createOrUpdate(t);
    }

    public List<T> query(PreparedQuery<T> query) throws SQLException {
        return getDao().query(query);
    }

    static class CacheDatabaseHelper extends OrmLiteSqliteOpenHelper {

        private static final String DATABASE_NAME = "cache.db";

        private static final int DATABASE_VERSION = 1;

        private static CacheDatabaseHelper instance;

        private CacheDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Synchronized so threads racing on the first call still share one helper.
         */
        static synchronized CacheDatabaseHelper getInstance(Context context) {
            if (instance == null) {
                // The application context keeps this long-lived helper from holding the caller's
                // activity.
                instance = new CacheDatabaseHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // Builds the table from ProfileCache's annotations; a failure is only printed, and
                // the open still completes without the table.
                TableUtils.createTable(connectionSource, ProfileCache.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
