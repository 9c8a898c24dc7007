// Stand-in for the emoticon keyboard's EmoticonClickListener: told when an emoticon cell is tapped.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {

    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
