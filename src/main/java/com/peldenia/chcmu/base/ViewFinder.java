/*
 * Caches findViewById results per layout in a SparseArray kept as the layout's tag, so repeated
 * lookups of one id skip the tree search.
 */
package com.peldenia.chcmu.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 类描述：View查找
 */
public class ViewFinder {
    /**
     * 将findViewById的结果缓存在layout的tag中
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View layout, int id) {
        if(layout == null){
            return null;
        }
        SparseArray tagDict = (SparseArray) layout.getTag();
        if (tagDict == null) {
            tagDict = new SparseArray();
            layout.setTag(tagDict);
        }
        View result = (View) tagDict.get(id);
        // A null result is stored but still retried on the next call, since null reads as a miss.
        if (result == null) {
            result = layout.findViewById(id);
            tagDict.put(id, result);
        }
        return (T) result;
    }
}
