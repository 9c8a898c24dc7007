/*
 * Shows the disclaimer agreement, loaded by posting to "/app/v1/duser" with the
 * "dserviceagreement" action; MzxyRulesHandler handles the UserRulesEntity response. The bar title
 * comes from the TITLE extra and falls back to "免责协议". A right-side text action opens
 * RegistDZXYActivity. ARG_KEY1 is handled as in that activity: from extras, replaced by saved
 * state, and saved only when non-empty.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.UserRulesEntity;

public class RegistMZXYActivity extends TitleBarActivity {

    private static final String TAG = "ExampleActivity";
    public static final String TITLE = "TITLE";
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
            // A saved bundle overrides the extra, and its missing key resets argKey1 to null.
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
    protected void initView() {
        super.initView();
        Bundle b = getIntent().getExtras();
        // The title extra is used only when it is present; an absent extras bundle or a missing
        // key gives the default title.
        if (b != null && b.getString(TITLE) != null) {
            setMyActionBarTitle(b.getString(TITLE));
        } else {
            setMyActionBarTitle("免责协议");
        }

        // Shows the right-side text, labelled with the general agreement name, which
        // clickMyTextViewRight handles.
        showMyRightText();
        setMyTextViewRight("大众协议");
    }

    @Override
    public void clickMyTextViewRight() {
        // Starts the general agreement screen with no extras, so its argKey1 stays null.
        startActivity(new Intent(this, RegistDZXYActivity.class));
    }

    private void loadAgreement() {
        String url = ApiUrls.getApiUrlWithSlash() + "/app/v1/duser";
        httpPost(url, "dserviceagreement", null, UserRulesEntity.class,new MzxyRulesHandler(this));
    }
}
