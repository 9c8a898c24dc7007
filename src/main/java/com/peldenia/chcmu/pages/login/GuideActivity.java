/*
 * Shows a full-screen guide layout once and clears the "isFirstRun_guide" preference so the guide
 * is marked as seen. A tap anywhere on the root layout is handled by GuideCloseClickListener.
 */
package com.peldenia.chcmu.pages.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseLoadingActivity;

import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * 应用引导页
 */

public class GuideActivity extends BaseLoadingActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        LinearLayout layout = (LinearLayout) findViewById(R.id.gui_main);
        layout.setOnClickListener(new GuideCloseClickListener(this));

        // Clearing the flag stops the guide from showing again. The guide stays until it is tapped.
        PrefUtils.putBoolean(this,"isFirstRun_guide",false);
    }

    @Override
    protected View setMyContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.guide, null);
        return view;
    }

    @Override
    protected View setMyActionBarView() {
        // Returning null supplies no action bar view, which fits the full-screen, title-less
        // window.
        return null;
    }
}
