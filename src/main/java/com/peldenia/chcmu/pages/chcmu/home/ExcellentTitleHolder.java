/*
 * Shows a clickable title row. The title view is found once and its clicks go through
 * TitleItemClickListener to the TitleClickListener. setTitle adds a fixed label before the title,
 * and hideItem collapses the row.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;

public class ExcellentTitleHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;

    public ExcellentTitleHolder(ViewGroup parent, TitleClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_excellent_title, parent, false));
        bindListeners(listener);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText("精品课程: " + title);
        }
    }

    private void bindListeners(TitleClickListener listener) {
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        itemView.findViewById(R.id.tv_title).setOnClickListener(new TitleItemClickListener(this, listener));
    }

    public interface TitleClickListener {
        void onTitleClick();
    }
    public void hideItem(){
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Collapses the row to 0x0 without removing it from the adapter; the layout params exist
        // because the view was inflated against its parent.
        lp.height = 0;lp.width=0;
        itemView.setLayoutParams(lp);
    }
}
