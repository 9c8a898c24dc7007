// Stand-in for the emoticon keyboard's EmoticonClickListener (obfuscated as sj.keyboard.c.a_2).
package sj.keyboard.c;

public interface a_2<T> {

    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
