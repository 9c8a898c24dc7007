/*
 * Backs a RecyclerView with two fixed rows: a VideoSetHeaderHolder at position 0 showing
 * titleText, and an ExcellentCourseListHolder at position 1 showing the stored courses. setTitle
 * and setCourses update the adapter's state and request a rebind, and onBindViewHolder then pushes
 * that state into the holders. The two listeners from the constructor are passed to holders as
 * they are created. releaseHolders destroys any banner or notification holder found at position 0,
 * then clears the entity and both listeners. The attach and detach callbacks and the start, stop,
 * resume and pause helpers switch notification flipping and banner auto-scroll on and off for
 * holders of those types.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.entities.child.ChildHomeEntity;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.pages.child.home.adapter.BannerViewHolder;
import com.peldenia.chcmu.pages.child.home.section.NotificationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChildHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_COURSE_LIST = 2;

    public static final int COUNT = 2;
    /**
     * Shares the value 1 with TYPE_TITLE; onCreateViewHolder and onBindViewHolder match on
     * TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 1;

    /**
     * Starts empty rather than null, so the header can be bound before any setTitle call.
     */
    public String titleText="";
    private ChildHomeEntity homeEntity = new ChildHomeEntity();
    private VideoSetHeaderHolder.VideoSetHeaderListener homeListener;
    public  String  titleName ;
    private ExcellentCourseListHolder.CourseClickListener courseListener;
    private List<LiveVideoDetail> pendingCourses;
    /**
     * After setCourses this is the caller's own list, held by reference; it starts empty so the
     * course row can bind with no courses.
     */
    private List<LiveVideoDetail> courses;

    public ChildHomeAdapter(VideoSetHeaderHolder.VideoSetHeaderListener homeListener, ExcellentCourseListHolder.CourseClickListener courseListener) {
        this.homeListener = homeListener;
        this.courseListener = courseListener;
        this.pendingCourses = new ArrayList<>();
        this.courses = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new VideoSetHeaderHolder(parent,homeListener);
                break;
            case TYPE_COURSE_LIST:
                holder = new ExcellentCourseListHolder(parent, courseListener);
                break;
            default:
                // Reached for -1, which getItemViewType returns for any position past 1.
                throw new RuntimeException("item type not found!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((VideoSetHeaderHolder) holder).setTitle(titleText);
                break;
            case TYPE_COURSE_LIST:
                ((ExcellentCourseListHolder) holder).setCourses(courses);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            // Row order is fixed: the header is at 0 and the course list at 1.
            case 0: return TYPE_HEADER;
            case 1: return TYPE_COURSE_LIST;
            default: return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return COUNT, so the header row is counted whether or not a title has been
        // set.
        if (TextUtils.isEmpty(titleText)) return COUNT;
        else return COUNT;
    }



    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Starts here are paired with stops on detach, so flipping and auto-scroll run only while
        // the view is attached.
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

    public void releaseHolders(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Both lookups use position 0, so each destroy runs only if the holder laid out there
            // is of that type.
            RecyclerView.ViewHolder bannerHolder = recyclerView.findViewHolderForAdapterPosition(0);
            if (bannerHolder != null && bannerHolder instanceof BannerViewHolder) {
                ((BannerViewHolder) bannerHolder).destroy();
            }
            // 释放公告信息
            RecyclerView.ViewHolder notificationHolder = recyclerView.findViewHolderForAdapterPosition(0);
            if (notificationHolder != null && notificationHolder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) notificationHolder).destroy();
            }
            // State is cleared only when a RecyclerView is passed; holders already created keep
            // the listeners they received at construction.
            homeEntity = null;
            homeListener = null;
            courseListener = null;
        }
    }
    public void startNotificationFlipping(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Acts only on a NotificationViewHolder laid out at position 1; a holder of any other
            // type there is left alone.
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

    public void resumeBanner(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // resumeBanner and pauseBanner act only on a BannerViewHolder laid out at position 0.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).startAutoScroll();
            }
        }
    }

    public void pauseBanner(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).stopAutoScroll();
            }
        }
    }

    public void setTitle(String titleName) {
        // A null title keeps the previous text, but position 0 is rebound either way.
        if (titleName!=null)this.titleText = titleName;
        notifyItemChanged(0);
    }

    public void setNotifications(List<NotificationEntity> notifications) {
        if (notifications != null) {
            // Stored in homeEntity; position 1 is rebound even when the list is null.
            homeEntity.setNotificationEntities(notifications);
        }
        notifyItemChanged(1);
    }

    public void setCourses(List<LiveVideoDetail> courses) {
        if (courses != null) {
            // Replaces the reference and rebinds every row; a null list is ignored and triggers no
            // refresh.
            this.courses = courses;
            notifyDataSetChanged();
        }
    }
}
