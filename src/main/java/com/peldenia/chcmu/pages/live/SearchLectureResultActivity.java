/*
 * Opened through createIntent with a keyword, it shows the lectures and videos found for that
 * keyword in two lists, each topped by a header. initParam reads the keyword and the saved search
 * history and builds the adapters around the two fixed lists. initView wires the search box and
 * the lists, then runs the first search. searchLectures posts the keyword and hands the reply to
 * LiveSearchResponseHandler. requestLiveDetail loads one live's detail on an io thread and returns
 * it on the main thread through a LiveDetailCallback.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;
import com.peldenia.chcmu.entities.live.LiveSearchResultEntity;
import com.torbevio.im.utils.IMDateUtil;

import dt.peldenia.com.basemodule.util.FileCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 讲座搜索结果: the lectures and the videos found for a keyword, searched again in place.
 */
public class SearchLectureResultActivity extends TitleBarActivity {

    /**
     * The intent extra shared by createIntent and initParam.
     */
    private static final String EXTRA_KEYWORD = "keyword";
    /**
     * The FileCacheUtils key from which initParam reads the search history as JSON.
     */
    private static final String SEARCH_HISTORY_KEY = "search_history_list";

    EditText searchEditText;
    InputMethodManager inputMethodManager;
    /** lectures, shown in lectureListView */
    final List<LiveSearchResultEntity.LivelistBean> livelist = new ArrayList<>();
    /** videos, shown in liveListView */
    final List<LiveSearchResultEntity.VideolistBean> videolist = new ArrayList<>();
    LectureResultAdapter liveAdapter;
    VideoResultAdapter videoAdapter;
    ListView lectureListView;
    ListView liveListView;
    View footer;
    View emptyLayout;
    /**
     * The keyword from the intent; it prefills the search box and drives the first search.
     */
    String value;
    /**
     * Past searches loaded in initParam. It is an empty list, not null, when nothing is stored.
     */
    List<LecturesSearchHistoryEntity> searchHistory;
    Gson gson;

