// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter under its obfuscated name com.a.a.a.a.e_2
// (f = RequestLoadMoreListener); the work is in BaseQuickAdapter.
package com.a.a.a.a;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class e_2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface f extends BaseQuickAdapter.RequestLoadMoreListener {
    }

    public e_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public e_2(List<T> data) {
        super(data);
    }

    public e_2(int layoutResId) {
        super(layoutResId);
    }
}
