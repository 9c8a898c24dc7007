/*
 * Singleton around an ORMLite DAO over ProfileCache rows that map a user id to a head URL. getHead
 * queries by the "id" column, updateHead writes a fresh row object, and clearAll deletes every
 * row. SQL failures are printed and swallowed, so callers see null, no change, or 0 instead of an
 * exception.
 */
package com.peldenia.avatar;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.peldenia.db.helper.DaoCacheHelper;
import com.peldenia.db.helper.OrmDaoBase;
import com.peldenia.entities.ProfileCache;

import java.sql.SQLException;
import java.util.List;

/**
 * profile缓存
 */
public class ProfileCacheManager {

    private static ProfileCacheManager instance;
    private OrmDaoBase<ProfileCache, Integer> profileDao;

    private ProfileCacheManager(Context context) {
        profileDao = new DaoCacheHelper<ProfileCache, Integer>(context, ProfileCache.class);
    }

    /**
     * The Context from the first call builds the DAO helper and is kept for the life of the
     * instance; later contexts are ignored.
     */
    public static synchronized ProfileCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProfileCacheManager.class) {
                if (instance == null) {
                    instance = new ProfileCacheManager(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Passes a new ProfileCache built from id and head to OrmDaoBase.update, and that method
     * decides what happens to an id with no stored row.
     */
    public void updateHead(String id, String head){
        ProfileCache cache = new ProfileCache(id, head);
        try {
            profileDao.update(cache);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public String getHead(String id){
        List<ProfileCache> list = null;
        try {
            QueryBuilder<ProfileCache,Integer> c = profileDao.getDao().queryBuilder();
            c.where().eq("id", id);
            PreparedQuery<ProfileCache> query = c.prepare();
            list = profileDao.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Zero matches, several matches, or a failed query all yield null.
        if(list != null && list.size() == 1){
            return list.get(0).head;
        }
        
        return null;
    }
    private List<ProfileCache> queryAll() {
        List<ProfileCache> profileCaches = null;
        try {
            profileCaches = profileDao.getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return profileCaches;
    }

    /**
     * Reads the whole table twice, once for the null check and once for the list handed to delete,
     * and returns the deleted count, or 0 if a query fails.
     */
    public int clearAll() {
        try {
            if (queryAll() != null) {
                return profileDao.getDao().delete(queryAll());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
