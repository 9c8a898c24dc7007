/*
 * Lets the user search lectures through a text field, a list of past searches and a group of hot
 * tags. initView relies on initParam having run first, because it uses the lists, adapters and
 * Gson created there. It then fills the views. loadSearchHistory parses the JSON cached under
 * SEARCH_HISTORY_KEY into historyList. loadHotLabels posts a gethotlabels request whose handler is
 * built with this activity. Clicks, editor actions, tag taps and history-item taps go to listener
 * objects that are also given this activity. removeDuplicateHistory strips repeated entries from a
 * history list.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import dt.peldenia.com.basemodule.util.FileCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲座搜索
 */
public class SearchForLecturesActivity extends TitleBarActivity {

    EditText searchEditText;  //  搜索编辑框
    private TextView cleanButton;
    private TextView finishButton;
    private ListView resultListView;  //展示搜索历史的列表界面
    private TagGroup hotTagGroup;  //搜索高频词
    private LinearLayout searchLayout;
    private ImageView deleteButton;
    /**
     * tagAdapter holds this same list object, so it has to be changed in place rather than
     * replaced.
     */
    List<ChooseableLecturesEntity> lectureList;
    /**
     * historyAdapter holds this same list object, which is why loadSearchHistory clears and
     * refills it instead of assigning a new list.
     */
    List<LecturesSearchHistoryEntity> historyList;
    private String keyword;

    LectureTagAdapter tagAdapter;  // 搜索高频词列表的适配器
    SearchHistoryAdapter historyAdapter; //搜索历史的适配器
    LinearLayout titleLayout;  //搜索历史布局
    View divider;
    Gson gson;


    /**
     * Cache entry whose JSON text is parsed into a list of LecturesSearchHistoryEntity.
     */
    private static final String SEARCH_HISTORY_KEY = "search_history_list";


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.search_for_lectures_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        titleLayout = (LinearLayout) findViewById(R.id.search_layout_title);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEditText = (EditText) findViewById(R.id.lectures_search_edit_text);
        cleanButton = (TextView) findViewById(R.id.clean_search_lectures);
        finishButton = (TextView) findViewById(R.id.lectures_search_finish);
        resultListView = (ListView) findViewById(R.id.search_lectures_list_view);
        hotTagGroup = (TagGroup) findViewById(R.id.hot_search_tag_view);
        divider = findViewById(R.id.view);
        deleteButton = (ImageView) findViewById(R.id.delete);

        finishButton.setOnClickListener(cancelListener);
        cleanButton.setOnClickListener(cleanClickListener);
        searchEditText.setOnEditorActionListener(editorActionListener);
        resultListView.setAdapter(historyAdapter);
        hotTagGroup.setAdapter(tagAdapter);
        hotTagGroup.setItemClickListener(tagClickListener);
        resultListView.setOnItemClickListener(itemClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        //进入该页面初始化历史记录到列表上
        loadSearchHistory();
        //加载热点标签
        loadHotLabels();
    }

    @Override
    protected void initParam() {
        super.initParam();
        historyList = new ArrayList<>();
        lectureList = new ArrayList<>();
        tagAdapter = new LectureTagAdapter(lectureList, this);
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        gson = new Gson();
    }

    /**
     * Each listener object is built with this activity and kept in a field so initView can attach
     * it.
     */
    private View.OnClickListener deleteClickListener = new ClearSearchTextClickListener(this);
    private View.OnClickListener cancelListener = new FinishClickListener(this);

    private View.OnClickListener cleanClickListener = new ClearSearchHistoryClickListener(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    /**
     * 获取热点标签
     */
    private void loadHotLabels() {
        // Posts to /app/v1/video under the API base URL with gethotlabels; the
        // ChooseableLecturesTypeToken supplies the Type that httpPost is given for the response.
        httpPost(ApiUrls.getApiUrl() + "/app/v1/video", "gethotlabels", null,
                new ChooseableLecturesTypeToken(this).getType(), new SearchLecturesResponseHandler(this));
    }

    /**
     * 获取历史搜索记录
     */
    private void loadSearchHistory() {
        //加载缓存文件
        String searchStringHistory = FileCacheUtils.get(this, SEARCH_HISTORY_KEY);
        // A missing or empty cache entry leaves the list and the visibility of the title and
        // divider unchanged.
        if (!TextUtils.isEmpty(searchStringHistory)) {
            List<LecturesSearchHistoryEntity> tmp = gson.fromJson(searchStringHistory, new SearchHistoryTypeToken(this).getType());
            // A stored empty array reaches the else branch and hides the title and divider.
            historyList.clear();
            historyList.addAll(tmp);
            if (historyList.size() != 0) {
                titleLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                historyAdapter.notifyDataSetChanged();
            } else {
                divider.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    private TagGroup.OnItemClickListener tagClickListener = new SearchTagClickListener(this);


    /**
     * 去除list中重复的
     */
    public static void removeDuplicateHistory(List<LecturesSearchHistoryEntity> list) {
        //遍历 list[i] 依次与list[i+1]到末尾的元素对比
        for (int i = 0; i < list.size() - 1; i++) {
            //后面的元素从后向前遍历，这样删除的时候不会出现 index out of band
            for (int j = list.size() - 1; j > i; j--) {
                // Matches by history text with equals, keeping each first entry and dropping later
                // copies; for example [a, b, a, c, b] loses index 2 in pass 0 and the last b in
                // pass 1, ending as [a, b, c].
                if (list.get(j).getHistory().equals(list.get(i).getHistory())) {
                    list.remove(j);  //如果重复，删除后面的旧元素
                }
            }
        }
    }


    /**
     * Inner class so getView can use the activity's getLayoutInflater.
     */
    class SearchHistoryAdapter extends BaseListAdapter<LecturesSearchHistoryEntity> {

        protected SearchHistoryAdapter(List<LecturesSearchHistoryEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_history_item, parent, false);
            }
            // recycled rows are bound again as well
            TextView history = (TextView) convertView.findViewById(R.id.text);
            ImageView lineView = (ImageView) convertView.findViewById(R.id.line);

            // Read through getDataList, which the constructor was given as historyList.
            LecturesSearchHistoryEntity search = getDataList().get(position);

            history.setText(search.getHistory());
            // The separator is hidden only on the last row; both branches set it because a reused
            // convertView may carry either state.
            if (position == getDataList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new SearchHistoryItemClickListener(this);

    /**
     * Static, so it keeps its own Context for inflating tag views.
     */
    static class LectureTagAdapter extends TagGroup.TagAdapter {
        private List<ChooseableLecturesEntity> lectures;
        private Context context;


        public LectureTagAdapter(List<ChooseableLecturesEntity> eleList, Context context) {
            lectures = eleList;
            this.context = context;
        }

        @Override
        public List<ChooseableLecturesEntity> getList() {
            return lectures;
        }

        @Override
        public int getCount() {
            return lectures.size();
        }

        @Override
        public Object getItem(int position) {
            // Delegates to getLecture, returning the entity object itself.
            return getLecture(position);
        }

        @Override
        public View getView2(int position, View convertView, TagGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.lecture_item, parent, false);
                ChooseableLecturesEntity lectureEntity = lectures.get(position);
                TextView lectureText = (TextView) view;
                lectureText.setText(lectureEntity.getLabelname());
            }
            return view;
        }

        /**
         * Indexes lectures directly, so a position outside 0 to size - 1 throws from the List.
         */
        public ChooseableLecturesEntity getLecture(int position) {
            return lectures.get(position);
        }
    }
}
