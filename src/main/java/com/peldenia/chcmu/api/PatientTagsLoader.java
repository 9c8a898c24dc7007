/*
 * Builds the tag list for the current user from local data only: a total-patients entry, an
 * untagged entry, then the stored tags, emitted once per subscription. The two summary entries
 * match those PatientTagConverter puts in front of server tags.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.PatientDao3;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class PatientTagsLoader implements Observable.OnSubscribe<List<PatientTagItem>> {
    final Context context;

    PatientTagsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super List<PatientTagItem>> subscriber) {
        try {
            String userId = UserManager.getInstance().getUser().getUserid();
            List<PatientTagItem> items = new ArrayList<>(2);
            PatientTagItem item = new PatientTagItem();
            item.tagname = "全部";
            item.type = 1;
            item.num = PatientDao3.getInstance(context).countPatients(userId);
            items.add(item);
            item = new PatientTagItem();
            item.tagname = "未贴标签";
            item.type = 1;
            item.num = PatientDao3.getInstance(context).countUntagged(userId);
            items.add(item);
            List<PatientTagItem> appends = PatientDao3.getInstance(context).queryTags(userId);
            // With no stored tags the list still holds the two summary entries.
            if (appends != null && appends.size() > 0) {
                items.addAll(appends);
            }
            subscriber.onNext(items);
            subscriber.onCompleted();
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
