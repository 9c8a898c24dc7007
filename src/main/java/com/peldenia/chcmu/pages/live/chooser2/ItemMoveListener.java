package com.peldenia.chcmu.pages.live.chooser2;

/**
 * Adapter实现
 * 交换数据位置
 */
public interface ItemMoveListener {

    /**
     * 交换位置数据
     */
    void onItemMove(int fromPosition, int toPosition);
}
