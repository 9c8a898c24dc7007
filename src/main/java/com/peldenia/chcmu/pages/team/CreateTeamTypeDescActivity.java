/*
 * Shows the description page for one chosen team type and lets the user start creating a team of
 * that type. launch packs a CreateTeamEntity into the intent, and initParam reads it back and
 * closes the screen when it is missing. initView uses the entity's name as the title and loads its
 * URL in a WebView. The create button opens CreateTeamFirstActivity with the entity's type.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.utils.LogDebug;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;
import com.peldenia.chcmu.utils.AppActivityManager;

import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * 创建团队之描述类型界面
 */
public class CreateTeamTypeDescActivity extends TitleBarActivity implements View.OnClickListener {

    public static final String URL_TEAM_FP = "http://m.medteam.example/static/view/embedded/teamintro_fp.html";
    public static final String URL_TEAM_SERVICE = "http://m.medteam.example/static/view/embedded/teamintro_service.html";
    public static final String URL_TEAM_TALK = "http://m.medteam.example/static/view/embedded/teamintro_talk.html";
    public static final String URL_TEAM_CONSULTATION = "http://m.medteam.example/static/view/embedded/teamintro_consultation.html";

    public static void launch(Context context, CreateTeamEntity entity) {
        Intent intent = new Intent(context, CreateTeamTypeDescActivity.class);
        // Stored under "entity", the same key initParam reads back with getParcelableExtra.
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.team_create_type_desc_atc,null);
    }

    private CreateTeamEntity teamEntity;

    private WebView webView;

    @Override
    protected void initParam() {
        super.initParam();
        AppActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            teamEntity = intent.getParcelableExtra("entity");
        }
        // A missing intent and a missing extra both leave teamEntity null; the screen then logs,
        // shows a toast and finishes, because initView reads the entity's name and URL.
        if (teamEntity == null) {
            LogDebug.e("mCreateTeamEntity null");
            ToastUtils.makeTextOnceShow(this, "mCreateTeamEntity null");
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(teamEntity.getName());
        webView = (WebView) findViewById(R.id.wv_team_desc);
        webView.loadUrl(teamEntity.getUrl());
        findViewById(R.id.btn_create_team_for_type).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_create_team_for_type:
                Intent intent = new Intent(CreateTeamTypeDescActivity.this, CreateTeamFirstActivity.class);
                // Passed under the shared EXTRA_TEAM_TYPE key, which CreateTeamThridActivity later
                // reads to choose its flow.
                intent.putExtra(CreateTeamTypeActivity.EXTRA_TEAM_TYPE, teamEntity.getType());
                startActivity(intent);
                break;
        }
    }
}
