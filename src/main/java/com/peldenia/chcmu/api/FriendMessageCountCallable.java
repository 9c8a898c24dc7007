package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.chcmu.entities.FriendShowItemEntity;

import java.util.concurrent.Callable;

/**
 * Sums the unread messages of all doctor-to-doctor chats with known friends.
 */
final class FriendMessageCountCallable implements Callable<Integer> {

    private final Context context;

    FriendMessageCountCallable(Context context) {
        this.context = context;
    }

    @Override
    public Integer call() {
        int count = 0;
        for (FriendShowItemEntity item : DoctorFriendsHelper.loadFriendShowItems(context)) {
            count += item.getMessageCount();
        }
        return count;
    }
}
