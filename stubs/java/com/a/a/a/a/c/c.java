// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity under its obfuscated name com.a.a.a.a.c.c: an
// item that tells its row type.
package com.a.a.a.a.c;

public interface c {

    int getItemType();
}
