package com.peldenia.chcmu.widgets.iRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norrivia.base.widget.refresh.IRefreshTrigger;

/**
 * Pull-to-refresh header of a paged list: tells how far the pull goes and when it refreshes.
 */
class HeaderLoadingLayout extends TextView implements IRefreshTrigger {

    HeaderLoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onPull(float fraction) {
        setText(fraction >= 1 ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void onRefresh() {
        setText("正在刷新…");
    }

    @Override
    public void onComplete() {
        setText("");
    }
}
