/*
 * Backs a RecyclerView with one row, at position 0, that holds a nested course list. That row is
 * built as an ExcellentCourseListHolder and is rebound with the stored courses each time
 * setCourses replaces them. The click listener passed to the constructor goes to each holder as it
 * is created, and releaseListeners drops the adapter's own references. The attach and detach
 * callbacks, and two helpers that look at adapter position 1, start and stop notification flipping
 * and banner auto-scroll for holders of those types.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.pages.child.home.adapter.BannerViewHolder;
import com.peldenia.chcmu.pages.child.home.section.NotificationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChildCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_COURSE_LIST = 1;
    /**
     * Returned by getItemCount; with 1 only position 0 exists.
     */
    public static final int COUNT = 1;
    private VideoSetHeaderHolder.VideoSetHeaderListener homeListener;
    public  String  titleName ;
    private ExcellentCourseListHolder.CourseClickListener courseListener;
    /**
     * Starts as an empty list, so a bind before setCourses shows no courses rather than failing on
     * null.
     */
    private List<LiveVideoDetail> courses;

    public ChildCourseAdapter(ExcellentCourseListHolder.CourseClickListener courseListener) {
        this.courseListener = courseListener;
        this.courses = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_COURSE_LIST:
                holder = new ExcellentCourseListHolder(parent, courseListener);
                break;
            default:
                // Only TYPE_COURSE_LIST can be created here; getItemViewType returns -1 for any
                // position other than 0, and -1 lands in this branch.
                throw new RuntimeException("item type not found!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_COURSE_LIST:
                ((ExcellentCourseListHolder) holder).setCourses(courses);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0: return TYPE_COURSE_LIST;
            default: return -1;
        }
    }

    @Override
    public int getItemCount() { return COUNT; }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Starts here are paired with stops on detach, so flipping and auto-scroll run only while
        // the holder's view is attached to the window.
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).startFlipping();
        }
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).startAutoScroll();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).stopFlipping();
        }
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).stopAutoScroll();
        }
        super.onViewDetachedFromWindow(holder);
    }

    public void releaseListeners(RecyclerView recyclerView) {
        // 释放监听器
        if (recyclerView != null) {
            homeListener = null;
            // Holders already created keep the listener they got in their constructor; only
            // holders created after this call receive null.
            courseListener = null;
        }
    }
    public void startNotificationFlipping(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Acts only when a holder for position 1 is laid out and is a NotificationViewHolder;
            // otherwise nothing happens.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
            if (holder != null && holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).startFlipping();
            }
        }
    }

    public void stopNotificationFlipping(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
            if (holder != null && holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).stopFlipping();
            }
        }
    }
    public void setNotifications(List<NotificationEntity> notifications) {
        if (notifications != null) {
            // The list itself is not stored; a non-null argument only asks RecyclerView to rebind
            // position 1.
            notifyItemChanged(1);
        }
    }

    public void setCourses(List<LiveVideoDetail> courses) {
        if (courses != null) {
            // Keeps the caller's list by reference; the nested adapter copies it into its own list
            // when the row is bound.
            this.courses = courses;
            notifyDataSetChanged();
        }
    }
}
