/*
 * Selects a tab in BaseHomeTabFragment's RecyclerView by clicking its child view, but only when
 * that child's tv_msg label is not already selected. Repeated runs on the selected tab therefore
 * do nothing.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;

/**
 * Clicks the tab at the given position unless its label is already selected.
 */
class SelectChildTabRunnable implements Runnable {

    final BaseHomeTabFragment fragment;
    final int position;

    SelectChildTabRunnable(BaseHomeTabFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        Log.d("chafang","2222");
        // getChildAt counts attached child views, not adapter positions, so position must refer to
        // a tab that is currently laid out.
        View chafangChild = fragment.mRecyclerView.getChildAt(position);
        TextView text=(TextView) chafangChild.findViewById(R.id.tv_msg);
        if (!text.isSelected()){
            Log.d("chafang","chafangChild"+chafangChild.isSelected());
            Log.d("chafang","text"+text.isSelected());
            chafangChild.performClick();
        }
    }

}
