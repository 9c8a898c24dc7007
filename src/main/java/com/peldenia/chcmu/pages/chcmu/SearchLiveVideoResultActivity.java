/*
 * Search result screen. It receives a term through newIntent, shows it in the search field and
 * hosts a HomeLiveVideoListFragment created for that term. Further searches from the field go
 * through SearchEditorActionListener, which calls loadData to hand the new term to the same
 * fragment. That listener also updates the history list this activity loads from the file cache in
 * onCreate. The fields it uses are package-private so the separate listener classes can reach
 * them.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import dt.peldenia.com.basemodule.util.FileCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveVideoResultActivity  extends TitleBarActivity {
    EditText searchEdit;
    private TextView finishButton;
    private ImageView deleteButton;
    private HomeLiveVideoListFragment resultFragment;
    private InputMethodManager inputMethodManager;
    List<LecturesSearchHistoryEntity> historyList;
    Gson gson;
    private static final String HISTORY_CACHE_KEY = "search_history_list";
    public static final String SEARCH_VALUE_KEY="search_value";
    String value = "";
    /**
     * Builds an explicit intent carrying the term under SEARCH_VALUE_KEY; initParam reads it back.
     */
    public static Intent newIntent(Context c,String value) {
        Intent i = new Intent();
        i.setClass(c, SearchLiveVideoResultActivity.class);
        i.putExtra(SEARCH_VALUE_KEY,value);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded so that new searches append to the stored history instead of saving a list that
        // holds only this screen's terms. It uses gson and historyList, so initParam must have run
        // by this point.
        loadHistory();
    }
    /**
     * These listeners only store the activity, so they can be built during field initialisation
     * before any view exists.
     */
    private View.OnClickListener cancelListener = new ResultFinishOnClickListener(this);


    private View.OnClickListener deleteClickListener = new ClearSearchTextOnClickListener(this);

    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_live_video_search_result,null);
    }

    @Override
    protected View setMyActionBarDivView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        finishButton = (TextView) findViewById(R.id.lectures_search_finish);
        searchEdit = (EditText) findViewById(R.id.lectures_search_edit_text);
        deleteButton = (ImageView) findViewById(R.id.delete);
        finishButton.setOnClickListener(cancelListener);
        searchEdit.setOnEditorActionListener(editorActionListener);
        deleteButton.setOnClickListener(deleteClickListener);
        searchEdit.setText(value);
        // The arguments 2 and null go to the fragment factory as they are; value is null if the
        // intent carried no term.
        resultFragment = HomeLiveVideoListFragment.newInstance(value,2,null);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragment = manager.beginTransaction();
        fragment.replace(R.id.replaceId, resultFragment);
        fragment.commit();
    }

    @Override
    protected void initParam() {
        super.initParam();
        value = getIntent().getStringExtra(SEARCH_VALUE_KEY);
        historyList = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        gson = new Gson();
    }

    final void loadData(String keyword) {
        // resultFragment is set in initView, so a call before that does nothing.
        if (null != resultFragment) {
            resultFragment.setCategory(keyword);
        }
    }

    private void loadHistory(){
        String data = FileCacheUtils.get(this, HISTORY_CACHE_KEY);
        if (!TextUtils.isEmpty(data)) {
            List<LecturesSearchHistoryEntity> list = gson.fromJson(data, new TypeToken<List<LecturesSearchHistoryEntity>>() {}.getType());
            historyList.clear();
            historyList.addAll(list);
        }
    }
    /**
     * The same backward deduplication as on the entry screen, keeping first occurrences;
     * SearchEditorActionListener calls this copy.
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
}
