/*
 * Resolves a user's avatar URL for a circular image view through three tiers: the in-memory
 * headMap, then the profile cache table through ProfileCacheManager, then a "getheadphoto" API
 * request. The network request runs on an IO scheduler and delivers on the main thread to
 * HeadPhotoSubscriber, which writes the result back into headMap and the table. putUserHeadById
 * fills both tiers directly, while clear empties only the table and leaves headMap as it is.
 */
package com.peldenia.avatar;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.api.ApiProvider;
import com.peldenia.entities.UserInfo;
import com.peldenia.image.AsyncCircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 头像显示处理
 */
public class AvatarLoader {
    
    /**
     * Shared with HeadPhotoSubscriber, which writes into it from the same package; nothing here
     * removes entries.
     */
    static Map<String, String> headMap = new HashMap<String, String>();
    
    public static void loadHead(Context context, AsyncCircleImageView iv, String userId, int defaultPortrait){
        String head = headMap.get(userId);
        
        // An empty value counts as a miss, and HeadPhotoSubscriber stores empty heads, so a user
        // without a photo falls through to the table and network on every call.
        if(!TextUtils.isEmpty(head)){
            iv.setImageUrl(head);
        } else {
            head = ProfileCacheManager.getInstance(context).getHead(userId);
            
            if(!TextUtils.isEmpty(head)){
                iv.setImageUrl(head);
            } else {
                // Reached only when both caches miss; HeadPhotoSubscriber sets either the URL or
                // defaultPortrait on the view.
                getheadphoto(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeadPhotoSubscriber(userId, context, iv, defaultPortrait));
            }
        }
    }
    
    public static void putUserHeadById(Context context, String userId, String headPhoto){

        // Any missing argument makes the call a no-op, so neither tier ever gains an empty entry
        // this way.
        if(context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(headPhoto)){
            return;
        }
        
        headMap.put(userId, headPhoto);
        
        ProfileCacheManager.getInstance(context).updateHead(userId, headPhoto);
    }
    
    private static Observable<UserInfo> getheadphoto(String userId){
        Map<String,String> param = new HashMap<String,String>();
        param.put("uid", userId);

        // Sends the user id as "uid" and parses the response map into a UserInfo.
        return ApiProvider.getToolApi().submitTool(Request.getParams("getheadphoto", param))
                .map(new MapParseResult<UserInfo>(UserInfo.class));
    }
    
    public static void clear(Context context){
        ProfileCacheManager.getInstance(context).clearAll();
    }

}
