// Stand-in for the emoticon keyboard's EmoticonDisplayListener (obfuscated as sj.keyboard.c.b_2): binds one
// emoticon cell.
package sj.keyboard.c;

import android.view.ViewGroup;

public interface b_2<T> {

    void onBindView(int position, ViewGroup parent, sj.keyboard.a.a_2.a_3 viewHolder, T t, boolean isDelBtn);
}