    public static Intent createIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchLectureResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        return intent;
    }

    /**
     * Lets the caller of requestLiveDetail decide what to do with the loaded detail.
     */
    interface LiveDetailCallback {
        void callback(LiveDetailEntity entity);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.search_lecture_result_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        value = getIntent().getStringExtra(EXTRA_KEYWORD);
        gson = new Gson();
        searchHistory = new ArrayList<>();
        String historyJson = FileCacheUtils.get(this, SEARCH_HISTORY_KEY);
        // A missing or empty cache leaves searchHistory empty; otherwise the JSON is parsed as a
        // list through ResultSearchHistoryTypeToken's type.
        if (!TextUtils.isEmpty(historyJson)) {
            List<LecturesSearchHistoryEntity> history = gson.fromJson(historyJson, new ResultSearchHistoryTypeToken(this).getType());
            searchHistory.addAll(history);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Built here, before initView sets them on the lists, around the two final lists the
        // activity keeps for its whole life.
        liveAdapter = new LectureResultAdapter(livelist, this);
        videoAdapter = new VideoResultAdapter(videolist, this);
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        searchEditText = (EditText) findViewById(R.id.lectures_search_edit_text);
        ImageView deleteButton = (ImageView) findViewById(R.id.delete);
        TextView finishButton = (TextView) findViewById(R.id.lectures_search_finish);
        lectureListView = (ListView) findViewById(R.id.search_result_lecture_list);
        liveListView = (ListView) findViewById(R.id.search_result_video_list);
        footer = findViewById(R.id.search_result_footer);
        emptyLayout = findViewById(R.id.search_result_empty_layout);

        // Prefills the box with the same keyword that the first search uses.
        searchEditText.setText(value);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));
        deleteButton.setOnClickListener(new ResultClearTextClickListener(this));
        finishButton.setOnClickListener(new ResultFinishClickListener(this));

        // Each list has a title row at position 0, so the click listeners read item position - 1.
        lectureListView.addHeaderView(getLayoutInflater().inflate(R.layout.search_result_lecture_header, lectureListView, false), null, false);
        // Headers go on before setAdapter, because on older Android releases addHeaderView after
        // setAdapter throws.
        liveListView.addHeaderView(getLayoutInflater().inflate(R.layout.search_result_video_header, liveListView, false), null, false);
        lectureListView.setAdapter(liveAdapter);
        liveListView.setAdapter(videoAdapter);
        lectureListView.setOnItemClickListener(new LiveResultItemClickListener(this));
        liveListView.setOnItemClickListener(new SearchResultItemClickListener(this));

        // First search, with the intent's keyword; a null keyword is put into the request map as
        // null.
        searchLectures(value);
    }

    /**
     * Sends one field, searchtxt, to the video endpoint under the method name searchlivevideo. The
     * reply is parsed with LiveSearchResultTypeToken's type and handled by
     * LiveSearchResponseHandler.
     */
    final void searchLectures(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("searchtxt", keyword);
        httpPost(ApiUrls.getApiUrl() + "/app/v1/video", "searchlivevideo", params,
                new LiveSearchResultTypeToken(this).getType(), new LiveSearchResponseHandler(this));
    }

    final void requestLiveDetail(String liveId, LiveDetailCallback callback) {
        // The loading view is shown before the request. LiveDetailSubscriber2 receives the detail
        // on the main thread together with the callback.
        showLoadingView();
        addSubscription(LiveDao.getLiveDetail(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDetailSubscriber2(this, callback)));
    }

    /**
     * The lists sit in one scrolling page, so each is made as tall as all its rows.
     */
    final void setListViewHeightBasedOnChildren(ListView listView) {
        // Once a header is added, getAdapter returns the ListView's header wrapper, so the count
        // and the measured views include the header row.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the rows plus one divider between each pair: three views of 100 px and a 2
        // px divider give 300 + 2 × 2 = 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Keeps the same rule as the lecture search page by delegating to
     * SearchForLecturesActivity.removeDuplicateHistory.
     */
    public static void removeDuplicateHistory(List<LecturesSearchHistoryEntity> list) {
        SearchForLecturesActivity.removeDuplicateHistory(list);
    }

    /**
     * Lecture rows, drawn in the same row layout as the videos, with the last line showing the
     * start time.
     */
    static class LectureResultAdapter extends BaseListAdapter<LiveSearchResultEntity.LivelistBean> {

        LectureResultAdapter(List<LiveSearchResultEntity.LivelistBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered. A recycled row has every field set
            // again, so no old text is left behind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_result_item_video_layout, parent, false);
            }
            LiveSearchResultEntity.LivelistBean live = getDataList().get(position);
            // The image and every text line are set on each call. A non-empty starttime is parsed
            // with Long.valueOf and formatted by IMDateUtil; an empty one leaves the last line
            // blank.
            FrescoImageLoader.displayImage((NorriviaSimpleDraweeView) convertView.findViewById(R.id.image_view), live.getCoverimgurl());
            ((TextView) convertView.findViewById(R.id.lecture_title)).setText(live.getName());
            ((TextView) convertView.findViewById(R.id.doctor_name)).setText(live.getDoctorname());
            ((TextView) convertView.findViewById(R.id.department)).setText(live.getDept());
            ((TextView) convertView.findViewById(R.id.hospital)).setText(live.getHospital());
            ((TextView) convertView.findViewById(R.id.time_and_member_count)).setText(TextUtils.isEmpty(live.getStarttime()) ? ""
                    : "讲座时间: " + IMDateUtil.getStartDate(IMDateUtil.getDate(Long.valueOf(live.getStarttime()))));
            return convertView;
        }
    }

    /**
     * Video rows in the same layout; the last line joins the formatted video time and the watch
     * count.
     */
    static class VideoResultAdapter extends BaseListAdapter<LiveSearchResultEntity.VideolistBean> {

        VideoResultAdapter(List<LiveSearchResultEntity.VideolistBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_result_item_video_layout, parent, false);
            }
            LiveSearchResultEntity.VideolistBean video = getDataList().get(position);
            // With a watchnum of 25, the last line reads the IMDateUtil.getTime text, then "  |
            // 观看次数:25人观看".
            FrescoImageLoader.displayImage((NorriviaSimpleDraweeView) convertView.findViewById(R.id.image_view), video.getCoverimgurl());
            ((TextView) convertView.findViewById(R.id.lecture_title)).setText(video.getName());
            ((TextView) convertView.findViewById(R.id.doctor_name)).setText(video.getDoctorname());
            ((TextView) convertView.findViewById(R.id.department)).setText(video.getDept());
            ((TextView) convertView.findViewById(R.id.hospital)).setText(video.getHospital());
            ((TextView) convertView.findViewById(R.id.time_and_member_count)).setText(String.format("%s  |  观看次数:%s人观看",
                    IMDateUtil.getTime(video.getVideotime()), video.getWatchnum()));
            return convertView;
        }
    }
}
