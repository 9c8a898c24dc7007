/*
 * Handles a click on an unselected lecture in a grid RecyclerView by working out where the item
 * will land after the selected lectures and animating it there. The target cell comes from the
 * size of adapter.selectedLectures and the grid's span count, and its pixel coordinates are read
 * from child views that are already laid out. If the needed views are not on screen, it falls back
 * to adapter.animateMove with no drop animation. Otherwise it picks scheduleSelectAnimation or
 * animateMove, then calls animateDrop from the clicked view to the computed point.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MoveClickListener implements View.OnClickListener {

    final LectureChooserAdapter adapter;
    final ViewGroup recyclerView;
    final LectureChooserAdapter.UnselectedLectureHolder holder;

    MoveClickListener(LectureChooserAdapter adapter, ViewGroup recyclerView, LectureChooserAdapter.UnselectedLectureHolder holder) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        RecyclerView list = (RecyclerView) recyclerView;
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        // The position is read at click time, so it reflects any moves made since the holder was
        // bound.
        int position = holder.getAdapterPosition();
        View currentView = layoutManager.findViewByPosition(position);
        // The view at position selectedLectures.size() is the one directly after the selected
        // items; indexOfChild gives -1 when it is not an attached child, including when no view
        // was found.
        View currentlyAfterSelectedView = layoutManager.findViewByPosition(adapter.selectedLectures.size() - 1 + 1);
        if ( list.indexOfChild(currentlyAfterSelectedView) >= 0){
            int animateToX = currentlyAfterSelectedView.getLeft();
            int animateToY = currentlyAfterSelectedView.getTop();
            // Example: with 3 selected and span 4, animateToPosition is 4 and (4 - 1) % 4 is 3, so
            // the target is right of the view at position 3; with 4 selected it is 5 and starts a
            // new row.
            int animateToPosition = adapter.selectedLectures.size() - 1 + 2;
            GridLayoutManager manager = (GridLayoutManager) layoutManager;

            //目标位置是否位于新一行的行首
            if ((animateToPosition - 1) % manager.getSpanCount() == 0) {
                View nextView = layoutManager.findViewByPosition(animateToPosition);
                if (nextView == null) {
                    adapter.animateMove(holder);
                    return;
                }
                animateToX = nextView.getLeft();
                animateToY = nextView.getTop();
            } else {
                animateToX = animateToX + currentlyAfterSelectedView.getWidth();
                if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if ((adapter.getItemCount() - 1 - adapter.selectedLectures.size() - 2) % manager.getSpanCount() == 0) {
                        if (manager.findFirstVisibleItemPosition() == 0) {
                            if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                animateToY = animateToY - list.getChildAt(0).getTop() - list.getPaddingTop();
                            }
                        } else {
                            animateToY = animateToY + currentlyAfterSelectedView.getHeight();
                        }
                    }
                } else {
                    System.out.println("current--No");
                }
            }

            //当前项为最后一个可见项且不在行首，目标位置也不在行首
            boolean wholeRow = position == manager.findLastVisibleItemPosition() && ((position - adapter.selectedLectures.size() - 2) % manager.getSpanCount() != 0) && (animateToPosition - 1) % manager.getSpanCount() != 0;

            if (wholeRow) {
                adapter.scheduleSelectAnimation(holder);
            } else {
                adapter.animateMove(holder);
            }
            adapter.animateDrop(list, currentView, animateToX, animateToY);
        }else{
            adapter.animateMove(holder);
        }
    }
}
