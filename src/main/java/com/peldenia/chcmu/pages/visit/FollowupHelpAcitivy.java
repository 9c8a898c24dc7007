/*
 * Shows a help page for the follow-up feature in a WebView, together with a button whose
 * FollowupHelpSettingClickListener handles the "try now" action.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class FollowupHelpAcitivy extends TitleBarActivity {

    private final static String HELP_URL = "http://m.followup.example/static/view/followup/learnmore_1.html";
    private WebView webView;
    private Button experienceButton;

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("随访演示");
        webView = (WebView) findViewById(R.id.wv_followup);
        experienceButton = (Button) findViewById(R.id.btn_now_experience);

        webView.loadUrl(HELP_URL);
        // The WebViewClient keeps navigation from the help page inside this WebView.
        webView.setWebViewClient(new FollowupHelpWebViewClient(this));
        experienceButton.setOnClickListener(new FollowupHelpSettingClickListener(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.visit_now_experience, null);
    }
}
