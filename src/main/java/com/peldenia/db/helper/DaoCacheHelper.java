/*
 * Supplies an ORMLite Dao for the entity class given at construction. It asks the inherited
 * databaseHelper only on the first getDao call and returns the stored Dao after that.
 */
package com.peldenia.db.helper;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DaoCacheHelper<T, Integer> extends OrmDaoBase<T, Integer> {

    private Class<T> clazz;
    /**
     * Per instance and only ever keyed by clazz, so it holds at most one entry.
     */
    private Map<Class<T>, Dao<T, Integer>> daoCache = new HashMap<Class<T>, Dao<T, Integer>>();

    public DaoCacheHelper(Context context, Class<T> clazz) {
        super(context, "");
        this.clazz = clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dao<T, Integer> getDao() throws SQLException {

        Dao dao = daoCache.get(clazz);
        if (dao == null) {
            dao = databaseHelper.getDao(clazz);
            daoCache.put(clazz, dao);
        }
        return dao;
    }
}
