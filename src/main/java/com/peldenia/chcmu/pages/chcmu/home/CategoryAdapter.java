/*
 * Lists video categories as selectable text rows in a RecyclerView and reports a tapped row's
 * position and category to an OnCategorySelectedListener. setCategories replaces the list and the
 * highlighted position together and redraws every row. bindCategory marks the row whose position
 * equals the stored one and attaches a fresh click listener. A tap does not move the highlight by
 * itself; the caller passes the new position back through setCategories.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    private List<LiveVideoCategory> list;
    private OnCategorySelectedListener listener;
    private Context context;

    /**
     * -1 matches no row, so nothing is highlighted until setCategories supplies a position from 0
     * upward.
     */
    private int selectedPosition = -1;

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Captures the category and position at bind time, so the callback gets the values the row
     * showed when it was last bound.
     */
    private static class CategoryClickListener implements View.OnClickListener {

        private OnCategorySelectedListener listener;
        private LiveVideoCategory category;
        private int position;

        public CategoryClickListener(LiveVideoCategory category, OnCategorySelectedListener listener,int position) {
            this.category = category;
            this.listener = listener;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // With a null listener a tap does nothing beyond the VdsAgent call.
            if (listener != null) {
                listener.onCategorySelected(position,category);
            }
        }
    }

    public CategoryAdapter(Context context, OnCategorySelectedListener l) {
        this.context = context;
        this.listener = l;
        this.list = new ArrayList<>();
    }

    public void setCategories(int selectedPosition,List<LiveVideoCategory> categories) {
        this.selectedPosition = selectedPosition;
        // Copies into the adapter's own list, so later changes to the caller's list do not show;
        // null leaves the list empty.
        this.list.clear();
        if (categories != null) {
            this.list.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_pop, parent, false);
        return new CategoryViewHolder(view);
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        LiveVideoCategory category = list.get(position);
        holder.textView.setSelected( position==selectedPosition );
        holder.textView.setText(category.getName());
        holder.textView.setOnClickListener(new CategoryClickListener(category, listener,position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createHolder(parent,viewType);
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position,LiveVideoCategory category);
    }

}
