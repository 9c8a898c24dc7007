/*
 * Recycler view holder for one city row. The constructor finds the name text view and installs a
 * single click listener. Each bind stores the city and shows its name.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.CityItemEntity;

import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

class CityItemViewHolder extends BaseViewHolder {

    private TextView cityNameView;
    CityItemEntity cityItem;


    @Override
    public void onBind(Object item, int position) {
        // The cast assumes the adapter only binds CityItemEntity items; any other type throws
        // ClassCastException.
        bindCityItem((CityItemEntity)item,position);
    }

    public CityItemViewHolder(View itemView,CityItemAdapter.OnCityItemSelectedListener callback) {
        super(itemView);
        cityNameView = (TextView) itemView.findViewById(R.id.text_content);
        itemView.setOnClickListener(new CityItemViewClickListener(this,callback));
    }

    /**
     * 绑定数据
     * @param cityItem 条目数据
     * @param position 位置
     */
    public void bindCityItem(CityItemEntity cityItem, int position) {
        super.onBind(cityItem,position);
        // Stored so the click listener can read the current city; it stays null until the first
        // bind, and clicks before then do nothing.
        this.cityItem = cityItem;
        cityNameView.setText(cityItem.getName());
    }


}
