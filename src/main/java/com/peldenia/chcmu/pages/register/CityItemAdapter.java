/*
 * Builds the rows of a city or hospital result list. Each row is inflated from the hospital item
 * layout and wrapped in a CityItemViewHolder that is handed the listener given to this adapter's
 * constructor.
 */
package com.peldenia.chcmu.pages.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.CityItemEntity;

import dt.peldenia.com.basemodule.view.recycler.BaseAdapter;
import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

public class CityItemAdapter extends BaseAdapter<CityItemEntity> {

    private OnCityItemSelectedListener listener;

    public CityItemAdapter(OnCityItemSelectedListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public BaseViewHolder<CityItemEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, the row takes the parent's layout parameters but is returned
        // detached, for the list to add itself.
        View view = inflater.inflate(R.layout.layout_item_hospital, parent, false);
        CityItemViewHolder viewHolder = new CityItemViewHolder(view, listener);
        return viewHolder;
    }

    interface OnCityItemSelectedListener{
        void onCityItemSelected(CityItemEntity city);
    }
}
