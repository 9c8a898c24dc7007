package com.peldenia.chcmu.pages.live.chooser2;

/**
 * ViewHolder实现
 * 对ItemView进行一些选择态和完成状态的改变
 */
public interface TouchStateListener {

    /**
     * 拖动选择时调用
     */
    void onSelected();

    /**
     * 拖拽结束时调用
     */
    void onCleared();
}
