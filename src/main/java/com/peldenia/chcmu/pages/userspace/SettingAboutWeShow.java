/*
 * Shows the about screen with the app version, a contact-phone row and rows that open the FAQ
 * page, the feature introduction, the user agreement and the navigation pages. onClick dispatches
 * by view id, and the web rows pass a title and url through startPage to UserWebViewActivity. A
 * long press on me_icon is handed to AboutLongClickListener. showServerUrlDialog collects a server
 * address through AboutInputConfirmListener, and saveServerUrl stores it with ApiUrls.
 * ModuleManager is notified on create, pause and resume.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.pages.login.NavigationActivity;
import com.peldenia.chcmu.pages.login.RegistMZXYActivity;
import com.peldenia.chcmu.utils.AppInfoUtils;
import com.peldenia.chcmu.utils.ModuleManager;

import dt.peldenia.com.basemodule.util.ToastUtils;

public class SettingAboutWeShow extends TitleBarActivity implements View.OnClickListener {
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Extra key read by NavigationActivity; this screen always sends false under it.
	 */
	public static final String IS_LOGIN_KEY = "islogin";
	private TextView versionText;
	private TextView phoneText;
	private LinearLayout phoneLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ModuleManager.getInstance().onActivityCreate(this);
		// initView is called explicitly once the ModuleManager hook has run.
		initView();
	}

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_setting_about_we_activity, null);
    }

    @Override
	public void initView() {
		super.initView();
		setMyActionBarTitle("关于我们");
        ((LinearLayout) findViewById(R.id.we_question_l)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.we_agreement_l)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.we_Jie)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.we_welcome_l)).setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.version_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		phoneLayout.setOnClickListener(this);

		String appVersion = AppInfoUtils.getVersionName(this);
		versionText.setText(appVersion);
		findViewById(R.id.me_icon).setOnLongClickListener(new AboutLongClickListener(this));
	}

	private void showServerUrlDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入你的地址!");
		builder.setMessage("例如:http://172.16.0.205:8080");

		// The EditText is built here and handed to AboutInputConfirmListener so the typed text can
		// be read when OK is pressed.
		final EditText editText = new EditText(this);
		builder.setView(editText);
		builder.setPositiveButton("OK",new AboutInputConfirmListener(this, editText));

		builder.setNegativeButton("Cancel",new AboutWeShowCancelListener(this));

		builder.show();
	}

	final void saveServerUrl(String url) {
		ApiUrls.setSaveUrl(getApplicationContext(), url);
		// setSaveUrl only stores the address; the toast tells the user it takes effect after the
		// app restarts.
		ToastUtils.makeText(getApplicationContext(), String.format("你输入的地址是 %s,重启APP后生效!", url));
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.we_question_l:
			Bundle bundle = new Bundle();
			// UserWebViewActivity receives lowercase "title"/"url" keys, whereas
			// RegistMZXYActivity below receives an uppercase "TITLE" key; each target reads its
			// own key.
			bundle.putString("title", "常见问题");
			bundle.putString("url", ApiPaths.faqUrl);
			startPage(this, UserWebViewActivity.class, bundle);
			break;
		case R.id.we_agreement_l:
			ModuleManager.getInstance().onEvent(this, "base_service_protocol");
			Bundle bundle2 = new Bundle();
			bundle2.putString("TITLE", "用户协议");
			startPage(this, RegistMZXYActivity.class, bundle2);
			break;
		case R.id.we_Jie:
			Bundle bundle3 = new Bundle();
			bundle3.putString("title", "功能介绍");
			bundle3.putString("url", ApiPaths.funcHelpUrl);
			startPage(this, UserWebViewActivity.class, bundle3);
			break;
		case R.id.we_welcome_l:
			Intent intent = new Intent(this, NavigationActivity.class);
			intent.putExtra(IS_LOGIN_KEY,false);
			startActivity(intent);
			break;
		case R.id.ll_phone:
			String phone=phoneText.getText().toString().trim();
			// An empty trimmed number means nothing happens on tap.
			if(phone != null && !phone.equals("")){
				// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}

	private void startPage(Activity activity, Class clazz, Bundle bundle) {
		Intent intent = new Intent(activity, clazz);
		// A null bundle is allowed and simply starts the page with no extras.
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ModuleManager.getInstance().onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModuleManager.getInstance().onActivityResume(this);
	}
}
