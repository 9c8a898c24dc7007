package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.utils.Md5Utils;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.utils.SpUtil;

import dt.peldenia.com.basemodule.base.BaseActivity;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 启动页: the first run opens the welcome guide; a saved token logs in to IM, shows the stored
 * splash ad with its countdown, then opens the main screen; otherwise the login screen follows.
 */
public class SplashActivity extends BaseActivity {

    /**
     * How long the splash shows before the login screen when nobody is signed in.
     */
    private static final long SPLASH_DELAY = 1000L;

    private static final int REQUEST_AD_PAGE = 21;

    /**
     * Remaining ad time, in ms.
     */
    long startTime;
    TextView skipTextView;
    Subscription subscription;
    final SplashCountdownSubscriber countdownSubscriber = new SplashCountdownSubscriber(this);

    private SimpleDraweeView adImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtil.getBoolean(this, AppConstants.FIRST_RUN_WELCOME_FLAG, true)) {
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
        } else if (hasSavedToken()) {
            loginIm();
        } else {
            addSubscription(Observable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SplashIntervalAction(this)));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_splash);
        adImageView = (SimpleDraweeView) findViewById(R.id.splash_ad_image);
        skipTextView = (TextView) findViewById(R.id.splash_skip);
    }

    private boolean hasSavedToken() {
        String token = PrefUtils.getString(this, "sp_token", "1");
        return !TextUtils.isEmpty(token) && !"1".equals(token);
    }

    private void loginIm() {
        UserEntity user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getUserid()) || TextUtils.isEmpty(user.getUid())
                || TextUtils.isEmpty(user.getToken())) {
            goToLogin();
            return;
        }
        IMChatManager.getInstance().login(user.getUserid(), user.getName(), user.getUid(), user.getToken(),
                new SplashImLoginListener(this));
    }

    /**
     * After the IM login: the stored ad (its image file downloaded by SplashAdSubscriber) with its
     * countdown, or straight on when there is none.
     */
    final void showAdOrNavigate() {
        String photo = PrefUtils.getString(this, "SPLASHACTIVITY_AD", "");
        File adFile = TextUtils.isEmpty(photo) ? null : new File(getFilesDir(), Md5Utils.MD5(photo));
        if (adFile == null || !adFile.exists()) {
            navigateAfterCheck();
            return;
        }
        adImageView.setVisibility(View.VISIBLE);
        skipTextView.setVisibility(View.VISIBLE);
        adImageView.setOnClickListener(new SplashAdClickListener(this));
        skipTextView.setOnClickListener(new SplashSkipClickListener(this));
        adImageView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(adFile))
                .setControllerListener(new SplashAdImageListener(this))
                .build());
    }

    final void cancelCountdown() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The end of the splash: the main screen when signed in, else the login screen.
     */
    final void navigateAfterCheck() {
        if (hasSavedToken() && UserManager.getInstance().getUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            goToLogin();
        }
    }

    final void goToLogin() {
        LoginAndRegisterActivity.start(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the ad page.
        if (requestCode == REQUEST_AD_PAGE) {
            navigateAfterCheck();
        }
    }
}
