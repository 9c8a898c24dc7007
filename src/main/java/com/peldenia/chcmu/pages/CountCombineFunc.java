/*
 * Combines two count results into one SparseIntArray. The first count always goes under key 10290,
 * and the entity's count string, when present, is parsed into key 10291.
 */
package com.peldenia.chcmu.pages;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.peldenia.chcmu.entities.NewDoctorsCountEntity;

import rx.functions.Func2;

class CountCombineFunc implements Func2<Integer, NewDoctorsCountEntity, SparseIntArray> {
    final MainActivity mainActivity;

    CountCombineFunc(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public SparseIntArray call(Integer commonCount, NewDoctorsCountEntity newDoctors) {
        SparseIntArray results = new SparseIntArray();
        results.append(10290, commonCount);
        // A null entity or an empty count leaves key 10291 absent. A non-numeric string makes
        // parseInt throw out of call.
        if (newDoctors != null && !TextUtils.isEmpty(newDoctors.getCount())) {
            results.append(10291, Integer.parseInt(newDoctors.getCount()));
        }
        return results;
    }
}
