package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.PatientDao3;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.entities.patient3.PatientTagItemEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns server tag entities into local PatientTagItem rows for the current user, replaces that
 * user's stored tags with them, and emits the list with two summary entries in front. Returning an
 * Observable lets it serve as an Rx flatMap function.
 */
final class PatientTagConverter implements Func1<List<PatientTagItemEntity>, Observable<List<PatientTagItem>>> {
    final Context context;

    PatientTagConverter(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<PatientTagItem>> call(List<PatientTagItemEntity> patientTagItemEntities) {
        List<PatientTagItem> itemList = new ArrayList<>(2);
        String userId = UserManager.getInstance().getUser().getUserid();
        // A null input leaves stored tags untouched; the result then holds only the two summary
        // entries.
        if (patientTagItemEntities != null) {
            for (PatientTagItemEntity itemEntity : patientTagItemEntities) {
                itemList.add(itemEntity.convert(userId));
            }
            try {
                // Old tags are deleted before saving so the table matches the server list; a SQL
                // error is only logged and the list is still emitted.
                PatientDao3.getInstance(context).deleteTags(userId);
                PatientDao3.getInstance(context).saveTags(itemList);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        PatientTagItem item = new PatientTagItem();
        item.tagname = "未贴标签";
        item.type = 1;
        item.num = PatientDao3.getInstance(context).countUntagged(userId);
        // Each summary entry is inserted at index 0, so the final order is "全部", "未贴标签", then the
        // server tags.
        itemList.add(0, item);
        item = new PatientTagItem();
        item.tagname = "全部";
        item.type = 1;
        item.num = PatientDao3.getInstance(context).countPatients(userId);
        itemList.add(0, item);
        return Observable.just(itemList);
    }
}
