/*
 * Hosts a single BaseHomeTabFragment, created with newInstance(1, null), in the R.id.replaceId
 * container of activity_test.
 */
package com.peldenia.chcmu.pages;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.chcmu.BaseHomeTabFragment;

public class TestActivity extends  AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();
    }

    private void initView(){
        BaseHomeTabFragment fragment = BaseHomeTabFragment.newInstance(1,null);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment the container already holds, so a fragment restored
        // after recreation is swapped for the new one rather than stacked under it. commit applies
        // the change asynchronously.
        transaction.replace(R.id.replaceId,fragment);
        transaction.commit();
    }

}
