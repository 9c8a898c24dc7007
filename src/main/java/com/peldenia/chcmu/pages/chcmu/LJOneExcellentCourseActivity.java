/*
 * Hosts LJOneExcellentFragment under a title bar. initView reads the category id and title from
 * the extras that newIntent writes, sets the title and places the fragment into R.id.replaceId.
 * The values are handed on under the fragment's own argument keys. initParam prepares a
 * search-history list, the input method manager and a Gson instance. A static helper removes
 * history entries with the same text.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品课程页面，承载 LJOneExcellentFragment
 */
public class LJOneExcellentCourseActivity extends TitleBarActivity {

    /**
     * Extra keys shared by newIntent and initView; the fragment uses different keys, set in
     * initView.
     */
    public static final String CATEGORY_ID_EXTRA = "categratedId";
    public static final String TITLE_NAME_EXTRA = "titleName";//标题名

    private String categoryId = "";
    private String titleName = "";

    private LJOneExcellentFragment fragment;

    /**
     * 输入法管理
     */
    private InputMethodManager inputMethodManager;

    /**
     * gson解析器
     */
    private Gson gson;

    /**
     * 搜索历史
     */
    private List<LecturesSearchHistoryEntity> searchHistory;

    /**
     * Builds an explicit intent for this activity carrying the category id and title.
     */
    public static Intent newIntent(Context context, String categoryId, String titleName) {
        Intent intent = new Intent();
        intent.setClass(context, LJOneExcellentCourseActivity.class);
        intent.putExtra(CATEGORY_ID_EXTRA, categoryId);
        intent.putExtra(TITLE_NAME_EXTRA, titleName);
        return intent;
    }

    /**
     * 取消搜索监听
     */
    private View.OnClickListener cancelListener = new CloseLiveCourseClickListener(this);
    /**
     * Both click listeners are built with this activity as their argument when the activity object
     * is constructed.
     */
    private View.OnClickListener searchListener = new EmptyLiveCourseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_one_excellent, null);
    }

    @Override
    protected View setMyActionBarDivView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

        // A missing extra gives a null title and category id, and both are passed on unchanged.
        titleName = getIntent().getStringExtra(TITLE_NAME_EXTRA);
        setMyActionBarTitle(titleName);

        categoryId = getIntent().getStringExtra(CATEGORY_ID_EXTRA);

        Bundle mBundle = new Bundle();
        // These keys must match the ones LJOneExcellentFragment.onCreateView reads from its
        // arguments.
        mBundle.putString("categratedId_fragment", categoryId);
        mBundle.putString("title_name", titleName);
        fragment = new LJOneExcellentFragment();
        fragment.setArguments(mBundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.replaceId, fragment);
        transaction.commit();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Reads the same extra that initView reads again for the fragment.
        categoryId = getIntent().getStringExtra(CATEGORY_ID_EXTRA);

        searchHistory = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        gson = new Gson();
    }

    private void loadData(String key) {
        if (fragment == null) {

        }

    }

    /**
     * 去除重复的搜索历史,重复的只保留第一个
     *
     * @param datas
     */
    public static void removeDuplicateHistory(List<LecturesSearchHistoryEntity> datas) {
        // Keeps the first entry for each getHistory() value. j runs from the end down to i+1, so a
        // removal does not shift an index still to be checked. Example: [a,b,a,c,b] becomes
        // [a,b,c,b] at i=0, then [a,b,c] at i=1, and the loop then stops.
        for (int i = 0; i < datas.size() - 1; i++) {//外循环是循环的次数
            for (int j = datas.size() - 1; j > i; j--) {//内循环是 外循环一次比较的次数

                if (datas.get(j).getHistory().equals(datas.get(i).getHistory())) {
                    //j 和 i比较，相同 把j删除
                    datas.remove(j);
                }
            }
        }
    }
}
