/*
 * Shows how many patients came from each source: the referral count is read from the local
 * database when the view is built, and the online-advisory and QR counts come from a server
 * request whose handler is built with this activity and can pass the list to updateCounts. Tapping
 * the referral row goes to ChannelStatisticsClickListener.
 */
package com.peldenia.chcmu.pages.patient2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.patient.PatientOriginEntity;

import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

public class PatientOriginActivity extends TitleBarActivity {
    private TextView recommendView;
    private TextView qrView;
    private TextView advisoryView;
    /**
     * Created with the activity itself, so it exists before initView calls requestSources.
     */
    private HttpResponseHandler responseHandler = new PatientOriginResponseHandler(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_origin_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("患者来源");

        advisoryView = (TextView) findViewById(R.id.text_online_advisory_no);
        qrView = (TextView) findViewById(R.id.text_qr_no);
        recommendView = (TextView) findViewById(R.id.text_recommend_no);

        findViewById(R.id.lay_recommend).setOnClickListener(new ChannelStatisticsClickListener(this));

        PatientDao2 patientDao2 = new PatientDao2(getApplicationContext());
        String recommend = patientDao2.getReferralCount();
        // A null or empty count shows "0名".
        if(TextUtils.isEmpty(recommend)){
            recommendView.setText("0名");
        } else{
            recommendView.setText(recommend + "名");
        }
        requestSources();
    }

    /**
     * Type 1 fills the advisory count and type 2 the QR count; other types are skipped, and a
     * later entry of the same type overwrites an earlier one. A null list leaves the views
     * unchanged.
     */
    final void updateCounts(List<PatientOriginEntity> entities) {
        if (entities == null) {
            return;
        }
        for (PatientOriginEntity entity : entities) {
            switch (entity.getType()) {
                case 1:
                    advisoryView.setText(entity.getNum() + "名");
                    break;

                case 2:
                    qrView.setText(entity.getNum() + "名");
                    break;
            }
        }
    }

    private void requestSources() {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v2/duser";
        httpPost(url, "getpatientsource", new HashMap<String, String>(), new PatientOriginListTypeToken(this).getType(), responseHandler);
    }
}
