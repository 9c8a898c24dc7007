/*
 * Login or registration screen that uses a phone number and a code or password, split in an MVP
 * style. It implements LoginView and passes user actions to a LoginPresenterImpl, which calls back
 * into showProgress, setCodeButtonEnabled, setCodeButtonText, navigateToMain and
 * navigateToPerfect. The phone field is prefilled from the "savePhone" preferences. The text
 * watchers and the checkbox listener receive this activity and use updateLoginButton to turn the
 * login button on only when all three conditions hold.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.torbevio.im.IMChatManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.login.contract.LoginPresenter;
import com.peldenia.chcmu.pages.login.contract.LoginView;
import com.peldenia.chcmu.pages.login.impl.LoginPresenterImpl;
import com.peldenia.chcmu.pages.register.NewRegisterSuccessActivity;
import com.peldenia.chcmu.widgets.ColorClickableSpan;

public class LoginAndRegisterActivity extends BaseActivity implements LoginView{

	/**
	 * Anchored patterns for 11-digit mobile numbers. For example, "13812345678" matches
	 * ^13[^4]\d{8}$, while a number starting with "134" must match ^134[0-8]\d{7}$, so
	 * "13491234567" is rejected.
	 */
	String phoneRegex = "^134[0-8]\\d{7}$|^13[^4]\\d{8}$|^14[5-9]\\d{8}$|^15[^4]\\d{8}$|^16[6]\\d{8}$|^17[0-8]\\d{8}$|^18[\\d]{9}$|^19[8,9]\\d{8}$";

	EditText pwdEdit;
	EditText phoneEdit;

	Button sendCodeButton;
	private Button loginButton;
	private TextView tipsText;
	CheckBox agreeCheck;

	LoginPresenter presenter;

	/**
	 * 跳转
	 * @param context
	 */
	public static void start(Context context){
		context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_and_register);

		// Creates the presenter before the views and listeners are wired up.
		initParams();
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(LoginActivity.ARG_UID, phoneEdit.getText().toString());
		outState.putString(LoginActivity.ARG_PWD, pwdEdit.getText().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter is always set in onCreate through initParams, so it is not null here.
		presenter.onDestroy();
		IMChatManager.getInstance().unIMCallBack();
	}

	private void initParams(){
		presenter = new LoginPresenterImpl(this);
		IMChatManager.getInstance().logoutService();
	}

	private void initView(){
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		phoneEdit = (EditText) findViewById(R.id.et_phone_number);
		sendCodeButton = (Button) findViewById(R.id.btn_code_send);
		loginButton = (Button)findViewById(R.id.btn_login);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		agreeCheck = (CheckBox)findViewById(R.id.cb_check);

		phoneEdit.requestFocus();
		// Uses the "savePhone" file and the "phone" key; when nothing is stored, the default ""
		// leaves the field empty.
		String phoneNumber = this.getSharedPreferences("savePhone", Context.MODE_PRIVATE).getString("phone", "");

		if(!TextUtils.isEmpty(phoneNumber)){
			phoneEdit.setText(phoneNumber);
			// A stored number enables the send-code button at once, without checking it against
			// phoneRegex.
			sendCodeButton.setEnabled(true);
		}

		phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
		pwdEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		agreeCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));

		tipsText.setText(buildAgreementText("注册即表示同意遵守《医教云平台协议》"));
		tipsText.setMovementMethod(LinkMovementMethod.getInstance());
		tipsText.setHighlightColor(Color.TRANSPARENT);

	}

	final void updateLoginButton(){
		// Example: agreement checked, password "1234" and phone "13812345678" enables the button;
		// a password of "123" disables it. Unlike the send-code check, the phone text is not
		// trimmed here.
		loginButton.setEnabled(agreeCheck.isChecked() && pwdEdit.getText().length() >= 4 && phoneEdit.getText().toString().matches(phoneRegex));
	}

	@Override
	public void showProgress() {
		// Keeps the dialog in a field so hideProgress can dismiss the same instance.
		dialog = DialogUtils.progressIndeterminateDialog(this);
	}

	@Override
	public void hideProgress() {
		DialogUtils.dismiss(dialog);
	}

	@Override
	public void showErrorMsg(String msg) {
		ToastUtils.makeTextOnceShow(this, msg);
	}

	@Override
	public void setCodeButtonEnabled(boolean enabled) {
		// The argument is stored as codeSending, so passing true disables the button. It is
		// enabled only when codeSending is false and the trimmed phone number matches phoneRegex.
		codeSending = enabled;
		sendCodeButton.setEnabled(!codeSending && (phoneEdit.getText().toString().trim().matches(phoneRegex)));
	}

	@Override
	public void setCodeButtonText(String text) {
		sendCodeButton.setText(text);
	}

	boolean codeSending = false;//发送验证码的状态 true 正在发送状态。 false 否则

	private AlertDialog dialog;

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void navigateToMain() {
		ToastUtils.makeText(this, "登录成功");
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void navigateToPerfect(String phoneNumber) {
		// Passes the phone number to the completion page and closes this screen.
		NewRegisterSuccessActivity.start(this, phoneNumber);
		finish();
	}

	/**
	 * 将末尾的协议名称设为可点击的彩色文字
	 *
	 * @param content 内容
	 * @return
	 */
	private SpannableString buildAgreementText(String content) {
		final  AgreementLinkClickListener spanClickListener = new AgreementLinkClickListener(this);
		SpannableString spanStr = new SpannableString(content);
		// The clickable span covers the last nine characters, which for the text passed in
		// initView is the bracketed agreement name. Content shorter than nine characters would
		// give a negative start and make setSpan throw.
		int position = spanStr.length() -9;
		spanStr.setSpan(new ColorClickableSpan(spanClickListener, getResources().getColor(R.color.theme_color), false, getResources().getColor(R.color.white)), position, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanStr;
	}

}
