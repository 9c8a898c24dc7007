/*
 * Screen listing lecture and video entries from the live endpoint in a pull-to-refresh list, with
 * buttons to apply for a new lecture. initParam creates the backing list and LiveListAdapter,
 * initView attaches that adapter and the listeners, and onResume reloads the first page every time
 * the screen resumes. showEmptyView swaps the list for an empty state. loadLiveDetail fetches one
 * live entry off the main thread and hands it to a LiveDetailCallback.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.live.LiveEntity;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveCourseActivity extends TitleBarActivity {

    /**
     * Sent as a string parameter; each load asks for 10 entries.
     */
    private static final String PAGE_SIZE = "10";
    PullListView listView;
    Button askButton;
    LiveListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is created in initParam and must exist before
     * initView hands the adapter to the list view.
     */
    List<LiveEntity> list;
    boolean canRefresh = true;
    LinearLayout emptyLayout;
    private Button emptyAskButton;
    private View.OnClickListener askClickListener = new AskForLecturesClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new LiveItemClickListener(this);


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_live_course, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("预约讲座");
        listView = (PullListView) findViewById(R.id.preview_list_view);
        askButton = (Button) findViewById(R.id.ask_for_lectures_btn);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyAskButton = (Button) findViewById(R.id.ask_for_lecture_empty);
        // Only pull-down refresh is enabled, so there is no paging beyond the first page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(0);
        listView.setPullListener(new LiveCourseRefreshListener(this));
        askButton.setOnClickListener(askClickListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only on first display.
        loadLiveList();
    }

    @Override
    protected void initParam() {
        super.initParam();

        list = new ArrayList<>();
        adapter = new LiveListAdapter(list, this);
    }

    /**
     * Always requests the first page (pagenum 0) of type "2" with PAGE_SIZE entries. The response
     * is parsed with LiveEntityListToken and goes to LiveListResponseHandler.
     */
    final void loadLiveList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "2");
        params.put("pagesize", PAGE_SIZE);
        params.put("pagenum", "0");
        String url = ApiUrls.getApiUrl() + "/app/v1/dlive";
        httpPost(url, "getlivelist", params, new LiveEntityListToken(this).getType(),
                new LiveListResponseHandler(this));
    }

    /**
     * Hides both the list and the regular ask button and gives the empty-state button the same
     * click listener, so the user can still apply from the empty screen.
     */
    final void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        askButton.setVisibility(View.GONE);
        emptyAskButton.setOnClickListener(askClickListener);
    }

    final void loadLiveDetail(String liveId, LiveDetailCallback callback) {
        // An empty or null id is only logged: nothing loads, no loading view is shown and the
        // callback is never called.
        if (TextUtils.isEmpty(liveId)) {
            LogDebug.e("=======>liveId不能为空");
            return;
        }
        showLoadingView();
        Observable<LiveDetailEntity> observable = LiveDao.getLiveDetail(liveId);
        // The request runs on the IO scheduler and delivers its result on the main thread, and the
        // subscription is registered through addSubscription.
        addSubscription(observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDetailSubscriber3(this, callback)));
    }

    /**
     * 直播课程列表
     */
    class LiveListAdapter extends BaseListAdapter<LiveEntity> {
        /**
         * Two row layouts: the lecture preview for type "1" and the video row for everything else.
         * ListView uses this count to recycle each layout separately.
         */
        private static final int VIEW_TYPE_COUNT = 2;

        /**
         * Target size of 110 x 80 dp, applied to both lecture and video cover images.
         */
        private ResizeOptions options;

        public static final int VIDEO = 1;
        public static final int TYPE_LECTURE_PREVIEW = 0;

        /**
         * An inner class, so getView can use the activity's layout inflater.
         */
        protected LiveListAdapter(List<LiveEntity> dataList, Context context) {
            super(dataList, context);
            options = ResizeOptionsUtils.fromDp(context, 110, 80);
        }

        @Override
        public int getItemViewType(int position) {
            // Type "1" maps to TYPE_LECTURE_PREVIEW; any other value, null included, maps to
            // VIDEO.
            return "1".equals(getDataList().get(position).getType()) ? TYPE_LECTURE_PREVIEW : VIDEO;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_LECTURE_PREVIEW) {
                // ListView only hands back a convertView of the same view type, so a view needs
                // inflating only when it is null.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.lecture_preview_item, parent, false);
                }
                NorriviaSimpleDraweeView lecturePicture = (NorriviaSimpleDraweeView) convertView.findViewById(R.id.lecture_pic);
                TextView lectureTitle = (TextView) convertView.findViewById(R.id.lecture_title);
                TextView lectureTime = (TextView) convertView.findViewById(R.id.lecture_time);
                TextView memberCount = (TextView) convertView.findViewById(R.id.member_count);
                TextView status = (TextView) convertView.findViewById(R.id.status);
                LiveEntity liveEntity = getDataList().get(position);
                FrescoImageLoader.displayImage(lecturePicture, liveEntity.getCoverimg(), options, options);
                lectureTitle.setText(liveEntity.getLivetitle());
                // Times are parsed with Long.valueOf, so a non-numeric or null start time throws.
                // With an empty end time only the start is shown; otherwise the text is
                // "start-end".
                lectureTime.setText(TextUtils.isEmpty(liveEntity.getEndtime()) ? "讲座时间: " + IMDateUtil.getStartDate(IMDateUtil.getDate(Long.valueOf(liveEntity.getStarttime()))) :
                        "讲座时间: " + IMDateUtil.getStartDate(IMDateUtil.getDate(Long.valueOf(liveEntity.getStarttime()))) + "-" + IMDateUtil.getEndDate(IMDateUtil.getDate(Long.valueOf(liveEntity.getEndtime()))));
                memberCount.setText(String.valueOf(liveEntity.getWillnum()));
                status.setText(liveEntity.getStatusname());
            } else {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.search_result_item_video_layout, parent, false);
                }
                NorriviaSimpleDraweeView videoImg = (NorriviaSimpleDraweeView) convertView.findViewById(R.id.image_view);
                TextView videoTitle = (TextView) convertView.findViewById(R.id.lecture_title);
                TextView videoDoctorName = (TextView) convertView.findViewById(R.id.doctor_name);
                TextView videoDepartment = (TextView) convertView.findViewById(R.id.department);
                TextView videoHospital = (TextView) convertView.findViewById(R.id.hospital);
                TextView timeAndMember = (TextView) convertView.findViewById(R.id.time_and_member_count);

                LiveEntity liveEntity = getDataList().get(position);
                FrescoImageLoader.displayImage(videoImg, liveEntity.getCoverImgurl(), options, options);
                videoTitle.setText(liveEntity.getVideoname());
                videoDoctorName.setText(liveEntity.getVdoctorname());
                videoDepartment.setText(liveEntity.getVdoctortitle());
                videoHospital.setText(liveEntity.getHospitalname());
                // The video length is formatted by IMDateUtil.getTime and followed by the watch
                // count.
                timeAndMember.setText(String.format("%s  |  观看次数:%s人观看", IMDateUtil.getTime(liveEntity.getVideotime()), liveEntity.getWatchnum()));
            }
            return convertView;
        }
    }

    /**
     * Receives the LiveDetailEntity that loadLiveDetail fetches, delivered through
     * LiveDetailSubscriber3.
     */
    interface LiveDetailCallback {
        void callback(LiveDetailEntity liveDetailEntity);
    }
}
