/*
 * Map step for the unit list request: reduces the parsed list to its first unit and caches that
 * unit, so the stored value matches what the observer receives.
 */
package com.peldenia.chcmu.homecache;

import android.content.Context;

import com.peldenia.chcmu.entities.child.UnitsEntity;

import java.util.List;

import rx.functions.Func1;

final class SaveUnitFunc implements Func1<List<UnitsEntity>, UnitsEntity> {
    final Context context;

    SaveUnitFunc(Context context) {
        this.context = context;
    }

    @Override
    public UnitsEntity call(List<UnitsEntity> unitsEntities) {
        return extractFirstUnit(unitsEntities);
    }

    /**
     * An empty or null list emits null and leaves the previous cache in place.
     */
    public UnitsEntity extractFirstUnit(List<UnitsEntity> entities) {
        UnitsEntity entity = null;
        if (entities != null && entities.size() > 0) {
            entity = entities.get(0);
            HomeCache.saveUnits(context, entity);
        }
        return entity;
    }
}
