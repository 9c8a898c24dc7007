/*
 * Confirmation screen shown after a visit is arranged. Its button, the title-bar left view, the
 * back key and onBackPressed all lead to goToVisitPlan. That method opens VisitPlanActivity with
 * CLEAR_TOP and passes on the extras this screen received. initView calls initData, so mBundle is
 * filled before any of these paths can run.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class VisitCreateSuccessActivity extends TitleBarActivity implements
		View.OnClickListener {

	private Button successButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private Bundle mBundle = null;
	private void initData() {
		if (getIntent() != null) {
			mBundle = getIntent().getExtras();
		}
	}
	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.visit_create_success, null);
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("安排成功");
		successButton = (Button) findViewById(R.id.visit_success_btn);
		successButton.setOnClickListener(this);
		initData();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.visit_success_btn:
                goToVisitPlan();
                break;
        }
	}
	private void goToVisitPlan() {
		Intent intent = new Intent(this, VisitPlanActivity.class);
		// 若栈中存在此Activity实例，则把它以上的activity弹出。
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Forwards the incoming extras unchanged, so the plan screen gets the same parameters that
		// were passed here.
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	@Override
	public void clickMyLeftView() {
		// Skips the base handling and only navigates to the plan screen.
		goToVisitPlan();
	}

	@Override
	public void onBackPressed() {
		// The base call runs first and then the plan screen is started.
		super.onBackPressed();
		goToVisitPlan();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back key press navigates and is consumed. Repeat events and
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goToVisitPlan();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
