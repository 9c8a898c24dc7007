/*
 * Runs on a background thread and loads friends of type "1" from dbHelper into
 * activity.friendList. It then signals friendsHandler with 4113, or with 4114 when the query
 * returns null.
 */
package com.peldenia.chcmu.pages.contact;

class LoadFriendsTask implements Runnable {
    final ContactActivity activity;

    LoadFriendsTask(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    public void run() {

        this.activity.friendList = this.activity.dbHelper.listFriendsByType("1");
        if (this.activity.friendList != null && this.activity.friendList.size() >= 0) {
            this.activity.friendsHandler.sendEmptyMessage(4113);
        } else {
            this.activity.friendsHandler.sendEmptyMessage(4114);
        }

    }
}
