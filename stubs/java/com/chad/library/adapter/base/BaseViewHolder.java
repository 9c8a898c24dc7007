// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (the same class as its obfuscated name
// com.a.a.a.a.n, which holds the work).
package com.chad.library.adapter.base;

import android.view.View;

import com.a.a.a.a.n;

public class BaseViewHolder extends n {

    public BaseViewHolder(View view) {
        super(view);
    }
}
