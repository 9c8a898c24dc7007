// Stand-in for the emoticon keyboard's EmoticonPageEntity: one page of emoticons, line x row cells, with a delete
// button placed as DelBtnStatus says.
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageEntity {

    public enum DelBtnStatus {
        GONE, FOLLOW, LAST
    }

    private final List<Object> emoticonList;
    private final int line;
    private final int row;
    private final DelBtnStatus delBtnStatus;
    private final PageViewInstantiateListener<EmoticonPageEntity> instantiateListener;
    private View rootView;

    EmoticonPageEntity(List<Object> emoticonList, int line, int row, DelBtnStatus delBtnStatus,
            PageViewInstantiateListener<EmoticonPageEntity> instantiateListener) {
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

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View instantiateItem(ViewGroup container, int position) {
        return instantiateListener.instantiateItem(container, position, this);
    }
}
