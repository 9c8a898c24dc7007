/*
 * Shows the quick-ask orders inside the home quick-ask section. setData replaces the adapter's own
 * list and toggles an external empty view. bindItem fills each row with a masked name, sex and
 * age, time, question text and a price tag, and attaches a click handler that passes the entity to
 * QuickAskItemListener. The price tag is shaken the first time an entity is bound. A flag stored
 * on the entity keeps it from shaking again when the row is rebound.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickAskAdapter extends RecyclerView.Adapter {

    private static final int repeatCount = 8;

    private static final int duration = 800;

    private static final int ROTATE_ANGLE = 10;

    private QuickAskItemListener itemListener;

    private Context context;

    /**
     * The adapter owns this list and copies callers' items into it. Replacing the data never keeps
     * a reference to the caller's list.
     */
    private List<QuickAskEntity> list;

    private View emptyView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuickAskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public QuickAskAdapter(Context context, QuickAskItemListener itemListener) {
        this.context = context;
        this.list = new ArrayList<>();
        this.itemListener = itemListener;
    }

    /**
     * 设置empty view
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Running the empty check here, as well as in setData, gives the right visibility
        // whichever of the two is called first.
        updateEmptyView();
    }

    public void setData(List<QuickAskEntity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // After the rows refresh, the empty view becomes visible only when the list has no items.
        // A null list counts as empty.
        notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public QuickAskViewHolder createHolder(ViewGroup parent, int viewType) {
        return new QuickAskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_quick_ask, parent, false));
    }

    /**
     * Fills one row from list[position]. The name is masked, the sex and age become a bracketed
     * suffix, and the price tag is handled by bindPrice, which may start the shake animation.
     */
    public void bindItem(QuickAskViewHolder holder, int position) {
        QuickAskEntity entity = list.get(position);
        String desc = formatPatientInfo(entity.getPatientSex(), entity.getPatientAge());
        // A fresh handler per bind captures this row's current entity, so recycled rows report the
        // item they are showing.
        holder.itemView.setOnClickListener(new QuickAskClickHandler(entity, itemListener));
        holder.tvMsg.setText(entity.getQuestionDesc());
        holder.nameView.setText(maskPatientName(entity.getPatientName()));
        holder.descView.setText(desc);
        holder.timeView.setText(DateTimeUtils.formatTime(entity.getTime()));
        bindPrice(holder.labelView, entity);
    }

    private String formatPatientInfo(String sex, String age) {
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            return "";
        }

        StringBuilder description = new StringBuilder("(");
        if (!TextUtils.isEmpty(sex)) {
            description.append(sex).append(" ");
        }

        if (!TextUtils.isEmpty(age)) {
            description.append(age).append("岁");
        }

        description.append(")");

        return description.toString();
    }

    /**
     * The tag text comes from getPriceStr, but free or paid styling comes from getPrice. An empty
     * text hides the tag whatever the numeric price is.
     */
    private void bindPrice(TextView priceView, QuickAskEntity entity) {
        String price = entity.getPriceStr();
        if (priceView != null) {
            if (TextUtils.isEmpty(price)) {
                priceView.setText("");
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                // Free prices get the free background and all others the paid one. That includes
                // prices that cannot be parsed.
                if (isFreePrice(entity.getPrice())) {
                    priceView.setBackgroundResource(R.drawable.bg_grab_order_free);
                } else {
                    priceView.setBackgroundResource(R.drawable.bg_grab_order_unfree);
                }
                priceView.setText(price);

                // The shaked flag lives on the entity, so a row is shaken only on its first bind.
                // Passing the same entity objects to setData again does not shake them again.
                if (!entity.isShaked()) {
                    shakeView(priceView);
                    entity.setShaked(true);
                }
            }
        }
    }

    /**
     * "0" and "0.00" both parse to 0 and count as free. Empty text and text that cannot be parsed,
     * such as "abc", count as not free.
     */
    private boolean isFreePrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                return Double.valueOf(price) == 0;
            } catch (NumberFormatException e) {
                //ignore
            }
        }

        return false;
    }

    private void shakeView(View target) {
        if (target != null) {
            // Rocks the view between +10 and -10 degrees around its centre. Each pass lasts 800 /
            // 8 = 100 ms, and REVERSE with 8 repeats plays 9 passes, about 900 ms in total.
            RotateAnimation rotate = new RotateAnimation(
                    ROTATE_ANGLE, -ROTATE_ANGLE,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(duration / repeatCount);
            rotate.setRepeatMode(Animation.REVERSE);
            rotate.setRepeatCount(repeatCount);
            target.startAnimation(rotate);
        }
    }

    private String maskPatientName(String name) {
        // Keeps only the first character: "Wang" becomes "W**". A null or empty name becomes "**".
        return TextUtils.isEmpty(name) ? "**" : (name.charAt(0) + "**");
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public interface QuickAskItemListener {

        void onItemClick(QuickAskEntity entity);
    }

    static class QuickAskViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMsg;

        private TextView nameView;

        private TextView descView;

        private TextView timeView;

        private TextView labelView;

        public QuickAskViewHolder(View itemView) {
            super(itemView);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * This class is static, so it holds no reference to the adapter. It forwards the captured
     * entity, or does nothing when the listener is null.
     */
    private static class QuickAskClickHandler implements View.OnClickListener {

        private QuickAskEntity entity;

        private QuickAskItemListener listener;

        public QuickAskClickHandler(QuickAskEntity entity, QuickAskItemListener listener) {
            this.entity = entity;
            this.listener = listener;
        }

        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (listener != null) {
                listener.onItemClick(entity);
            }
        }
    }
}
