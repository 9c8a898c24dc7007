/*
 * Runs on a worker thread from saveHistory and stores one search term through the activity's
 * shared DAO, opening it first and creating it if no other path has yet.
 */
package com.peldenia.chcmu.pages.search;

import com.peldenia.chcmu.db.SearchHistoryDao;
import com.peldenia.chcmu.entities.DoctorSearchHistoryEntity;

class SaveHistoryTask implements Runnable {
    final SearchDoctorActivity activity;
    final DoctorSearchHistoryEntity entity;

    SaveHistoryTask(SearchDoctorActivity activity, DoctorSearchHistoryEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (activity.historyDao == null) {
            activity.historyDao = new SearchHistoryDao(activity);
        }
        activity.historyDao.open();
        activity.historyDao.insertIfAbsent(entity);
    }
}
