/*
 * Background job that loads contacts. It gathers phone-book contacts, and SIM contacts when a SIM
 * is present. Contacts whose phone is not stored yet are inserted through ContactDao. The full
 * stored list is then reloaded into contactList, and mHandler is sent message 1. The
 * TelephonyManager and ContactDao are created on the activity the first time they are needed.
 */
package com.peldenia.chcmu.pages.contact;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.peldenia.chcmu.db.ContactDao;
import com.peldenia.chcmu.entities.ContactEntity;

import java.util.ArrayList;
import java.util.List;

class LoadContactsTask implements Runnable {
    final ContactActivity activity;

    LoadContactsTask(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    public void run() {
        List<ContactEntity> contacts = new ArrayList<ContactEntity>();
        contacts.addAll(activity.getPhoneContacts());
        if (activity.telephonyManager == null) {
            activity.telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        }
        int simState = activity.telephonyManager.getSimState();
        // Only an absent SIM skips the SIM read; every other state, including unknown, still
        // queries it.
        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            contacts.addAll(activity.getSimContacts());
        }
        if (contacts != null) {
            if (activity.contactDao == null) {
                activity.contactDao = new ContactDao(activity);
            }
            activity.contactDao.open();
            activity.contactDao.insertIfPhoneAbsent(contacts);
            // contactList is replaced with the database contents, so it also holds contacts stored
            // on earlier runs.
            activity.contactList = activity.contactDao.queryAll();
            // Message 1 is sent only after contactList is assigned, because the handler binds that
            // list.
            activity.mHandler.sendEmptyMessage(1);
        } else {
            activity.mHandler.sendEmptyMessage(0);
        }
    }
}
