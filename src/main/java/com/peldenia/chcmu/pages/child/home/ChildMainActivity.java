/*
 * Child health home screen that sets the title and places a new HomeFragment in its container. All
 * visible content comes from that fragment.
 */
package com.peldenia.chcmu.pages.child.home;

import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 儿童健康首页
 */
public class ChildMainActivity extends TitleBarActivity {
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_child_main, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("儿童健康");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_child_main, new HomeFragment()).commit();
    }
}
