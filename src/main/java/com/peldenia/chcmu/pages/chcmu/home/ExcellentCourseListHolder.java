/*
 * Shows a list of courses as a single-column RecyclerView nested inside one row of an outer list,
 * where the row's view is itself that RecyclerView. setCourses forwards to CourseAdapter.
 * CourseAdapter copies the courses and creates a CourseItemHolder for each row, with a
 * CourseItemClickListener attached. Each bind fills in the cover, title and price, then picks a
 * single-video or video-set layout from videoType. For live single videos it also shows either a
 * live-now badge or a countdown built from the start time. Clicks reach the CourseClickListener
 * given to the constructor.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExcellentCourseListHolder extends RecyclerView.ViewHolder {

    /**
     * One column, so the grid behaves as a vertical list; the spacing decoration is built with the
     * same count.
     */
    private final int spanCount = 1;

    public ExcellentCourseListHolder(ViewGroup parent, CourseClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_excellent_course_list, parent, false));
        initRecycler(listener);
    }

    private void initRecycler(CourseClickListener listener) {
        // The inflated root of one_excellent_course_list is cast directly, so it must be a
        // RecyclerView; any other root throws ClassCastException here.
        RecyclerView recycler = (RecyclerView) itemView;
        GridLayoutManager manager = new GridLayoutManager(recycler.getContext(), spanCount);
        // Auto-measure lets the nested list size itself to its items inside the outer row.
        manager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(manager);

        courseAdapter = new CourseAdapter(listener);
        recycler.setAdapter(courseAdapter);

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, 0, false);
        recycler.addItemDecoration(decoration);
    }

    /**
     * Set once by initRecycler during construction and reused for every setCourses call.
     */
    private CourseAdapter courseAdapter;

    public void setCourses(List<LiveVideoDetail> courses) {
        if (courseAdapter != null) {
            courseAdapter.setCourses(courses);
        }
    }

    static class CourseAdapter extends RecyclerView.Adapter {

        private List<LiveVideoDetail> courses;
        /**
         * Package-visible so CourseItemClickListener can read it when a row is clicked.
         */
        CourseClickListener listener;

        public CourseAdapter(CourseClickListener listener) {
            this.courses = new ArrayList<>();
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((CourseItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        public CourseItemHolder createItemHolder(ViewGroup parent, int viewType) {
            CourseItemHolder itemHolder = new CourseItemHolder(parent);
            // Each created holder gets its own click handler; the handler reads the holder's
            // course at click time, so it stays correct after the holder is rebound.
            itemHolder.itemView.setOnClickListener(new CourseItemClickListener(this, itemHolder));
            return itemHolder;
        }

        public void bindItemHolder(CourseItemHolder holder, int position) {
            holder.bind(courses.get(position));
        }

        public void setCourses(List<LiveVideoDetail> courses) {
            // The elements are copied into this adapter's own list, so later changes to the
            // caller's list show only after the next call. A null list is ignored, and an empty
            // list clears every row.
            if (courses != null) {
                this.courses.clear();
                this.courses.addAll(courses);
                notifyDataSetChanged();
            }
        }

    }

    static class CourseItemHolder extends RecyclerView.ViewHolder {
        /**
         * The course last bound to this row; CourseItemClickListener reads it on click.
         */
        LiveVideoDetail course;
        private SimpleDraweeView ivCover;
        private TextView tvWatchCount;
        private TextView tvTitle;
        private TextView tvHospital;
        private TextView tvDoctorName;
        private TextView tvPrice;
        private TextView tvDeadTime;
        private LinearLayout liveStateLayout;
        private ImageView ivLiveState;

        public CourseItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video_list, parent, false));
            initView();
        }

        private void initView() {
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_bg);
            tvWatchCount = (TextView) itemView.findViewById(R.id.tv_corner);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvHospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctorName);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDeadTime = (TextView) itemView.findViewById(R.id.tv_dead_time);
            liveStateLayout = (LinearLayout) itemView.findViewById(R.id.tv_liveState);
            ivLiveState = (ImageView) itemView.findViewById(R.id.iv_live_state_pic);
        }

        public void bind(LiveVideoDetail course) {
            // Stored first so a click reports the course shown now.
            this.course = course;
            FrescoImageLoader.displayImage(ivCover, course.getCoverImgUrl());
            tvTitle.setText(course.getName());
            String priceText = getPriceText(course.getPrice(), course.getIsPay());
            tvPrice.setText(priceText);
            // These compare against the exact padded strings that getPriceText returns, so the two
            // must change together.
            if ("  免费  ".equals(priceText) || "  已购买  ".equals(priceText)) {
                tvPrice.setTextColor(Color.parseColor("#00BC71"));
                tvPrice.setBackgroundResource(R.drawable.corner_top_bottom_free_price);
            } else {
                tvPrice.setTextColor(Color.parseColor("#FF3E00"));
                tvPrice.setBackgroundResource(R.drawable.corner_top_bottom_price);
            }
            // videoType "1" is a single video and "2" a video set. For any other value only cover,
            // title and price are set, and the other views keep what an earlier bind left on this
            // recycled holder.
            if ("1".equals(course.getVideoType())) {
                // An empty watch count is shown as 0.
                tvWatchCount.setText(" " + (TextUtils.isEmpty(course.getWatchNum()) ? "0" : course.getWatchNum()) + "人观看");
                tvHospital.setText(course.getHospitalName());
                tvHospital.setLines(1);
                tvDoctorName.setVisibility(View.VISIBLE);
                tvDoctorName.setText(course.getDoctorName() + " " + course.getTitleName());
                if ("1".equals(course.getType())) {
                    // 直播
                    ivLiveState.setVisibility(View.VISIBLE);
                    // The badge's own layout params are edited in place and applied again; the
                    // sizes are in pixels.
                    ViewGroup.LayoutParams layoutParams = ivLiveState.getLayoutParams();
                    // Status "3" shows the live badge at 116x48 and hides the countdown; any other
                    // status shows the preview badge at 92x48 along with the countdown text.
                    if ("3".equals(course.getStatus())) {
                        // 直播中
                        liveStateLayout.setVisibility(View.GONE);
                        ivLiveState.setImageResource(R.drawable.live_state_v20);
                        layoutParams.height = 48;
                        layoutParams.width = 116;
                        ivLiveState.setLayoutParams(layoutParams);
                    } else {
                        // 直播预告
                        liveStateLayout.setVisibility(View.VISIBLE);
                        tvDeadTime.setText(getStartTimeText(course.getStartTime()));
                        ivLiveState.setImageResource(R.drawable.prevue_state_v20);
                        layoutParams.height = 48;
                        layoutParams.width = 92;
                        ivLiveState.setLayoutParams(layoutParams);
                    }
                } else {
                    // Non-live single videos hide both the badge and the countdown, which an
                    // earlier bind on this holder may have shown.
                    liveStateLayout.setVisibility(View.GONE);
                    ivLiveState.setVisibility(View.GONE);
                }
            } else if ("2".equals(course.getVideoType())) {
                // 视频集
                tvWatchCount.setText(" 更新到第" + course.getItemCount() + "集");
                // An empty intro is replaced with a fixed placeholder.
                tvHospital.setText("简介:" + (TextUtils.isEmpty(course.getInfo()) ? "暂无" : course.getInfo()));
                // 简介显示2行
                tvHospital.setLines(2);
                // 隐藏医生信息
                tvDoctorName.setVisibility(View.GONE);
                // 隐藏直播状态
                liveStateLayout.setVisibility(View.GONE);
                ivLiveState.setVisibility(View.GONE);
            }
        }

        /**
         * 获取费用描述文字
         */
        private String getPriceText(String price, String isPay) {
            // An empty, zero or unparseable price returns the free text before isPay is checked,
            // so "0.00" shows as free even when isPay is "1".
            if (TextUtils.isEmpty(price)) {
                return "  免费  ";
            }
            try {
                Double priceDouble = Double.valueOf(Double.parseDouble(price));
                if (priceDouble == 0) {
                    return "  免费  ";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "  免费  ";
            }
            // Only a non-zero price reaches here. isPay "1" shows the purchased text; otherwise
            // the raw string is shown, so "9.90" gives "  9.90元  ".
            if ("1".equals(isPay)) {
                return "  已购买  ";
            }
            return "  " + price + "元  ";
        }

        /**
         * 获取直播开始时间描述文字,不足一小时显示即将开始,超过一小时则显示距离开播x小时(数字进一取整开始那小时)
         *
         * @param startTimeStr 毫秒
         */
        private String getStartTimeText(String startTimeStr) {
            if (TextUtils.isEmpty(startTimeStr)) {
                return "";
            }
            String timeNote;
            // Both times are cut to whole seconds; a non-numeric start time throws
            // NumberFormatException out of bind.
            long now = System.currentTimeMillis() / 1000;
            long startTime = Long.parseLong(startTimeStr) / 1000;
            long deadTime = startTime - now;
            // A start less than an hour away, or already past (a negative gap), gets the
            // about-to-start text and the first style.
            if (deadTime <= 3600) {
                // 不超过一小时
                timeNote = "即将开始…";
                tvDeadTime.setTextColor(Color.parseColor("#007AFF"));
                liveStateLayout.setBackgroundColor(Color.parseColor("#1A007AFF"));
                liveStateLayout.setBackgroundResource(R.drawable.corner_top_bottom_prevue);
            } else {
                // 向上取整
                timeNote = "距离开播" + (int) Math.ceil(deadTime / 3600.0) + "小时";
                tvDeadTime.setTextColor(Color.parseColor("#9CA9B9"));
                liveStateLayout.setBackgroundColor(Color.parseColor("#1A9CA9B9"));
                liveStateLayout.setBackgroundResource(R.drawable.corner_top_bottom_long_prevue);
            }
            // Padded with two trailing spaces, like the price text.
            timeNote += "  ";
            return timeNote;
        }
    }

    /**
     * Receives the bound course when a row is clicked.
     */
    public interface CourseClickListener {
        void onCourseClick(LiveVideoDetail course);
    }
}
