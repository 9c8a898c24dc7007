/*
 * Shows a grid of categories, three per row, inside one row of the home list, and passes taps on a
 * cell to an AlliedUnitsListener. The holder's own view is a RecyclerView. Its CategoryAdapter
 * keeps a private copy of the categories. Each cell holder remembers the category it last bound,
 * and CategoryItemClickListener reads that field when the cell is tapped, so a recycled cell
 * reports the category it shows now.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AlliedUnitsHolder extends RecyclerView.ViewHolder {
    /**
     * Used for both the grid's column count and the spacing decoration, so the two stay in step.
     */
    private final int spanCount = 3;
    private CategoryAdapter adapter;

    public AlliedUnitsHolder(ViewGroup parent, final AlliedUnitsListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_home_alliedunits_parent, parent, false));

        setupRecycler(listener);
    }

    private void setupRecycler(AlliedUnitsListener listener) {
        // The inflated layout's root must itself be a RecyclerView; any other root type makes this
        // cast throw ClassCastException.
        RecyclerView recyclerView = (RecyclerView) itemView;
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(listener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, 6, false));
    }

    public void setCategories(List<LiveVideoCategory> dataSet) {
        // The constructor builds adapter, so it is set on every holder. A null dataSet is ignored
        // further down and keeps the current cells.
        if (adapter != null) {
            adapter.setItems(dataSet);
        }
    }

    public interface AlliedUnitsListener {
        void onCategoryClick(LiveVideoCategory child);
    }

    static class CategoryAdapter extends RecyclerView.Adapter<CategoryItemHolder> {
        AlliedUnitsListener listener;
        /**
         * Filled by setItems, which copies the caller's elements into this list, so later changes
         * to the caller's list are not seen until the next setItems.
         */
        private List<LiveVideoCategory> items = new ArrayList<LiveVideoCategory>();

        public CategoryAdapter(AlliedUnitsListener listener) {
            this.listener = listener;
        }

        @Override
        public CategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CategoryItemHolder viewHolder = new CategoryItemHolder(parent);
            // One listener per created holder rather than per bind. It reads viewHolder.category
            // at click time, and bind keeps that field current.
            viewHolder.itemView.setOnClickListener(new CategoryItemClickListener(this, viewHolder));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CategoryItemHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(CategoryItemHolder holder, int position) {
            LiveVideoCategory child = items.get(position);
            holder.bind(child);
        }

        public void setItems(List<LiveVideoCategory> dataSet) {
            // A null dataSet leaves the old items on screen; an empty list clears the grid.
            if (dataSet != null) {
                items.clear();
                items.addAll(dataSet);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class CategoryItemHolder extends RecyclerView.ViewHolder {
        /**
         * Last category bound. It is null until the first bind, and CategoryItemClickListener
         * drops clicks while it is null.
         */
        LiveVideoCategory category;
        private SimpleDraweeView coverView;
        private TextView nameView;

        public CategoryItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_excellent, parent, false));

            initView();
        }

        private void initView() {
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bind(LiveVideoCategory category) {
            // Saved before drawing so that a tap on this cell reports this item.
            this.category = category;
            FrescoImageLoader.displayImage(coverView, category.getPic());
            nameView.setText(category.getName());
        }
    }
}
