/*
 * Search entry screen. It shows the saved search history from the file cache, and when the user
 * submits a term or taps a history entry it opens the result screen with that term and finishes
 * itself. History is a list of entities kept as JSON under one cache key, trimmed to five entries
 * on each add and deduplicated by text. initParam creates the list, the adapter and Gson before
 * initView binds them, and loadHistory fills the same list instance the adapter was built with.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;
import com.peldenia.utils.InputMethodUtils;

import dt.peldenia.com.basemodule.util.FileCacheUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchForLiveVideoActivity extends TitleBarActivity {
    EditText searchEdit;
    private LinearLayout searchLayout;
    private TextView finishButton;
    private TextView cleanButton;
    private ListView resultListView;
    private String keyword;
    List<LecturesSearchHistoryEntity> historyList;
    SearchHistoryAdapter historyAdapter;
    private ImageView deleteButton;
    ViewGroup titleLayout;
    /**
     * The result screen uses the same key, so both screens read and write the same stored history.
     */
    private static final String HISTORY_CACHE_KEY = "search_history_list";
    Gson gson;
    /**
     * Clears only the typed text; the history is unaffected.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchEdit.setText("");
        }
    };

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.search_for_live_video__activity,null);
    }

    @Override
    protected View setMyActionBarDivView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        titleLayout = (ViewGroup) findViewById(R.id.search_layout_title);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.lectures_search_edit_text);
        cleanButton = (TextView) findViewById(R.id.clean_search_lectures);
        finishButton = (TextView) findViewById(R.id.lectures_search_finish);
        resultListView = (ListView) findViewById(R.id.search_lectures_list_view);
        deleteButton = (ImageView) findViewById(R.id.delete);
        finishButton.setOnClickListener(cancelListener);
        cleanButton.setOnClickListener(new ClearSearchHistoryClickListener(this));
        searchEdit.setOnEditorActionListener(editorActionListener);
        // historyAdapter must already exist here, so initParam has to run before initView.
        resultListView.setAdapter(historyAdapter);
        resultListView.setOnItemClickListener(itemClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        // Loading comes last so that the title layout and the adapter are already bound when the
        // list is filled.
        loadHistory();
    }

    @Override
    protected void initParam() {
        super.initParam();
        historyList = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(historyList,this);
        gson = new Gson();
    }

    private void loadHistory(){
        // A missing or empty cache leaves the list empty and the title layout as the layout file
        // defines it.
        String data = FileCacheUtils.get(this, HISTORY_CACHE_KEY);
        if (!TextUtils.isEmpty(data)) {
            List<LecturesSearchHistoryEntity> list = gson.fromJson(data, new TypeToken<List<LecturesSearchHistoryEntity>>() {}.getType());
            // Clearing and refilling keeps the list object the adapter holds; assigning a new list
            // would leave the adapter showing the old one.
            historyList.clear();
            historyList.addAll(list);
            // The title layout shows only when stored history has entries; for example, a cached
            // "[]" parses to an empty list and hides it.
            if (historyList.size()!=0){
                titleLayout.setVisibility(View.VISIBLE);
                historyAdapter.notifyDataSetChanged();
            }else {
                titleLayout.setVisibility(View.GONE);
            }
        }
    }
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchForLiveVideoActivity.this.finish();
        }
    };

    private View.OnClickListener cleanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            titleLayout.setVisibility(View.GONE);
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the search key is handled; an empty field gets a toast and the screen stays
            // open.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtils.makeText(SearchForLiveVideoActivity.this, "请输入搜索内容");
                } else {
                    InputMethodUtils.hideSoftInputForView(textView);
                    keyword = textView.getText().toString();
                    LecturesSearchHistoryEntity entity = new LecturesSearchHistoryEntity();
                    entity.setHistory(textView.getText().toString());
                    historyList.add(entity);
                    // A sixth entry pushes out the oldest at index 0, so five stored entries plus
                    // a new term still end at five before deduplication.
                    if (historyList.size()==6){
                        historyList.remove(0);
                    }
                    // Deduplication keeps the earliest copy, so re-searching an existing term
                    // leaves it at its old position and drops the new copy at the end. With five
                    // stored entries and a repeat, the oldest is dropped first and four remain.
                    removeDuplicates(historyList);
                    String arrayTest = gson.toJson(historyList);
                    FileCacheUtils.save(SearchForLiveVideoActivity.this,HISTORY_CACHE_KEY,arrayTest);
                      // The term travels under SEARCH_VALUE_KEY, and this screen finishes so it is
                      // removed from the back stack.
                      Intent intent = SearchLiveVideoResultActivity.newIntent(SearchForLiveVideoActivity.this,keyword);
                    SearchForLiveVideoActivity.this.startActivity(intent);
                    finish();
                }
                return true;
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a history entry opens the result for that text without changing the stored
            // list.
            LecturesSearchHistoryEntity entity = (LecturesSearchHistoryEntity)  parent.getItemAtPosition(position);
            Intent intent = SearchLiveVideoResultActivity.newIntent(SearchForLiveVideoActivity.this,entity.getHistory());
            SearchForLiveVideoActivity.this.startActivity(intent);
            finish();
        }
    };

    /**
     * Removes later entries whose history text equals an earlier one, keeping first occurrences in
     * their order. The inner loop walks backwards so a removal never shifts an index still to be
     * checked. Example [a,b,a,c,b]: i=0 removes index 2, giving [a,b,c,b]; i=1 removes the last b,
     * giving [a,b,c].
     */
    public static void removeDuplicates(List<LecturesSearchHistoryEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                //从后往前遍历，如果元素和前面的元素重复，则删除该元素
                //因为删除后是移动数组来填充被删除的空格的，所以前面的下标的元素不会变，所以不会有影响
                if (list.get(j).getHistory().equals(list.get(i).getHistory())) {
                    list.remove(j);
                }
            }
        }
    }

    /**
     * Reuses convertView when one is given and sets the row text from the history entry at that
     * position every time.
     */
    class SearchHistoryAdapter extends BaseListAdapter<LecturesSearchHistoryEntity>{

        protected SearchHistoryAdapter(List<LecturesSearchHistoryEntity> datas, Context context) {
            super(datas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_live_video_history_item, parent, false);
            }
            TextView name = ((TextView) convertView.findViewById(R.id.text));
            name.setText(getDataList().get(position).getHistory());
            return convertView;
        }
    }

    /**
     * Tag adapter over lecture entities for TagGroup; getItem and getEntity both return the entity
     * at the position.
     */
    private static class LectureTagAdapter extends TagGroup.TagAdapter {
        private List<ChooseableLecturesEntity> lectures;
        private Context context;

        public LectureTagAdapter(List<ChooseableLecturesEntity> lectures, Context context) {
            this.lectures = lectures;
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
            return getEntity(position);
        }

        @Override
        public View getView2(int position, View convertView, TagGroup parent) {
            // The label is set only when a row is inflated; a passed-in convertView is returned as
            // it is.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lecture_item, parent, false);
                ChooseableLecturesEntity entity = lectures.get(position);
                ((TextView) convertView).setText(entity.getLabelname());
            }
            return convertView;
        }

        public ChooseableLecturesEntity getEntity(int position) {
            return lectures.get(position);
        }
    }
}
