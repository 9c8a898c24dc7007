/*
 * Sets up an ItemTouchHelper for drag-only reordering. Swipe and long-press drag are both off, so
 * a drag must be started by calling startDrag on the helper. During a drag, onMove passes each
 * swap of same-type items to the adapter when it implements ItemMoveListener. Holders that
 * implement TouchStateListener are told when a drag starts and when it ends.
 */
package com.peldenia.chcmu.pages.live.chooser2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback{

    /**
     * 设置滑动类型标记
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // Grids can move items sideways as well as up and down; any other layout manager allows
        // only up and down.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager){
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        }else{
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        // Zero swipe flags means no swipe direction is ever recognized.
        int swipeFlags = 0;
        //封装dragFlags 和 swipeFlags 为actionState所处状态下的flags
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖动过程中调用
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //判断相同布局类型的item才能够进行移动，否则不移动
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Returning false rejects the move, so items of different view types never swap.
            return false;
        }
        //获取recyclerview的adapter，并判断是否属于ItemMoveListener的实现类
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            //调用adapter的onItemMove方法
            ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // True tells ItemTouchHelper the swap happened, so it keeps tracking the dragged holder
        // from its new position.
        return true;
    }

    /**
     * 侧滑item时调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * item选中状态改变时调用（拖动开始时）
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state, such as the start of a drag, triggers onSelected; the end of the
        // drag is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof  TouchStateListener) {
                //调用TouchStateListener的onSelected方法
                ((TouchStateListener) viewHolder).onSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 拖动结束时调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        //调用TouchStateListener的onCleared方法
        if(viewHolder instanceof TouchStateListener){
            ((TouchStateListener) viewHolder).onCleared();
        }
        super.clearView(recyclerView,viewHolder);
    }

    /**
     * 是否开启长按操作
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 是否开启侧滑操作
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
