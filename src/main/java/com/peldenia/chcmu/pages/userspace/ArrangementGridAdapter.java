/*
 * Grid adapter that shows each ProductTimePlan as a time label with a phone icon. Item views are
 * reused through a holder kept in the view's tag. A plan with its status set shows the icon. Other
 * plans hide the icon and grey out their time text.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.ProductTimePlan;

import java.util.List;

public class ArrangementGridAdapter extends BaseListAdapter<ProductTimePlan> {
    public ArrangementGridAdapter(List<ProductTimePlan> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ArrangementGridViewHolder holder;
        // A null view means none can be reused, so the layout is inflated and both child views are
        // looked up once and cached in a new holder.
        if (view == null) {
            holder = new ArrangementGridViewHolder();
            view = getLayoutInflater().inflate(R.layout.userspace_item_arrangement_grid_item, viewGroup, false);
            holder.timeText = (TextView) obtainViewFromViewHolder(view, R.id.item_arrangement_time);
            holder.phoneIcon = (ImageView) obtainViewFromViewHolder(view, R.id.item_arrangement_phone);
            view.setTag(holder);
        } else {
            // A reused view already carries its holder in the tag, which skips the view lookups.
            holder = (ArrangementGridViewHolder) view.getTag();
        }

        ProductTimePlan item = getItem(position);
        // A null item leaves the reused view showing whatever it held before.
        if (item != null) {
            holder.timeText.setText(item.getTime());
            if (item.isStatus()) {
                holder.phoneIcon.setImageResource(R.drawable.phone_ask_phone_solid);
                holder.phoneIcon.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setTextColor(Color.GRAY);
                holder.phoneIcon.setVisibility(View.GONE);
            }
        }


        return view;
    }

    class ArrangementGridViewHolder {
        public TextView timeText;
        public ImageView phoneIcon;
    }
}
