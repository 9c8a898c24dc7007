/*
 * Hosts LJVideosSetFragment under a title bar, reusing the activity_one_excellent layout and its
 * R.id.replaceId container. initView reads the category id, title and cover url from the extras
 * that newIntent writes. It sets the title and passes all three to the fragment under its own
 * argument keys.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 视频集合Activity
 *
 */
public class LJVideosSetActivity extends TitleBarActivity {

    /**
     * Extra keys written by newIntent and read in initView. LJOneExcellentFragment fills them with
     * a video set's rowId, name and info.
     */
    public static final String CORVER_URL_EXTRA = "corverUrl";
    public static final String CATEGORY_ID_EXTRA = "categratedId";
    public static final String TITLE_NAME_EXTRA = "titleName";//标题名

    private String categoryId = "";
    private String titleName = "";
    private String coverUrl = "";

    private LJVideosSetFragment fragment;

    /**
     * Parameter order is category id, title, then cover url.
     */
    public static Intent newIntent(Context context, String categoryId, String titleName,String coverUrl) {
        Intent intent = new Intent();
        intent.setClass(context, LJVideosSetActivity.class);
        intent.putExtra(CATEGORY_ID_EXTRA, categoryId);
        intent.putExtra(TITLE_NAME_EXTRA, titleName);
        intent.putExtra(CORVER_URL_EXTRA, coverUrl);
        return intent;
    }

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

        titleName = getIntent().getStringExtra(TITLE_NAME_EXTRA);
        setMyActionBarTitle(titleName);

        // A missing extra gives null, which is forwarded to the fragment unchanged.
        categoryId = getIntent().getStringExtra(CATEGORY_ID_EXTRA);
        coverUrl = getIntent().getStringExtra(CORVER_URL_EXTRA);

        // The fragment keys differ from the intent extra keys; "categratedId_fragment" and
        // "title_name" are the same keys LJOneExcellentCourseActivity uses.
        Bundle mBundle = new Bundle();
        mBundle.putString("categratedId_fragment", categoryId);
        mBundle.putString("title_name", titleName);
        mBundle.putString("corver_url", coverUrl);
        fragment = new LJVideosSetFragment();
        fragment.setArguments(mBundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.replaceId, fragment);
        transaction.commit();
    }

    @Override
    protected void initParam() {
        // Adds nothing beyond the base class, since initView reads every extra.
        super.initParam();

    }


}
