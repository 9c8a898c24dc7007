/*
 * Shows the doctor's followed-disease entry. On view setup it attaches DiseaseSettingClickListener
 * to the entry and posts a "dmaininfo" request whose reply goes to DiseaseStatusHandler.
 * diseaseStatusText is left package-visible so other classes in this package can write the status
 * into it.
 */
package com.peldenia.chcmu.pages.visit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注的病种
 */
public class MyFollowDiseaseActivity extends TitleBarActivity {

    private LinearLayout diseaseLayout;
    TextView diseaseStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set after super.onCreate, so whatever the base class sets during creation
        // is replaced by "关注的病种".
        setMyActionBarTitle("关注的病种");
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_my_follow_disease, null);
    }

    @Override
    protected void initView() {
        super.initView();
        diseaseLayout = (LinearLayout) findViewById(R.id.my_followup_disease);
        diseaseStatusText = (TextView) findViewById(R.id.disease_status);

        diseaseLayout.setOnClickListener(new DiseaseSettingClickListener(this));

        loadDiseaseList();

    }


    private void loadDiseaseList() {

        Map<String, String> params = new HashMap<>();

        // The request carries no parameters; the server works out the doctor from the session, and
        // the reply is parsed with the type from DocMainInfoType.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "dmaininfo",
                params, new DocMainInfoType(this).getType(), new DiseaseStatusHandler(this));
    }
}
