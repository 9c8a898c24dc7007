/*
 * Replaces the locally stored doctor friends with a fetched list, inside one ORMLite thread
 * connection. call casts the incoming value and hands it to saveFriends. saveFriends clears the
 * existing friends, opens a savepoint, derives sort fields from each name and inserts the rows. It
 * then commits and ends the connection, rolling back if the commit throws. This class is the map
 * step in DoctorFriendApi.saveDoctorFriends, so its return value is what that Observable emits.
 */
package com.peldenia.chcmu.api;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.GroupIdsEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

import rx.functions.Func1;

final class FriendSaveFunc implements Func1 {
    final Context context;

    FriendSaveFunc(Context context) {
        this.context = context;
    }

    @Override
    public Object call(Object o) {
        return saveFriends((List<FriendItemEntity>) o);
    }

    public Integer saveFriends(List<FriendItemEntity> friendItemEntityList) {
        if (friendItemEntityList != null) {
            final OrmDBHelper helper = OrmDBHelper.getInstance(context);
            Dao<FriendItemEntity, Integer> friendItemDao = null;
            DatabaseConnection thread = null;
            Savepoint start = null;
            // Existing rows are cleared before the savepoint is set, so this deletion sits outside
            // the commit and rollback below.
            helper.clearFriendItems();
            try {
                friendItemDao = helper.getDao(FriendItemEntity.class);
                thread = friendItemDao.startThreadConnection();
                start = thread.setSavePoint("pointName");

            } catch (SQLException e) {
                e.printStackTrace();
            }
            for (FriendItemEntity mItem : friendItemEntityList) {
                String org = mItem.getName().toUpperCase();
                String sortKey = PinyinFormatter.getInstance().toPinyin(org);
                // An empty pinyin key gives "#" and "~~". A one-letter key "a" gives "A" and "AA",
                // and a longer key "zhang" gives "Z" and "ZHANG".
                if (sortKey.length() == 0) {
                    mItem.setFirstChar("#");
                    mItem.setPinYin("~~");
                } else {
                    mItem.setFirstChar(String.valueOf(sortKey.charAt(0)).toUpperCase());
                    if (sortKey.length() == 1) {
                        mItem.setPinYin(sortKey.toUpperCase() + sortKey.toUpperCase());
                    } else {
                        mItem.setPinYin(sortKey.toUpperCase());
                    }
                }
                mItem.id = 0;
                // A friend with no group ids is stored once under group "-1". Otherwise the same
                // object is inserted once per group id, so "g1" and "g2" give two rows that differ
                // only in groupRid. An empty group id also maps to "-1".
                if (0 == mItem.getGroupids().size()) {
                    mItem.setGroupRid("-1");
                    try {
                        // Insert failures are printed and skipped, so the remaining friends are
                        // still written.
                        friendItemDao.create(mItem);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                List<GroupIdsEntity> groupIds = mItem.getGroupids();
                for (GroupIdsEntity groupId : groupIds) {
                    if (TextUtils.isEmpty(groupId.getGroupid())) {
                        mItem.setGroupRid("-1");
                        try {
                            friendItemDao.create(mItem);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mItem.setGroupRid(groupId.getGroupid());
                        try {
                            friendItemDao.create(mItem);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // If the commit throws, the connection is rolled back instead, and the method still
            // returns 1.
            try {
                thread.commit(start);
                friendItemDao.endThreadConnection(thread);
            } catch (SQLException e) {
                e.printStackTrace();
                try {
                    friendItemDao.rollBack(thread);
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            LogDebug.d("加载医生列表信息成功~~");
            return 1;
        }
        // A null list writes nothing and yields null.
        return null;
    }
}
