package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;

class PatientCommunicateWebViewClient extends WebViewClient {
    final PatientCommunicateActivity activity;

    PatientCommunicateWebViewClient(PatientCommunicateActivity activity) {
        this.activity = activity;
    }

    /**
     * Every link opens in UserWebViewActivity with a fixed title. The result is true, so this
     * WebView does not load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent1 = new Intent(activity, UserWebViewActivity.class);
        intent1.putExtra("title", "健康咨询帮助");
        intent1.putExtra("url", url);
        activity.startActivity(intent1);
        return true;
    }
}
