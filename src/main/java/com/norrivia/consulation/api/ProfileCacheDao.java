/*
 * Gives the IProfileCacheDao base a shared instance and a head-photo lookup that requests a user's
 * photo data from the server by uid.
 */
package com.norrivia.consulation.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.norrivia.imkit.api.IProfileCacheDao;
import com.peldenia.chcmu.entities.HeadPhotoResEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ProfileCacheDao extends IProfileCacheDao {
    private static ProfileCacheDao profileCacheDao;
    public static ProfileCacheDao get() {
        // Creates an instance under a lock on the class when none is stored yet. Later calls
        // return the stored one.
        if(profileCacheDao==null){
            synchronized (ProfileCacheDao.class){
                ProfileCacheDao temp = new ProfileCacheDao();
                if(temp!=null){
                    profileCacheDao = temp;
                }
            }
        }
        return profileCacheDao;
    }

    @Override
    protected Observable<HeadPhotoResEntity> getheadphoto(String uid){
        Map<String ,String> p = new HashMap<>();
        p.put("uid",uid);
        // HeadPhotoResEntity is not generic, so its class is passed to MapParseResult instead of a
        // TypeToken type.
        return ConsultationProvides.getApi()
                .requestTool(Request.getParams("getheadphoto", p))
                .map(new MapParseResult<HeadPhotoResEntity>(HeadPhotoResEntity.class));
    }
}
