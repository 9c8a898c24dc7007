/*
 * List adapter that shows one hospital name per row, reusing the recycled row view when one is
 * passed in.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.HosptailListEntity;

import java.util.List;

/**
 * 医院列表的adapter
 */
public class HospitalListAdapter extends BaseListAdapter<HosptailListEntity> {
    public HospitalListAdapter(List<HosptailListEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View inflate;
        // Inflating with attachToRoot false lets the ListView add the row itself, while the parent
        // still supplies layout params.
        if (view == null) {
            inflate = getLayoutInflater().inflate(R.layout.doctor_hispital_search_left_list_item, viewGroup, false);
        }else{
            inflate = view;
        }

        TextView adapter_item_year_month = obtainViewFromViewHolder(inflate, R.id.hispitalSearchLeftText);
        HosptailListEntity  entity = null;
        // A null item leaves the text untouched, so a recycled row can keep showing the previous
        // hospital's name.
        if(getItem(position)!=null){
            entity = getItem(position);
        }

        if (entity != null) {
            adapter_item_year_month.setText(entity.getHospitalName());
        }
        return inflate;
    }
}
