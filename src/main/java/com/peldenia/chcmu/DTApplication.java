package com.peldenia.chcmu;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;
import com.norrivia.base.account.AccountHelper;
import com.norrivia.app.http.dns.NorriviaDns;
import com.norrivia.base.utils.ActionUtils;
import com.norrivia.live.app.LiveDelegate;
import com.peldenia.chcmu.config.CrashHandler;
import com.peldenia.chcmu.config.UserSession;
import com.peldenia.chcmu.intent.MessageIntentRouter;
import com.peldenia.chcmu.pages.im.KickOffDialogActivity;
import com.peldenia.chcmu.pages.im.KickOffListener;
import com.peldenia.chcmu.sync.SyncService;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.PushHelper;

import com.android.volley.RequestQueue;

import dt.peldenia.com.basemodule.app.BaseDelegate;
import dt.peldenia.com.basemodule.base.BaseApplication;
import dt.peldenia.com.basemodule.manager.LLyTokenManager;
import dt.peldenia.com.basemodule.request.RequestQueueManager;

import okhttp3.OkHttpClient;

/**
 * The doctor app's Application: runs the whole start-up (settings, HTTP, IM, push, delegates, crash
 * log, first sync) and opens the kick-off dialog once when the token expires.
 */
public class DTApplication extends BaseApplication {

    private static DTApplication instance;

    /**
     * Set when the kick-off dialog is opened, so a burst of expired-token answers opens it once.
     * KickOffDialogActivity clears it when it closes.
     */
    private static volatile boolean tokenExpired;

    public static DTApplication current() {
        return instance;
    }

    @Override
    public void onCreate() {
        // ConfigApp reads <package>.BuildConfig; everything below (ApiPaths, IM, OSS) reads it.
        ConfigApp.init(this);
        instance = this;
        super.onCreate();
        if (!shouldInit()) {
            return;
        }
        // No pinned certificate ships with the app: the trust store is an empty BKS store.
        Norrivia.getInstance().init("", null, new OkHttpClient.Builder().dns(NorriviaDns.getInstance(this)));
        // Without a queue every Volley httpPost is dropped.
        RequestQueueManager.init(this, Norrivia.getInstance().getOkHttpClient());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        IMChatManager.getInstance().init(this);
        IMChatManager.getInstance().getImOptions().setOnKickOffListener(new KickOffListener(this));
        IMChatManager.getInstance().getImOptions().setMessageIntentProvider(
                (cardType, entity) -> MessageIntentRouter.getInstance().resolveIntent(this, entity));
        PushHelper.init(this, LLyTokenManager.getInstance().getUserToken().getToken());

        LiveDelegate.setDelegate(new LiveDelegateImpl());
        BaseDelegate.setDelegate(new UserIdDelegate());
        AccountHelper.initialize(new DoctorAccountManager(this));

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // CMD_INIT fetches the service words and the splash ad.
        SyncService.init(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(new KillOffReceiver(this),
                new IntentFilter(ActionUtils.getKillOffAction(this)));
    }

    public RequestQueue getRequestQueue() {
        return RequestQueueManager.getRequestQueue();
    }

    /**
     * Called with the session at sign-in; nothing reads it, so it is not kept.
     */
    public void setDelegateHelper(UserSession userSession) {
    }

    /**
     * Drops what is held in memory for the signed-in doctor: the decoded images.
     */
    public void release() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * Lets the next expired token open the kick-off dialog again.
     */
    public static void resetTokenExpired() {
        tokenExpired = false;
    }

    @Override
    public void onTokenExpired(String describe) {
        if (tokenExpired) {
            return;
        }
        tokenExpired = true;
        Intent intent = new Intent(this, KickOffDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
