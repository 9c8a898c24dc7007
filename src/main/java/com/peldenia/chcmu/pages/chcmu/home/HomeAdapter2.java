/*
 * Drives a fixed three-row list. Position 0 shows the live-video banner, position 1 a title row
 * and position 2 the doctor/course list. getItemViewType maps each position to a view type, and
 * onCreateViewHolder builds the matching holder with the listener given to the constructor.
 * onBindViewHolder then hands that holder liveList, titleName or doctorList. The setters replace
 * that data and notify the rows it feeds, while the RecyclerView-taking helpers look up on-screen
 * holders by adapter position to start, stop, reset or destroy them. After releaseHolders,
 * setNotifications would dereference the nulled childHomeEntity, and new holders would receive
 * null listeners.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.entities.child.ChildHomeEntity;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.pages.child.home.holder.ChildBannerViewHolder;
import com.peldenia.chcmu.pages.child.home.section.NotificationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row count is fixed, so getItemCount does not depend on list sizes; an empty liveList
     * still produces the banner row.
     */
    public static final int COUNT = 3;
    public static final int POSITION_LIVE = 0;
    public static final int POSITION_TITLE = 1;
    public static final int POSITION_DOCTOR_LIST = 2;
    /**
     * Types start at 1, so the -1 that getItemViewType returns for an unmapped position reaches
     * the default branch of onCreateViewHolder and throws.
     */
    public static final int TYPE_LIVE_LIST = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_DOCTOR_LIST = 3;

    private BannerViewHolder flipHolder;
    /**
     * Read only at bind time, so a new value shows only after row 1 is rebound, for example by
     * setNotifications or setDoctorList.
     */
    public String titleName;
    private BannerViewHolder.OnVideoClickListener liveListener;
    private ExcellentTitleHolder.TitleClickListener titleListener;
    private ExcellentCourseListHolder.CourseClickListener doctorListListener;

    /**
     * Both lists start empty in the constructor, and the setters replace them by reference, so
     * holders are bound to the caller's own list objects.
     */
    private List<LiveVideoDetail> liveList;
    private List<LiveVideoDetail> doctorList;

    /**
     * Receives notifications through setNotifications and is set to null by releaseHolders.
     */
    private ChildHomeEntity childHomeEntity = new ChildHomeEntity();

    public HomeAdapter2(BannerViewHolder.OnVideoClickListener liveListener,
                        ExcellentTitleHolder.TitleClickListener titleListener, ExcellentCourseListHolder.CourseClickListener doctorListListener) {
        this.liveListener = liveListener;
        this.titleListener = titleListener;
        this.doctorListListener = doctorListListener;
        liveList = new ArrayList<>();
        doctorList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each case pairs a type with one holder class and one listener field; any type outside
        // 1..3 throws.
        switch (viewType) {
            case TYPE_LIVE_LIST:
                holder = new BannerViewHolder(parent, liveListener);
                break;
            case TYPE_TITLE:
                holder = new ExcellentTitleHolder(parent, titleListener);
                break;
            case TYPE_DOCTOR_LIST:
                holder = new ExcellentCourseListHolder(parent, doctorListListener);
                break;
            default:
                throw new RuntimeException("item type not found!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the view type rather than the raw position, so binding follows the same
        // mapping that chose the holder class, and each cast matches what onCreateViewHolder built
        // for that type.
        switch (getItemViewType(position)) {
            case TYPE_LIVE_LIST:
                ((BannerViewHolder) holder).bindVideos(liveList);
                break;
            case TYPE_TITLE:
                ((ExcellentTitleHolder) holder).setTitle(titleName);
                break;
            case TYPE_DOCTOR_LIST:
                ((ExcellentCourseListHolder) holder).setCourses(doctorList);
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Stays -1 for any position outside 0..2.
        int viewType = -1;
        switch (position) {
            case POSITION_LIVE:
                viewType = TYPE_LIVE_LIST;
                break;
            case POSITION_TITLE:
                viewType = TYPE_TITLE;
                break;
            case POSITION_DOCTOR_LIST:
                viewType = TYPE_DOCTOR_LIST;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).startFlipping();
        }

        if (holder instanceof ChildBannerViewHolder) {
            ((ChildBannerViewHolder) holder).startAutoScroll();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).stopFlipping();
        }

        if (holder instanceof ChildBannerViewHolder) {
            ((ChildBannerViewHolder) holder).stopAutoScroll();
        }

        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Inspects the holder at position 0 for each of the two holder kinds before clearing the
     * fields. A null recyclerView skips everything, including the field clearing.
     */
    public void releaseHolders(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof ChildBannerViewHolder) {
                ((ChildBannerViewHolder) holder).destroy();
            }
            holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).destroy();
            }

            childHomeEntity = null;
            liveListener = null;
            titleListener = null;
            doctorListListener = null;
        }
    }

    /**
     * 开始滚动通告
     */
    public void startNoticeFlipping(RecyclerView recyclerView){
        // findViewHolderForAdapterPosition returns null when row 1 is not laid out, so this does
        // nothing for an off-screen row.
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
            if (holder != null && holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).startFlipping();
            }
        }
    }

    /**
     * 停止滚动通告
     */
    public void stopNoticeFlipping(RecyclerView recyclerView){
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
            if (holder != null && holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).stopFlipping();
            }
        }
    }

    /**
     * recyclerView刷新时重置position=0的直播列表和position=1的标题
     */
    public void refreshHolders(RecyclerView recyclerView){
        RecyclerView.ViewHolder liveHolder = recyclerView.findViewHolderForAdapterPosition(POSITION_LIVE);
        if (liveHolder != null) {
            ((BannerViewHolder) liveHolder).collapse();
        }
        RecyclerView.ViewHolder titleHolder = recyclerView.findViewHolderForAdapterPosition(POSITION_TITLE);
        if (titleHolder != null) {
            ((ExcellentTitleHolder) titleHolder).hideItem();
        }
    }

    /**
     * Acts only on a laid-out position-0 holder of the ChildBannerViewHolder kind; otherwise
     * nothing happens.
     */
    public void startBannerAnimation(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof ChildBannerViewHolder) {
                ((ChildBannerViewHolder) holder).startAutoScroll();
            }
        }
    }


    public void stopBannerAnimation(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof ChildBannerViewHolder) {
                ((ChildBannerViewHolder) holder).stopAutoScroll();
            }
        }
    }

    public void setLiveList(List<LiveVideoDetail> videoList) {
        // A null list keeps the previous list, but row 0 is still rebound.
        if (videoList != null){
            this.liveList=videoList;
        }
        notifyItemChanged(0);
    }

    public void setNotifications(List<NotificationEntity> notifications) {
        // A null argument leaves the stored notifications unchanged, yet row 1 is rebound either
        // way.
        if (notifications != null) {
            childHomeEntity.setNotificationEntities(notifications);
        }
        notifyItemChanged(1);
    }

    public void setDoctorList(List<LiveVideoDetail> doctorList) {
        // A null list changes nothing and sends no notification; otherwise every row is rebound,
        // not just row 2.
        if (doctorList != null){
            this.doctorList = doctorList;
            this.notifyDataSetChanged();
        }
    }
}
