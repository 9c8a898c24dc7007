/*
 * Builds the doctor-to-doctor friend list for display by joining locally stored friend records
 * with IM session rows from SessionProvider. createFriendShowItems defers the work to
 * FriendShowItemsLoader, which runs loadFriendShowItems once per subscription. Without a logged-in
 * doctor from DoctorSessionManager the result is an empty list. A session whose peer is not a
 * stored friend yields no item and may start a one-time friend sync. deleteSession removes one
 * session row by _id.
 */
package com.peldenia.chcmu.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.provider.SessionProvider;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.cache.DoctorSessionManager;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.sync.SyncService;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DoctorFriendsHelper {

    /**
     * Nothing runs until subscription, and no scheduler is set here, so the caller picks the
     * thread.
     */
    public static Observable<List<FriendShowItemEntity>> createFriendShowItems(Context context) {
        return Observable.create(new FriendShowItemsLoader(context));
    }

    static List<FriendShowItemEntity> loadFriendShowItems(Context context) {
        List<FriendShowItemEntity> list = new ArrayList<FriendShowItemEntity>();
        DocMainInfoEntity docEntity = DoctorSessionManager.getInstance().getDocMainInfo();
        if (docEntity != null) {
            String docUserId = docEntity.getUserid();
            // Friends are keyed by doctor user id; with duplicate ids the later record wins.
            Map<String, FriendItemEntity> friendItemMaps = new HashMap<String, FriendItemEntity>();
            List<FriendItemEntity> friendItemEntities = OrmDBHelper.getInstance(context).getAllFriendItems();
            for (FriendItemEntity friendItemEntity : friendItemEntities) {
                friendItemMaps.put(friendItemEntity.getDoctoruserid(), friendItemEntity);
            }
            Uri uri = SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI;
            // Every doctor-to-doctor session row is read, with no filter or sort order.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    String sendId = cursor.getString(cursor.getColumnIndex("msg_pi"));
                    String sendName = cursor.getString(cursor.getColumnIndex("msg_pn"));
                    String receiverId = cursor.getString(cursor.getColumnIndex("msg_ri"));
                    String message_time = cursor.getString(cursor.getColumnIndex("msg_d"));
                    String messageDesc = cursor.getString(cursor.getColumnIndex("msg_c"));
                    String sessionKey = null;
                    FriendItemEntity friendItemEntity = null;
                    // The peer is whichever side is not the current doctor: if the doctor received
                    // the message the peer is the sender, otherwise the receiver. Example:
                    // docUserId "7", msg_ri "7", msg_pi "12" gives peer "12" and session key
                    // "12&".
                    if (docUserId.equals(receiverId)) {
                        friendItemEntity = friendItemMaps.get(sendId);
                        sessionKey = buildSessionKey(sendId);
                    } else {
                        friendItemEntity = friendItemMaps.get(receiverId);
                        sessionKey = buildSessionKey(receiverId);
                    }
                    if (null == friendItemEntity) {
                        // The preference flag makes the sync start at most once while the flag
                        // stays set, however many unknown peers appear in this or later loads.
                        if (!PrefUtils.getBoolean(context, "HAVE_LOAD_DOC_FRIENDS", false)) {
                            PrefUtils.putBoolean(context, "HAVE_LOAD_DOC_FRIENDS", true);
                            //加载医生好友列表到本地
                            SyncService.startVersionTask(context);
                        }
                    } else {
                        // Unread count and last-message overview come from the IM session under
                        // the same "id&" key.
                        SessionEntity sessionEntity = IMMessageManager.getInstance().obtainSessionMessage(sessionKey);
                        int newCount = sessionEntity.getUnreadMessageCount();
                        //构建好友列表展示
                        FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                        friendShowItemEntity.setMessageCount(newCount);
                        friendShowItemEntity.setDoctorMessageCount(newCount + "");
                        friendShowItemEntity.setName(friendItemEntity.getName());
                        friendShowItemEntity.setHospname(friendItemEntity.getHospname());
                        friendShowItemEntity.setRid(friendItemEntity.getRid());
                        friendShowItemEntity.setRelaid(friendItemEntity.getRelaid());
                        friendShowItemEntity.setPhoto(friendItemEntity.getPhoto());
                        friendShowItemEntity.setDoctoruserid(friendItemEntity.getDoctoruserid());
                        // msg_d must hold a numeric timestamp string; a null or non-numeric value
                        // makes Long.valueOf throw and aborts the whole load.
                        friendShowItemEntity.setMessageTime(IMDateUtil.getDate(Long.valueOf(message_time)));
                        friendShowItemEntity.setDoctorMessageDesc(sessionEntity.getLastMessageOverview() + "");
                        list.add(friendShowItemEntity);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Session keys are the peer id followed by "&", so "12" becomes "12&".
     */
    private static String buildSessionKey(String id) {
        return id + "&";
    }

    /**
     * Deletes the row whose _id equals sessionId; an id matching no row deletes nothing.
     */
    public static void deleteSession(Context context, String sessionId) {
        Uri uri = SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI;
        context.getContentResolver().delete(uri, "_id = ?", new String[]{sessionId});
    }
}
