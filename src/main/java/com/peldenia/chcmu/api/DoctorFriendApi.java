/*
 * Keeps doctor friends and groups in step between the server and local storage, and builds the
 * list shown for doctor-to-doctor chats. Friends are fetched by getDoctorFriendsList and written
 * by FriendSaveFunc through saveDoctorFriends. refreshDoctorFriends subscribes to that chain with
 * DoctorFriendRefreshSubscriber, which broadcasts DOCTOR_LIST_REFRESH_ACTION on completion. Groups
 * flow the same way through getDoctorGroups and GroupListSubscriber. getFriendShowItems joins
 * stored friends with chat sessions from SessionProvider and IMMessageManager.
 */
package com.peldenia.chcmu.api;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.provider.SessionProvider;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.NewDoctorsCountEntity;
import com.peldenia.chcmu.entities.PatientAcceptEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.sync.SyncService;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description： 医生好友相关接口
 */
public class DoctorFriendApi {

    /**
     * Only the parse step is attached here. No schedulers are applied, so threading is left to the
     * service and to whoever subscribes.
     */
    private static Observable<List<FriendItemEntity>> getDoctorFriendsList() {
        Type mDataType = new FriendListType().getType();
        return ApiHolder.getService()
                .requestFriend(Request.getParams("doctorfriendslistv1"))
                .map(new MapParseResult<List<FriendItemEntity>>(mDataType));
    }

    /**
     * Emits 1 after the fetched list has replaced the stored friends, or null if the server list
     * was null.
     */
    public static Observable<Integer> saveDoctorFriends(Context context) {
        return getDoctorFriendsList().map(new FriendSaveFunc(context));
    }


