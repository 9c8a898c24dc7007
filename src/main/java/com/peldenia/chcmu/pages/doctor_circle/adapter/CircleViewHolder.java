/*
 * Builds the row holder for the doctor-circle list and, for two row types, wires a nested
 * RecyclerView into the row. Type 1283 gets a vertical list backed by MyCircleAdapter, and type
 * 1284 gets a horizontal list with dividers backed by HotCircleAdapter. Any other type leaves both
 * adapter fields null. DoctorCircleAdapter reads these fields when binding, so a nested list
 * receives data only if the holder was built with the matching type.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.doctor_circle.listeners.CircleItemCallbacks;
import com.peldenia.view.DividerItemDecoration2;

/**
 * 圈子ViewHolder
 */
public class CircleViewHolder extends BaseViewHolder {
    /**
     * Non-null only for type 1283; hotCircleAdapter below is likewise set only for type 1284.
     */
    protected MyCircleAdapter myCircleAdapter;
    protected HotCircleAdapter hotCircleAdapter;

    public CircleViewHolder(int viewType, View itemView, CircleItemCallbacks listener) {
        super(itemView);
        if (1283 == viewType) {
            RecyclerView circleList = (RecyclerView) getView(R.id.doctor_mine_circle);
            circleList.setLayoutManager(new NonScrollLinearLayoutManager(this, itemView.getContext()));
            myCircleAdapter = new MyCircleAdapter(listener);
            circleList.setAdapter(myCircleAdapter);
        }else if(1284 == viewType){
            RecyclerView horCircleList=(RecyclerView) getView(R.id.doctor_hor_circle);
            Drawable horDivider= ContextCompat.getDrawable(itemView.getContext(),R.drawable.horizontal_divider);
            horCircleList.addItemDecoration(new DividerItemDecoration2(horDivider));
            LinearLayoutManager horLinearLayoutManager=new NonScrollLinearLayoutManager(this, itemView.getContext());
            horLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Auto-measure lets the horizontal strip size itself from its children rather than
            // needing a fixed height.
            horLinearLayoutManager.setAutoMeasureEnabled(true);
            horCircleList.setLayoutManager(horLinearLayoutManager);
            // Nested scrolling is off so the strip does not take part in the outer list's nested
            // scrolling.
            horCircleList.setNestedScrollingEnabled(false);
            hotCircleAdapter=new HotCircleAdapter(listener);
            horCircleList.setAdapter(hotCircleAdapter);


        }
    }
}
