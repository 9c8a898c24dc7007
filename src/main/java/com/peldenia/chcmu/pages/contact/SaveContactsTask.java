/*
 * Background job that writes a contact list back through ContactDao.updateAll. It first creates
 * the activity's DAO if none exists and opens it.
 */
package com.peldenia.chcmu.pages.contact;

import com.peldenia.chcmu.db.ContactDao;

import java.util.List;

class SaveContactsTask implements Runnable {
    final ContactActivity activity;
    final List localContacts;

    SaveContactsTask(ContactActivity contactActivity, List _localContacts) {
        activity = contactActivity;
        localContacts = _localContacts;
    }

    public void run() {
        // The DAO lives on the activity and is shared with LoadContactsTask, so whichever task
        // runs first creates it.
        if (activity.contactDao == null) {
            activity.contactDao = new ContactDao(activity);
        }
        activity.contactDao.open();
        activity.contactDao.updateAll(localContacts);
    }
}
