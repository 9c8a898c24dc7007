/*
 * Shows the real-name verification screen with the user's doctor number from the cached profile.
 * Its button opens the identity-verification deep link inside this app and then closes the screen.
 * initView looks up the views, attaches this class as click handler, subscribes an
 * AuthorizedDocCallback to the default RxBus, and fills in the number.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.app.RxBus;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

//实名认证
public class AuthornizedActivity extends TitleBarActivity implements View.OnClickListener {
    private TextView tvDoctorNum;
    private TextView tvSeeMore;
    private Button btnAuthorized;

    public static final String EXTRA_SEE_MORE_CLICKED = "see_more_clicked";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_authorized, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("实名认证");
        tvDoctorNum = (TextView) findViewById(R.id.authorized_tv_doctor_num);
        tvSeeMore = (TextView) findViewById(R.id.aurthorized_tv_see_more);
        btnAuthorized = (Button) findViewById(R.id.authorized_btn);
        tvSeeMore.setOnClickListener(this);
        btnAuthorized.setOnClickListener(this);
        // The bus subscription goes through addSubscription and is made before showDoctorNum runs.
        addSubscription(RxBus.getDefault().toObservable().subscribe(new AuthorizedDocCallback(this)));
        showDoctorNum();
    }

    /**
     * Nothing is written when the profile is missing, the number is null or empty, or the view is
     * not yet bound, so the layout's own text stays; otherwise the trimmed number is shown.
     */
    final void showDoctorNum() {
        DocMainInfoEntity info = UserManager.getInstance().getDocMainInfo();
        if (info != null) {
            String doctorNum = info.getDoctornum();
            if (!TextUtils.isEmpty(doctorNum)) {
                if (null != tvDoctorNum) {
                    doctorNum = doctorNum.trim();
                    tvDoctorNum.setText(doctorNum);
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.authorized_btn:
                try {
                    // setPackage limits the implicit intent to activities in this app, so the deep
                    // link is never handled by another installed app.
                    Uri uri = Uri.parse("norrivia://doctorIdentify");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The screen finishes whether or not the launch succeeded.
                finish();
                break;
        }
    }

}
