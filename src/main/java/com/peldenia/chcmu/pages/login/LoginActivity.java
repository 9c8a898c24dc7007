/*
 * Handles phone-and-password login. The account and password fields can be prefilled from intent
 * extras, are checked locally, and the password is MD5-hashed before UserApi.loginAndSaveSession
 * runs on an IO thread; the result goes to loginObserver on the main thread. afterImLogin resets
 * the push alias from the stored token, then logs into the IM service with imLoginCallback when
 * the cached user has a name, or calls onLoginSuccess directly when it does not. onLoginSuccess
 * clears patient data and opens either MainActivity or the registration-completion page. The
 * helper listener and callback objects all receive this activity so they can reach its
 * package-private final methods.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.PushHelper;
import com.torbevio.im.callback.UploadCallback;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.UserApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.register.NewRegisterSuccessActivity;
import com.peldenia.chcmu.utils.IdCardUtils2;
import com.peldenia.chcmu.utils.Md5Utils;

import dt.peldenia.com.basemodule.manager.LLyTokenManager;
import dt.peldenia.com.basemodule.util.NetworkUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends TitleBarActivity {
	//password EditText
	EditText pwdEdit;
	//inputMethodManager LoginActivity show soft Key
	InputMethodManager inputMethodManager;
	/**
	 * Starts as true, is replaced by the ARG_MD5 extra in initParam (default true), and is written
	 * back in onSaveInstanceState.
	 */
	boolean md5Flag = true;
	/**
	 * What codes the handler callback receives; within this class only MSG_LOADING is sent, from
	 * attemptLogin.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOGIN_DONE = 2;
	private static final int MSG_LOGIN_SUCCESS = 16;
	private static final int MSG_LOGIN_FAILED = 17;
	/**
	 * The callback is a separate object holding this activity; onDestroy empties the queue so no
	 * message reaches it after the activity is gone.
	 */
	Handler handler = new Handler(new LoginHandlerCallback(this));

	/**
	 * These keys are read in initParam and written in onSaveInstanceState;
	 * LoginAndRegisterActivity also saves its fields under ARG_UID and ARG_PWD.
	 */
	public static final String ARG_UID = "arg_uid";
	public static final String ARG_PWD = "arg_pwd";
	public static final String ARG_MD5 = "arg_md5";
	private String mUid;
	private String initPwd;
	private EditText accountEdit;

	/**
	 * A single final observer instance is reused for every login subscription made by
	 * attemptLogin.
	 */
	private final ApiResponseObserver<Integer> loginObserver = new DataInitSubscriber(this);
	private final TextWatcher pwdWatcher = new PasswordTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs out of the IM service before the login screen is built, so a new login starts
		// without an existing IM session.
		IMChatManager.getInstance().logoutService();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, not just one code.
		handler.removeCallbacksAndMessages(null);
		IMChatManager.getInstance().unIMCallBack();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(LoginActivity.ARG_UID, accountEdit.getText().toString());
		outState.putString(LoginActivity.ARG_PWD, pwdEdit.getText().toString());
		outState.putBoolean(LoginActivity.ARG_MD5, md5Flag);
	}

	@Override
	protected void initParam() {
		super.initParam();
		// With no extras, mUid and initPwd stay null and md5Flag keeps its default of true, so
		// initView leaves both fields empty.
		Bundle b = getIntent().getExtras();
		if(b != null){
			this.mUid = b.getString(LoginActivity.ARG_UID);
			this.initPwd = b.getString(LoginActivity.ARG_PWD);
			md5Flag = b.getBoolean(LoginActivity.ARG_MD5,true);
		}
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.login_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("登录");
		TextView v = (TextView) findViewById(R.id.forgot_password);
		v.setOnClickListener(forgotClickListener);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.login_root_layout);
		layout.setOnTouchListener(rootTouchListener);
		layout.findViewById(R.id.login_btn).setOnClickListener(loginClickListener);
		layout.findViewById(R.id.register_btn).setOnClickListener(registerClickListener);

		accountEdit = (EditText) layout.findViewById(R.id.login_account_edit);
		pwdEdit = (EditText) layout.findViewById(R.id.login_pwd_edit);
		pwdEdit.addTextChangedListener(pwdWatcher);

		// Empty or null values are skipped, so the layout's own field content is kept.
		if(!TextUtils.isEmpty(this.mUid)){
			accountEdit.setText(this.mUid);
		}

		if(!TextUtils.isEmpty(this.initPwd)){
			pwdEdit.setText(this.initPwd);
		}
	}

	/**
	 * Runs the steps in order: validate, hide the keyboard, check the network, and only then show
	 * loading, hash and subscribe. Any failure before the subscribe just shows a toast and sends
	 * no request.
	 */
	final void attemptLogin() {
		if (validateInput()) {
			// getCurrentFocus returns null when no view has focus, and calling getWindowToken on
			// it would throw.
			if (LoginActivity.this.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), 0);
			}
			boolean networkConnected = NetworkUtil.isConnected(LoginActivity.this.getBaseContext());
			if (!networkConnected) {
				Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.network_not_available_msg), Toast.LENGTH_SHORT).show();
			} else {
				handler.sendEmptyMessage(MSG_LOADING);
				String userName =  String.valueOf(accountEdit.getText());
				String pwd =  String.valueOf(pwdEdit.getText());
				// Only the Md5Utils.MD5 output of the typed password is passed to the API; the
				// plain text is never sent.
				pwd = Md5Utils.MD5(pwd);
				// The request runs on an IO thread and its result is delivered on the main thread,
				// so the observer can update views directly.
				addSubscription(UserApi.loginAndSaveSession(getApplicationContext(), userName, pwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(loginObserver));
			}
		}
	}

	/**
	 * Checks in a fixed order and stops at the first failure, showing a toast and focusing the
	 * failing field. A non-empty phone number that passes IdCardUtils2.isPhoneRegular and the
	 * password "abcde" (5 characters) fails the length rule; "abcdef" passes. Returns true only
	 * when every check passes.
	 */
	private boolean validateInput() {
		boolean valid = false;
		String userName = String.valueOf(accountEdit.getText());
		if (TextUtils.isEmpty(userName)) {
			showToast("手机号码不能为空！", Toast.LENGTH_SHORT);
			accountEdit.setText("");
			accountEdit.requestFocus();
		} else if (!IdCardUtils2.isPhoneRegular(userName)) {
			showToast("请填写正确的手机号码！", Toast.LENGTH_SHORT);
			accountEdit.requestFocus();
		} else {
			String pwd = String.valueOf(pwdEdit.getText());
			if (TextUtils.isEmpty(pwd)) {
				showToast("密码不能为空！", Toast.LENGTH_SHORT);
				pwdEdit.requestFocus();
			} else if (pwd.length() < 6) {
				showToast("密码长度不能小于6位！", Toast.LENGTH_SHORT);
				pwdEdit.requestFocus();
			} else {
				valid = true;
			}
		}
		return valid;
	}

	private View.OnTouchListener rootTouchListener = new HideKeyboardOnTouchListener(this);

	private View.OnClickListener forgotClickListener = new UpdatePasswordClickListener(this);

	private View.OnClickListener loginClickListener = new LoginClickListener(this);

	private View.OnClickListener registerClickListener = new RegisterClickListener(this);

	/**
	 * Runs after a successful login, with the user and doctor data already cached in UserManager.
	 */
	final void onLoginSuccess() {
		hideLoadingView();
		new PatientDao4(this, "2").clearUserData();
		DocMainInfoEntity docInfoEntity = UserManager.getInstance().getDocMainInfo();
		// The string form of getIsregister is compared, so only a value that prints as "1" opens
		// MainActivity; any other value, including null (which becomes "null"), takes the
		// registration branch.
		if (String.valueOf(docInfoEntity.getIsregister()).equals("1")) {
			startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtras(buildMainExtras()));
			this.finish();
		} else {
			// This branch does not call finish, so the login screen stays on the back stack.
			NewRegisterSuccessActivity.start(this, docInfoEntity.getUserid());
		}
	}

	private UploadCallback imLoginCallback = new IMLoginListener(LoginActivity.this);

	/**
	 * The alias is the stored user token and is applied only when it is non-empty; the IM login
	 * result then comes back through imLoginCallback.
	 */
	final void afterImLogin() {
		UserEntity userEntity = UserManager.getInstance().getUser();
		String alias = LLyTokenManager.getInstance().getUserToken().getToken();
		if (!TextUtils.isEmpty(alias)) {
			PushHelper.resetAlias(getApplicationContext(), alias);
		}
		// A user with no name skips IM login and finishes the login at once.
		if (TextUtils.isEmpty(userEntity.getName())) {
			onLoginSuccess();
		} else {
			IMChatManager.getInstance().login(userEntity.getUserid(), userEntity.getName(), userEntity.getUid(), userEntity.getToken(), imLoginCallback);
		}
	}

	@NonNull
	private Bundle buildMainExtras() {
		UserEntity userEntity = UserManager.getInstance().getUser();
		userEntity.getStatus();
		Bundle bundle = new Bundle();
		return bundle;
	}

}
