// Stand-in for the emoticon keyboard's EmoticonPageEntity (obfuscated as sj.keyboard.b.b_2): one page of
// emoticons, line x row cells, with a delete button placed as a_2 (DelBtnStatus) says; aD = setRootView.
package sj.keyboard.b;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import sj.keyboard.c.d;

public class b_2 {

    public enum a_2 {
        GONE, FOLLOW, LAST
    }

    private final List<Object> emoticonList;
    private final int line;
    private final int row;
    private final a_2 delBtnStatus;
    private final d<b_2> instantiateListener;
    private View rootView;

    b_2(List<Object> emoticonList, int line, int row, a_2 delBtnStatus, d<b_2> instantiateListener) {
        this.emoticonList = emoticonList;
        this.line = line;
        this.row = row;
        this.delBtnStatus = delBtnStatus;
        this.instantiateListener = instantiateListener;
    }

    public List<Object> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public a_2 getDelBtnStatus() {
        return delBtnStatus;
    }

    public View getRootView() {
        return rootView;
    }

    public void aD(View rootView) {
        this.rootView = rootView;
    }

    public View instantiateItem(ViewGroup container, int position) {
        return instantiateListener.instantiateItem(container, position, this);
    }
}
