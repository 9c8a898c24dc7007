/*
 * Base activity that connects lifecycle steps to shared services. onCreate runs initParam and then
 * initView, then pushes the instance onto the application's ActivityStackManager. onDestroy pops
 * it from that stack and unsubscribes every Rx subscription collected so far. A connectivity
 * receiver is registered in onResume and unregistered in onPause, so isConnected and isWifi only
 * update while the activity is resumed. Requests posted through the httpPost overloads are queued
 * under TAG and cancelled together in onStop, and one Toast, created lazily, is reused by every
 * showToast call.
 */
package dt.peldenia.com.basemodule.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.base.ui.inface.ISubscriptionHelper;

import com.peldenia.http.callback.CmbHttpUiCallBack;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.CallBackResponseHandler;
import dt.peldenia.com.basemodule.request.GsonRequest;
import dt.peldenia.com.basemodule.request.HttpRequest;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.request.RequestQueueManager;
import dt.peldenia.com.basemodule.request.ResponseListenter;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity implements ISubscriptionHelper {

    /**
     * TAG is the runtime subclass's simple name plus an identity suffix, so each instance queues and
     * cancels requests under its own tag.
     */
    public final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));

    /**
     * Created on the first getToast call and then reused, so each showToast only changes the text
     * and duration of this one instance.
     */
    private Toast toast;
    private ActivityStackManager mActivityStackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initParam runs before initView so that fields it sets are ready when initView builds the
        // views. Both run inside super.onCreate of any subclass.
        initParam();
        initView();
        // Assumes the Application is a BaseApplication. The entry pushed here is removed in
        // onDestroy.
        mActivityStackManager = ((BaseApplication) getApplication()).getActivityStackManager();
        mActivityStackManager.pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is registered on every resume and the matching unregister happens on
        // every pause, so exactly one receiver is live while the activity is resumed.
        registerConnectionChangeReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterConnectionChangeReceive();
    }

    @Override
    protected void onStop() {
        // Cancelling here rather than in onDestroy means that requests still in flight when the
        // activity leaves the screen are dropped, even if the user comes back to it.
        super.onStop();
        // 取消请求
        RequestQueueManager.cancelAll(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityStackManager.popActivity(this);
        // After unsubscribe the field stays non-null. In RxJava 1, a Subscription added to an
        // unsubscribed CompositeSubscription is unsubscribed at once, so later addSubscription
        // calls take no lasting effect.
        unsubscribe();
    }

    @Override
    public void unsubscribe() {
        // The field is null only if no subscription was ever added or requested, and then there is
        // nothing to release.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Built lazily by getCompositeSubscription or addSubscription. One instance collects every
     * subscription for this activity's lifetime.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    public CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    @Override
    public void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    protected void initParam() {
    }

    protected void initView() {
    }

    /**
     * Both flags start false and only change when the receiver fires, so before the first
     * broadcast they read false whatever the real network state is.
     */
    private boolean isConnected;

    public final boolean isConnected() {
        return isConnected;
    }

    private boolean isWifi;

    public final boolean isWifi() {
        return isWifi;
    }

    private ConnectionChangeReceive connectionChangeReceive;

    /**
     * Recomputes both flags from NetworkUtil before calling the hook, so actionWhenConnectChanged
     * can already read the new isWifi value.
     */
    private class ConnectionChangeReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isConnected = NetworkUtil.isConnected(BaseActivity.this);
            isWifi = NetworkUtil.isWifi(BaseActivity.this);
            actionWhenConnectChanged(isConnected);
        }
    }

    private void registerConnectionChangeReceive() {
        // Replaces the stored receiver on every resume. unRegisterConnectionChangeReceive
        // unregisters the instance stored last.
        connectionChangeReceive = new ConnectionChangeReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionChangeReceive, intentFilter);
    }

    private void unRegisterConnectionChangeReceive() {
        unregisterReceiver(connectionChangeReceive);
    }

    /**
     * Hook for subclasses. The default only writes a log line.
     */
    protected void actionWhenConnectChanged(boolean isConnected) {
        LogDebug.d("connect changed");
    }

    public Toast getToast() {
        if (toast == null) {
            // Created with this activity as context and empty text. showToast sets the real text
            // and duration before each display.
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    /**
     * Toast
     *
     * @param content  内容
     * @param duration 显示时间
     */
    public void showToast(CharSequence content, int duration) {
        getToast().setText(content);
        getToast().setDuration(duration);
        VdsAgent.showToast(getToast());
    }

    /**
     * toast
     *
     * @param resId    R.string.xxxx
     * @param duration 显示时间
     */
    public void showToast(int resId, int duration) {
        getToast().setText(resId);
        getToast().setDuration(duration);
        VdsAgent.showToast(getToast());
    }


    /**
     * Calls handler.onStart, then queues a GsonRequest whose listener and errorListener come from
     * the handler. It is tagged with TAG so that onStop can cancel it.
     */
    @SuppressWarnings("unchecked")
    protected <T> void httpPost(String baseUrl, String url, Object json, Type type,
                                HttpResponseHandler<ResponseParams<T>> handler) {
        if (handler != null) {
            handler.onStart();
        }
        // 1 = POST
        GsonRequest<ResponseParams<T>> gsonRequest = new GsonRequest<>(1, baseUrl, url, json, type, handler.listener,
                handler.errorListener);
        RequestQueueManager.addRequest(gsonRequest, TAG);
    }


    /**
     * Same flow as the JSON-body overload, but it hands a form-parameter map to GsonRequest
     * instead of an object. This overload is public, unlike its siblings.
     */
    @SuppressWarnings("unchecked")
    public <T> void httpPost(String baseUrl, String url, Map<String, String> params, Type type,
                             HttpResponseHandler<ResponseParams<T>> handler) {
        if (handler != null) {
            handler.onStart();
        }
        // 1 = POST
        GsonRequest<ResponseParams<T>> gsonRequest = new GsonRequest<>(1, baseUrl, url, params, type, handler.listener,
                handler.errorListener);
        RequestQueueManager.addRequest(gsonRequest, TAG);
    }

    /**
     * Delegates to HttpRequest.post with TAG, so the request is cancelled along with the others.
     * No onStart hook runs on this path.
     */
    @SuppressWarnings("unchecked")
    protected <T> void httpPost(String baseUrl, String url, Map<String, String> params, Type type,
                                ResponseListenter<ResponseParams<T>> listener) {
        HttpRequest<ResponseParams<T>> request = new HttpRequest<>();
        request.post(baseUrl, url, params, type, listener, TAG);
    }

    /**
     * The callback gets the parsed data on code "000", else the code and message.
     */
    public <T> void httpPost(String baseUrl, String url, Object params, Type type, CmbHttpUiCallBack<T> callBack) {
        // params is typed Object, so this call resolves to the Object-body handler overload, with
        // the UI callback wrapped in a CallBackResponseHandler.
        httpPost(baseUrl, url, params, type, new CallBackResponseHandler<T>(callBack));
    }
}
