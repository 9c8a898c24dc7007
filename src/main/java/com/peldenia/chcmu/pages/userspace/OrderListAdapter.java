/*
 * List adapter for the order list: each row shows one order's service type, patient name, date,
 * formatted price and status label. Rows are reused through convertView, and their child views are
 * looked up through the base adapter's view holder helper. As a result, getView inflates the
 * layout only when no recycled row is passed in.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.OrderEntity;

import dt.peldenia.com.basemodule.view.MessageTypeTextView;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderEntity.OrderValue> {
    public OrderListAdapter(List<OrderEntity.OrderValue> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false takes the parent's layout params without attaching
        // the row, since the list attaches it itself.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.userspace_orderform_list_item, parent, false);
        }
        MessageTypeTextView orderListServiceType = obtainViewFromViewHolder(convertView, R.id.order_list_service_type);
        TextView orderListPatientName = obtainViewFromViewHolder(convertView, R.id.order_list_patient_name);
        TextView orderListPrice = obtainViewFromViewHolder(convertView, R.id.order_list_price);
        TextView orderListDate = obtainViewFromViewHolder(convertView, R.id.order_list_date);
        TextView orderListOrderStatus = obtainViewFromViewHolder(convertView, R.id.order_list_order_status);
        OrderEntity.OrderValue item = getItem(position) != null ? getItem(position) : null;
        if (item != null) {
            orderListServiceType.setType(item.getCatalogcode());
            orderListPatientName.setText(item.getPatientname());
            orderListDate.setText(item.getOrderdate());
            // The moneys string resource serves as a format pattern, with the item's price as its
            // argument.
            orderListPrice.setText(String.format(getContext().getResources().getString(R.string.moneys), item.getPrice()));
            // A null status skips the label entirely.
            if (item.getOrderstatus() != null) {
                // The status text is parsed as an int: 0 not started, 1 in progress, 2 completed,
                // 3 order withdrawn, 4 settled. Any other number leaves the label's text as it
                // was.
                switch (Integer.parseInt(item.getOrderstatus())) {
                    case 0:
                        orderListOrderStatus.setText("未开始");
                        break;
                    case 1:
                        orderListOrderStatus.setText("进行中");
                        break;
                    case 2:
                        orderListOrderStatus.setText("已完成");
                        break;
                    case 3:
                        orderListOrderStatus.setText("已退单");
                        break;
                    case 4:
                        orderListOrderStatus.setText("已结算");
                        break;
                }
            }
        }
        return convertView;
    }
}
