/*
 * Shows notification titles in a flipping marquee next to a more view. setNotifications hands the
 * list, two new text views and this holder, as the flip adapter, to the marquee. The marquee then
 * calls bindViews with the current and next items and onItemClick on taps, which forward to
 * setMarqueeText and to the NotificationListener. startFlipping and stopFlipping check the current
 * state first, so repeated calls have no effect. After destroy nulls the marquee, start and stop
 * do nothing.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.widgets.SimpleMarqueeView;

import java.util.List;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements SimpleMarqueeView.FlipAdapter {


    private SimpleMarqueeView marqueeView;
    /**
     * Package-private so NotificationMoreClickListener can read it at click time.
     */
    NotificationListener listener;

    @Override
    public void bindViews(View currentView, View nextView, Object currentData, Object nextData) {
        // The casts assume the marquee passes back the TextViews from createMarqueeTextView and
        // NotificationEntity items from the list.
        setMarqueeText((TextView) currentView, (TextView) nextView, (NotificationEntity) currentData, (NotificationEntity) nextData);
    }

    @Override
    public void onItemClick(View itemView, Object data) {
        onMarqueeItemClick((TextView) itemView, (NotificationEntity) data);
    }

    public NotificationViewHolder(ViewGroup parent, NotificationListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_notification, parent, false));
        this.listener = listener;
        initView();
    }

    private void initView() {
        marqueeView = (SimpleMarqueeView) itemView.findViewById(R.id.marquee_view);
        itemView.findViewById(R.id.v_more).setOnClickListener(new NotificationMoreClickListener(this));
    }

    public void setNotifications(List<NotificationEntity> notifications) {
        if (notifications != null) {
            // Every call inflates two new text views for the marquee, one for the current item and
            // one for the next.
            marqueeView.setContent(notifications, createMarqueeTextView(), createMarqueeTextView(), this);
        }
    }

    private TextView createMarqueeTextView() {
        TextView tvNext = (TextView) LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.item_child_home_notification_tv, null);
        tvNext.setTextColor(Color.parseColor("#FFFFFF"));
        tvNext.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        return tvNext;
    }

    public void startFlipping(){
        if (marqueeView != null && !marqueeView.isFlipping()){
            marqueeView.startFlipping();
        }
    }

    public void stopFlipping(){
        if (marqueeView != null && marqueeView.isFlipping()){
            marqueeView.stopFlipping();
        }
    }

    public void destroy(){
        if (marqueeView != null){
            marqueeView.destory();
            marqueeView = null;
        }
    }

    public void setMarqueeText(TextView currentView, TextView nextView, NotificationEntity current, NotificationEntity next) {
        // Each title is set only when its item is non-null; for example, a null next item leaves
        // nextView's text as it was.
        if (currentView != null && current != null) {
            currentView.setText(current.getTitle());
        }
        if (currentView != null && next != null) {
            nextView.setText(next.getTitle());
        }
    }


    public void onMarqueeItemClick(TextView textView, NotificationEntity data) {
        // A tap is dropped when no listener was given.
        if (listener != null) {
            listener.onNotificationClick(data);
        }
    }

    public interface NotificationListener {
        void onNotificationClick(NotificationEntity notification);

        void onMoreClick();
    }
}
