/*
 * Shows a two-column grid of units inside one row of an outer list. The holder's inflated root is
 * cast to a RecyclerView and given a grid layout manager, a spacing decoration and a nested
 * UnitAdapter. setUnits copies the given list into that adapter, which inflates one UnitViewHolder
 * per unit and binds its cover image and name. A tap on a cell goes through UnitItemClickListener,
 * which reads the listener from the nested adapter and the unit last bound into the cell, to the
 * UnitClickListener passed in at construction.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.child.UnitEntity;
import com.peldenia.chcmu.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 协作机构
 */

public class AlliedUnitsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Column count for the grid layout manager. The spacing decoration in setupList takes its
     * column count as its own literal 2, not from this field.
     */
    private final int spanCount = 2;
    private UnitAdapter adapter;

    public AlliedUnitsViewHolder(ViewGroup parent,UnitClickListener listener) {
        // The inflated root layout must itself be a RecyclerView, because setupList casts itemView
        // to one.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_alliedunits_parent, parent, false));
        setupList(listener);
    }

    private void setupList(UnitClickListener listener) {
        RecyclerView itemView = (RecyclerView) this.itemView;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        // Auto-measure lets the nested grid size itself to its content instead of the parent's
        // bounds, so the whole grid fits inside one outer row.
        gridLayoutManager.setAutoMeasureEnabled(true);
        itemView.setLayoutManager(gridLayoutManager);
        adapter = new UnitAdapter(listener);
        itemView.setAdapter(adapter);
        itemView.addItemDecoration(new GridSpacingItemDecoration(2,10,false));
    }

    /**
     * Forwards the list to the nested adapter. A null list leaves the grid as it was.
     */
    public void setUnits(List<UnitEntity> units){
        if (adapter != null){
            adapter.setUnits(units);
        }
    }

    public interface UnitClickListener{
        void onUnitClick(UnitEntity unit);
    }

    /**
     * Raw adapter type: every holder it creates is a UnitViewHolder, so onBindViewHolder can cast
     * without checking.
     */
    static class UnitAdapter extends RecyclerView.Adapter{
        /**
         * Owned copy. setUnits clears and refills it, so the caller's list is never held here.
         */
        private List<UnitEntity> units = new ArrayList<>();
        UnitClickListener listener;

        public UnitAdapter(UnitClickListener listener) {
            this.listener = listener;
        }

        public UnitViewHolder createUnitHolder(ViewGroup parent,int viewType){
            final UnitViewHolder holder = new UnitViewHolder(parent);
            // The click listener is attached once, when the holder is created. It reads
            // holder.unit at click time, so a recycled cell reports whatever unit it was last
            // bound with.
            holder.itemView.setOnClickListener(new UnitItemClickListener(this, holder));
            return holder;
        }

        public void bindUnit(UnitViewHolder holder,int position){
            holder.bind(units.get(position));
        }

        /**
         * A null list is ignored. An empty list clears the grid and refreshes it to zero cells.
         */
        public void setUnits(List<UnitEntity> units){
            if (units != null){
                this.units.clear();
                this.units.addAll(units);
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createUnitHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindUnit((UnitViewHolder) holder,position);
        }



        @Override
        public int getItemCount() {
            return units.size();
        }
    }

   static class UnitViewHolder extends RecyclerView.ViewHolder{
        /**
         * Package-private so UnitItemClickListener can read it. It stays null until bind runs.
         */
        UnitEntity unit;
        private TextView nameView;
        private SimpleDraweeView coverView;

        public UnitViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_alliedunits, parent, false));
            initView();
        }

        private void initView() {
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bind(UnitEntity unit){
            // The unit is stored before the views are filled, so a click after this bind reports
            // this unit.
            this.unit = unit;
            FrescoImageLoader.displayImage(coverView,unit.getTitlepic());
            nameView.setText(unit.getUnitName());
        }
    }
}
