/*
 * Shows a blocking dialog after the user has been kicked off. The session is cleared as soon as
 * the dialog is created and the back key is ignored, so the user must either dismiss the dialog or
 * go to login. In both cases the application's token-expired state is reset when the dialog is
 * destroyed.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;
import com.peldenia.chcmu.pages.login.SessionHelper;

/**
 * 被踢出对话框界面
 */
public class KickOffDialogActivity extends AppCompatActivity implements View.OnClickListener {
    private Button negativeButton;
    private  Button positiveButton;

    private SessionHelper loginHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kickoff_dialog_activity);
        negativeButton = (Button)findViewById(R.id.prompt_dialog_negative_button);
        positiveButton = (Button)findViewById(R.id.prompt_dialog_positive_button);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        loginHelper  = new SessionHelper(this);
        // Clearing the session here means it is already gone whichever button is pressed.
        loginHelper.clearSession();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.prompt_dialog_negative_button:
                finish();
                break;
            case R.id.prompt_dialog_positive_button:
                LoginAndRegisterActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the reset happens after either button and after any other way
        // the screen is closed.
        DTApplication.resetTokenExpired();

    }
}
