// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (the same type as its obfuscated name
// com.a.a.a.a.c.c).
package com.chad.library.adapter.base.entity;

import com.a.a.a.a.c.c;

public interface MultiItemEntity extends c {
}
