package com.peldenia.chcmu.pages.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.order.Settlement;

import java.util.List;

/**
 * Deductions of the month: name and amount.
 */
class PayGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Settlement.DeamtListBean> items;

    PayGridAdapter(Context context, List<Settlement.DeamtListBean> items) {
        this.context = context;
        this.items = items;
    }

    void setData(List<Settlement.DeamtListBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Settlement.DeamtListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_grid_item, parent, false);
        }
        Settlement.DeamtListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.settle_item_name)).setText(item.getDename());
        ((TextView) convertView.findViewById(R.id.settle_item_amount)).setText(item.getDeamt());
        ((TextView) convertView.findViewById(R.id.settle_item_ratio)).setText("");
        return convertView;
    }
}
