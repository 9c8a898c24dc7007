/*
 * Holder for an empty list state. It fills the empty-message text view with a fixed notice that
 * there are no pending order messages.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
        TextView emptyMsg = (TextView) itemView.findViewById(R.id.tv_empty_msg);
        emptyMsg.setText("目前没有待处理的订单消息噢！");
    }
}
