/*
 * Shows the units section title next to a more view. Taps on the more view go through
 * TitleMoreClickListener to the MoreClickListener passed at construction.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;

/**
 * 协作机构标题
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;

    public TitleViewHolder(ViewGroup parent, MoreClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_alliedunits_title, parent, false));
        setupView(listener);
    }

    /**
     * A null or empty title keeps the current text, so the layout's own text stays until a
     * non-empty title arrives.
     */
    public void setTitle(String title){
        if (tvTitle != null && !TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    private void setupView(MoreClickListener listener) {
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        // The listener is passed on even if it is null; TitleMoreClickListener checks it when a
        // click happens.
        itemView.findViewById(R.id.v_more).setOnClickListener(new TitleMoreClickListener(this,listener));
    }

    public interface MoreClickListener{
        void onAlliedUnitsMoreClick();
    }
}
