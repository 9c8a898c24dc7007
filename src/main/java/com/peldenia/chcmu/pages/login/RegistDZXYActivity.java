/*
 * Shows the general user agreement. It posts to "/app/v1/puser" with the "pserviceagreement"
 * action and passes the response, parsed as UserRulesEntity, to DzxyRulesHandler. ARG_KEY1 comes
 * from the intent extras, is replaced by saved state when present, and is saved again only when it
 * is non-empty.
 */
package com.peldenia.chcmu.pages.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.UserRulesEntity;

public class RegistDZXYActivity extends TitleBarActivity {

    private static final String TAG = "ExampleActivity";
    public static final String ARG_KEY1 = "arg_key1";
    private String argKey1;

    private TextView agreementTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            argKey1 = b.getString(ARG_KEY1);
        }

        if (savedInstanceState != null) {
            // Saved state takes priority over the intent extra; if the saved bundle lacks the key,
            // argKey1 becomes null.
            argKey1 = savedInstanceState.getString(ARG_KEY1);
        }

        agreementTitle = (TextView) findViewById(R.id.agreement_title);
        webView = (WebView) findViewById(R.id.tlwebView);
        loadAgreement();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.login_regist_mzxy_activity,  null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(argKey1)) {
            outState.putString(ARG_KEY1, argKey1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("大众协议");
    }

    private void loadAgreement() {
        String url = ApiUrls.getApiUrlWithSlash() + "/app/v1/puser";
        // Sends the request with null as its third argument; the response is handled by
        // DzxyRulesHandler.
        httpPost(url, "pserviceagreement", null, UserRulesEntity.class, new DzxyRulesHandler(this));
    }
}
