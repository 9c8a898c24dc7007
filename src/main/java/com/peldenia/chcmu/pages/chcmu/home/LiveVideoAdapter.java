/*
 * Renders a list of video cards, one per LiveVideoDetail. setData clears the list before appending
 * and addData only appends; both refresh every row. Every position reports the same type and
 * inflates the same layout. bindVideoItem fills each card with the cover image (through Fresco)
 * and a price tag from formatPrice. It then adds either live fields (viewer count, hospital,
 * doctor, and a preview countdown from buildStartTimeText) or replay fields (episode count and
 * intro). Clicks go through a VideoClickListener made at bind time, which forwards that position
 * and item to the OnItemClickListener.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private static final int TYPE_ALTERNATE = 2;
    private static final int TYPE_DEFAULT = 1;

    private Context context;
    private List<LiveVideoDetail> list;
    private OnItemClickListener listener;
    private int viewType;

    //封面图宽高的比(实际展示宽/实际展示高)
    private float whRate = 2f;

    public LiveVideoAdapter(Context context, OnItemClickListener listener, int viewType) {
        this.context = context;
        this.listener = listener;
        list = new ArrayList<LiveVideoDetail>();
        // Any argument other than 2 is stored as TYPE_DEFAULT.
        this.viewType = viewType == 2 ? TYPE_ALTERNATE : TYPE_DEFAULT;
    }

    public void setData(List<LiveVideoDetail> list) {
        // Clearing first means setData(null) leaves the adapter empty, since addData skips a null
        // list.
        this.list.clear();
        addData(list);
    }

    public void addData(List<LiveVideoDetail> list) {
        // A null list adds nothing, but notifyDataSetChanged still runs.
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //所有条目使用同一种布局
        return TYPE_ALTERNATE;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; each holder inflates item_home_video_list
        // without attaching it to parent.
        RecyclerView.ViewHolder holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_video_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindVideoItem((VideoViewHolder) holder, position);

    }


    private void bindVideoItem(VideoViewHolder holder, int position) {

        LiveVideoDetail liveVideoDetail = list.get(position);
        // A new listener is created on every bind and captures this item and position.
        holder.itemView.setOnClickListener(new VideoClickListener(liveVideoDetail, position, listener));

        FrescoImageLoader.displayImage(holder.image, liveVideoDetail.getCoverImgUrl());


        holder.tvTitle.setText(liveVideoDetail.getName());
        //价格显示
        String isPay=liveVideoDetail.getIsPay();//是否已购买(1是)
        String price = formatPrice(liveVideoDetail.getPrice(),isPay);//价格
        holder.tvPrice.setText(price);
        // The colour depends on matching the exact padded strings that formatPrice returns, so any
        // change to that padding must be made in both places.
        if("  免费  ".equals(price) || "  已购买  ".equals(price)){
            holder.tvPrice.setTextColor(Color.parseColor("#00BC71"));
            holder.tvPrice.setBackgroundResource(R.drawable.corner_top_bottom_free_price);
        }else{
            holder.tvPrice.setTextColor(Color.parseColor("#FF3E00"));
            holder.tvPrice.setBackgroundResource(R.drawable.corner_top_bottom_price);
        }

        //直播
        if("1".equals(liveVideoDetail.getVideoType())){
            // An empty count shows as 0; for example, "12" gives " 12人观看".
            String watchNum = " "+(TextUtils.isEmpty(liveVideoDetail.getWatchNum())?"0":liveVideoDetail.getWatchNum())+"人观看";
            holder.tvCorner.setText(watchNum);
            holder.tvHospital.setText(liveVideoDetail.getHospitalName());
            holder.tvHospital.setLines(1);
            holder.tvDoctorName.setVisibility(View.VISIBLE);
            holder.tvDoctorName.setText(liveVideoDetail.getDoctorName()+" "+liveVideoDetail.getTitleName());
            //预告/直播
            String type = liveVideoDetail.getType();
            // Type "1" shows the state badge. Status "3" gets the live badge at 116x48 with the
            // countdown hidden; any other status gets the preview badge at 92x48 with the
            // countdown. LayoutParams sizes are in pixels.
            if("1".equals(type)){
                holder.liveStatePic.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.liveStatePic.getLayoutParams();
                if("3".equals(liveVideoDetail.getStatus())){
                    holder.liveStateLayout.setVisibility(View.GONE);
                    holder.liveStatePic.setImageResource(R.drawable.live_state_v20);
                    layoutParams.height=48;
                    layoutParams.width=116;
                    holder.liveStatePic.setLayoutParams(layoutParams);
                }else {
                    holder.liveStateLayout.setVisibility(View.VISIBLE);
                    String startTime = liveVideoDetail.getStartTime();
                    // Besides returning the text, this recolours tvDeadTime and sets the
                    // background of liveStateLayout.
                    String startTimeNew = buildStartTimeText(startTime, holder);
                    holder.tvDeadTime.setText(startTimeNew);
                    holder.liveStatePic.setImageResource(R.drawable.prevue_state_v20);
                    layoutParams.height=48;
                    layoutParams.width=92;
                    holder.liveStatePic.setLayoutParams(layoutParams);
                }
            } else {
                holder.liveStateLayout.setVisibility(View.GONE);
                holder.liveStatePic.setVisibility(View.GONE);
            }

        }else if("2".equals(liveVideoDetail.getVideoType())){//回看视频类型
            // For example, an item count of 5 gives " 更新到第5集".
            String itemCount = " 更新到第"+liveVideoDetail.getItemCount()+"集";
            holder.tvCorner.setText(itemCount);

            String hospitalNameNew = "简介:"+(TextUtils.isEmpty(liveVideoDetail.getInfo())?"暂无":liveVideoDetail.getInfo());
            holder.tvHospital.setText(hospitalNameNew);
            // The intro gets two lines, whereas the live hospital name is limited to one.
            holder.tvHospital.setLines(2);
            holder.tvDoctorName.setVisibility(View.GONE);
            holder.liveStateLayout.setVisibility(View.GONE);
            holder.liveStatePic.setVisibility(View.GONE);
        }

    }

    /**
     * An empty, zero or unparseable price reads as free before isPay is checked. For example,
     * "0.00" gives free; "9.9" with isPay "1" gives purchased; "9.9" with isPay "0" gives "  9.9元
     * ", using the raw string rather than the parsed number.
     */
    private String formatPrice(String price, String isPay) {
        if(TextUtils.isEmpty(price)){
            return "  免费  ";
        }

        try {
            double v = Double.valueOf(price);
            if(v==0){
                return "  免费  ";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "  免费  ";
        }
        if("1".equals(isPay)) {
            return "  已购买  ";
        }
        return "  "+price+"元  ";
    }

    /**
     * startTimeText is epoch milliseconds, and both times are reduced to whole seconds before
     * subtracting. Non-numeric text makes Long.parseLong throw to the caller.
     */
    private String buildStartTimeText(String startTimeText, VideoViewHolder holder) {
        if(TextUtils.isEmpty(startTimeText)){
            return  "";
        }
        long currentTimeMillis = System.currentTimeMillis()/1000;//秒
        long startTimeMillis = Long.parseLong(startTimeText)/1000;//秒
        long offset = startTimeMillis - currentTimeMillis;//秒
        //距开播不足1小时-展示蓝色.
        String s;
        // A start one hour or less away, including one already past (negative offset), shows the
        // "即将开始…" text in blue.
        if(offset<=1*60*60){
            s =  "即将开始…";
            holder.tvDeadTime.setTextColor(Color.parseColor("#007AFF"));
            holder.liveStateLayout.setBackgroundColor(Color.parseColor("#1A007AFF"));
            holder.liveStateLayout.setBackgroundResource(R.drawable.corner_top_bottom_prevue);
        }else{
            // Rounds up to whole hours: an offset of 3601 s gives 2, and 7200 s also gives 2.
            int ceil = (int)Math.ceil(offset / (double) (60 * 60));
            s = "距离开播"+ ceil +"小时";
            holder.tvDeadTime.setTextColor(Color.parseColor("#9CA9B9"));
            holder.liveStateLayout.setBackgroundColor(Color.parseColor("#1A9CA9B9"));
            holder.liveStateLayout.setBackgroundResource(R.drawable.corner_top_bottom_long_prevue);
        }
        // Two trailing spaces pad the label text.
        return s+"  ";
    }

    /**
     * A label appears only for videoType "1" with isLive "2" (preview) or "3" (live). Any other
     * combination hides labelLayout, sets empty text and leaves the background unchanged.
     */
    private void setLabel(TextView tvLabel, View labelLayout, String videoType, String isLive) {
        String label = "";
        boolean isShow = false;
        if("1".equals(videoType)){//直播视频
            if("2".equals(isLive)){//即将直播
                isShow = true;
                label = "预告";
            }else if("3".equals(isLive)){//直播中
                isShow = true;
                label = "直播中";
            }
        }
        labelLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvLabel.setText(label);
        if ("直播中".equals(label)) {
            tvLabel.setBackgroundResource(R.drawable.bg_home_label_normal_orange);
        } else if ("预告".equals(label)) {
            tvLabel.setBackgroundResource(R.drawable.bg_home_label_normal);
        }
    }

    /**
     * Converts milliseconds to HH:MM:SS. For example, 3725000 ms is 3725 s, giving second 5,
     * minNum 62, min 2 and hour 1, so the result is "01:02:05". Hours above 99 print in full.
     * Empty or non-numeric input returns "".
     */
    private String formatDuration(String countNum, String durationText) {
        String humanDuration = "";
        String first = TextUtils.isEmpty(countNum)?"":(countNum + "人观看");
        if (!TextUtils.isEmpty(durationText)) {
            try {
                long ms = Long.parseLong(durationText);
                long secondNum = ms/1000;
                long second = secondNum % 60;
                long minNum = secondNum/60;
                long min = minNum >= 60 ? minNum % 60 : minNum;
                long hour = minNum >= 60 ? minNum/60 : 0;

                String secondTex = (second==0)?"00":(second>9?(""+second):("0"+second));
                String minTex = (min==0)?"00:":(min>9?(min+":"):("0"+min+":"));
                String hourTex = hour == 0 ? "00:" : (hour > 9 ? hour + ":" : "0" + hour + ":");
                humanDuration = hourTex + minTex + secondTex;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        first = nullToEmpty(first);
        humanDuration = nullToEmpty(humanDuration);

        return humanDuration;
    }

    /**
     * Parses epoch milliseconds and formats them with DateTimeUtils.DATE_FORMAT_9. A null or
     * non-numeric input is caught and yields "时间：" with an empty date.
     */
    private String formatTime(String dateStr) {
        String date = "";
        try {
            long millis = Long.parseLong(dateStr);
            Date d = new Date(millis);
            date = DateTimeUtils.DATE_FORMAT_9.get().format(d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "时间：" + date;
    }

    private String nullToEmpty(String s) {
        return s == null ? "" : s;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, LiveVideoDetail liveVideoDetail);
    }

    /**
     * Being a static nested class, it keeps no reference to the adapter, only the bound item, its
     * position and the listener.
     */
    private static class VideoClickListener implements View.OnClickListener {

        private LiveVideoDetail liveVideoDetail;
        private int position;
        private OnItemClickListener listener;

        public VideoClickListener(LiveVideoDetail liveVideoDetail, int position, OnItemClickListener listener) {
            this.liveVideoDetail = liveVideoDetail;
            this.position = position;
            this.listener = listener;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent first; a null listener means the click goes
            // no further.
            VdsAgent.onClick(this, v);
            if(listener != null){
                listener.onItemClick(position, liveVideoDetail);
            }
        }
    }


    /**
     * Looks up every child view once, in the constructor, so binding does not repeat findViewById.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView tvCorner;
        TextView tvTitle;
        TextView tvHospital;
        TextView tvDoctorName;
        TextView tvPrice;
        TextView tvDeadTime;
        LinearLayout liveStateLayout;
        ImageView liveStatePic;

        public VideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_bg);
            tvCorner = itemView.findViewById(R.id.tv_corner);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvHospital = itemView.findViewById(R.id.tv_hospital);
            tvDoctorName = itemView.findViewById(R.id.tv_doctorName);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDeadTime = itemView.findViewById(R.id.tv_dead_time);
            liveStateLayout = itemView.findViewById(R.id.tv_liveState);
            liveStatePic = itemView.findViewById(R.id.iv_live_state_pic);
        }
    }

    /**
     * Holds only the item view; no fields are bound.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
