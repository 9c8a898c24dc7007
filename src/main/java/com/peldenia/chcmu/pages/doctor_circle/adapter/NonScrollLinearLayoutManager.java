/*
 * A LinearLayoutManager that refuses vertical scrolling, so nested lists inside a row leave
 * vertical scrolling to the outer list. Horizontal scrolling still follows the chosen orientation.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 重写线性布局管理器的canScrollVertically方法，让HorizontalRecyclerview不可垂直滑动。
 */
class NonScrollLinearLayoutManager extends LinearLayoutManager {
    final CircleViewHolder olderHolder;
    NonScrollLinearLayoutManager(CircleViewHolder holder, Context context) {
        super(context);
        this.olderHolder = holder;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
