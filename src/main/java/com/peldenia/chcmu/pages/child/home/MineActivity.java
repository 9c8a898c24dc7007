/*
 * Hosts the personal page: sets the action bar title to "个人" and places a new MineFragment into
 * fl_repace_mine, which carries the page content.
 */
package com.peldenia.chcmu.pages.child.home;

import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 个人页
 */
public class MineActivity extends TitleBarActivity {
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_mine, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("个人");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_repace_mine,new MineFragment()).commit();
    }
}