    /**
     * Maps each group rid to its friend count as a decimal string, so a group with 3 stored
     * friends maps to "3". An exception stops the loop and is only printed, so the map may hold
     * just the groups counted before it.
     */
    public static Map<String, String> getGroupFriendCounts(Context context) {
        Map<String, String> results = new HashMap<>();
        try {
            PatientDao4 patientDao4 = new PatientDao4(context, "2");
            List<GroupItemEntity> groupList = patientDao4.listGroups();
            for (GroupItemEntity entity : groupList) {
                String groupId = entity.getRid();
                List<FriendItemEntity> friendList = OrmDBHelper.getInstance(context).getFriendItemsByGroup(groupId);
                String count = friendList.size() + "";
                results.put(groupId, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Matches the "rid" column exactly. It may return several rows, since FriendSaveFunc stores
     * one row per group membership.
     */
    public static List<FriendItemEntity> queryFriendsByRid(Context context, String rid) throws SQLException {
        return OrmDBHelper.getInstance(context).getFriendItemDao().queryBuilder().where().eq("rid", rid).query();
    }

    /**
     * Removes every stored row whose "rid" matches, which covers all group copies of one friend,
     * and returns the number deleted.
     */
    public static int deleteFriendsByRid(Context context, String rid) throws SQLException {
        DeleteBuilder<FriendItemEntity, Integer> friendDeleteBuilder = OrmDBHelper.getInstance(context).getFriendItemDao().deleteBuilder();
        friendDeleteBuilder.where().eq("rid", rid);
        return friendDeleteBuilder.delete();
    }

    public static int insertFriend(Context context, FriendItemEntity friend) throws SQLException {
        return OrmDBHelper.getInstance(context).getFriendItemDao().create(friend);
    }

    /**
     * 获取用户的最新的聊天信息
     *
     * @param userRid 当前用户的rid号
     */
    public static List<FriendShowItemEntity> getFriendShowItems(Context context, String userRid) {
        // Stays null when userRid is empty. null means there is no user; an empty list means no
        // session matched a stored friend.
        List<FriendShowItemEntity> entities = null;
        if (!TextUtils.isEmpty(userRid)) {
            entities = new ArrayList<>();
            // Friends are keyed by doctoruserid, which the session rows reference. When a friend
            // is stored once per group, a later row simply replaces an earlier one.
            Map<String, FriendItemEntity> friendMap = new HashMap<>();
            List<FriendItemEntity> friends = OrmDBHelper.getInstance(context).getAllFriendItems();
            for (FriendItemEntity friend : friends) {
                friendMap.put(friend.getDoctoruserid(), friend);
            }
            Cursor cursor = context.getContentResolver().query(SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {//处理会话信息
                    // msg_pi is the sender id, msg_ri the receiver id, and msg_d the time as a
                    // numeric string parsed with Long.valueOf below. msg_pn and msg_c are read but
                    // discarded.
                    String senderUid = cursor.getString(cursor.getColumnIndex("msg_pi"));
                    cursor.getString(cursor.getColumnIndex("msg_pn"));
                    String recieverUid = cursor.getString(cursor.getColumnIndex("msg_ri"));
                    String message_date = cursor.getString(cursor.getColumnIndex("msg_d"));
                    cursor.getString(cursor.getColumnIndex("msg_c"));
                    String targetUid;//与本登录用户聊天的人
                    FriendItemEntity itemEntity;
                    String sessionKey;
                    // Whichever side is not the logged-in user is the chat partner. For userRid
                    // "A", sender "B" and receiver "A", the target is "B" and the session key is
                    // "B&".
                    if (userRid.equals(recieverUid)) {
                        targetUid = senderUid;
                        itemEntity = friendMap.get(senderUid);
                        sessionKey = makeSessionId(targetUid);
                    } else {//当前用户是发送者
                        targetUid = recieverUid;
                        itemEntity = friendMap.get(recieverUid);
                        sessionKey = makeSessionId(targetUid);
                    }
                    // An unknown partner starts one version sync, guarded by the
                    // HAVE_LOAD_DOC_FRIENDS flag so that repeated rows don't restart it. The row
                    // is then skipped; continue in a do-while still runs moveToNext, so the loop
                    // advances.
                    if (itemEntity == null) {//好友信息不存在 设置标识符重新拉取好友信息
                        boolean isLoadFriend = PrefUtils.getBoolean(context, "HAVE_LOAD_DOC_FRIENDS", false);
                        if (!isLoadFriend) {
                            PrefUtils.putBoolean(context, "HAVE_LOAD_DOC_FRIENDS", true);
                            SyncService.startVersionTask(context);
                        }
                        continue;
                    }
                    // The unread count and the last-message preview come from the IM session for
                    // that key, not from the cursor row.
                    SessionEntity sessionEntity = IMMessageManager.getInstance().obtainSessionMessage(sessionKey);
                    int unreadCount = sessionEntity.getUnreadMessageCount();

                    FriendShowItemEntity entity = new FriendShowItemEntity();
                    entity.setDoctorMessageCount(unreadCount + "");
                    entity.setName(itemEntity.getName());
                    entity.setHospname(itemEntity.getHospname());
                    entity.setRid(itemEntity.getRid());
                    entity.setRelaid(itemEntity.getRelaid());
                    entity.setPhoto(itemEntity.getPhoto());
                    entity.setDoctoruserid(itemEntity.getDoctoruserid());
                    entity.setMessageTime(IMDateUtil.getDate(Long.valueOf(message_date)));
                    entity.setDoctorMessageDesc(sessionEntity.getLastMessageOverview() + "");
                    entities.add(entity);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return entities;
    }

    private static String makeSessionId(String targetUid) {
        return targetUid + "&";
    }




    /**
     * Action of the local broadcast that DoctorFriendRefreshSubscriber sends once a friend refresh
     * completes.
     */
    public static final String DOCTOR_LIST_REFRESH_ACTION = "ACTION_DOCTOR_LIST_REFRESH";

    /**
     * 刷新医生列表
     */
    public static void refreshDoctorFriends(Context context) {
        // The subscription isn't kept, so the refresh can't be cancelled; it ends with the
        // broadcast or with a logged error.
        Observable<Integer> observable = saveDoctorFriends(context);
        observable.subscribe(new DoctorFriendRefreshSubscriber(context));
    }


    /**
     * 更新医生分组信息
     */
    public static void refreshDoctorGroups(Context context) {
        // GroupListSubscriber updates or inserts the stored groups by rid, and nothing is returned
        // to the caller.
        getDoctorGroups().subscribe(new GroupListSubscriber(context));
    }

    /**
     * 获取新医生好友数量
     */
    public static Observable<NewDoctorsCountEntity> getNewDoctorsCount() {
        Type mDataType = new NewDoctorsCountType().getType();
        return ApiHolder.getService()
                .requestFriend(Request.getParams("newdoctorfriendscount"))
                .map(new MapParseResult<NewDoctorsCountEntity>(mDataType));
    }

    /**
     * 获取医生分组
     */
    public static Observable<List<GroupItemEntity>> getDoctorGroups() {
        Type mDataType = new GroupItemListType().getType();
        return ApiHolder.getService()
                .requestGroup(Request.getParams("doctorgrouplistv1"))
                .map(new MapParseResult<List<GroupItemEntity>>(mDataType));
    }

    /**
     * 删除医生好友
     */
    public static Observable<BaseMarker> deleteDoctorFriend(String rid) {
        // Sent through the group endpoint with the friend's rid. The reply is only a status
        // marker, and local rows are not touched here; deleteFriendsByRid does that.
        Map<String, Object> params = new HashMap<>();
        params.put("rid", rid);
        Type mDataType = new BaseEntityType().getType();
        return ApiHolder.getService()
                .requestGroup(Request.getParams("doctortofrienddelete", params))
                .map(new MapParseResult<BaseMarker>(mDataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<PatientAcceptEntity> acceptPatientFriend(String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("patientid", rid);
        Type mDataType = new PatientAcceptType().getType();
        return ApiHolder.getService()
                .requestFriend(Request.getParams("dacceptnewpatientfriends", params))
                .map(new MapParseResult<PatientAcceptEntity>(mDataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
