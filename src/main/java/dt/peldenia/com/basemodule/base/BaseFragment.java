/*
 * Base fragment that follows the same pattern as the activity base. onCreate runs initParam and
 * then initView. onDestroy cancels every request queued under TAG and unsubscribes the shared
 * CompositeSubscription. The httpPost overloads build GsonRequest or HttpRequest objects tagged
 * with TAG so that this cancellation covers them. Hidden-state changes, pause, resume and the
 * visibility hint are each passed to VdsAgent after the superclass call.
 */
package dt.peldenia.com.basemodule.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.ui.inface.ISubscriptionHelper;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.GsonRequest;
import dt.peldenia.com.basemodule.request.HttpRequest;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.request.RequestQueueManager;
import dt.peldenia.com.basemodule.request.ResponseListenter;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@Instrumented
public class BaseFragment extends Fragment implements ISubscriptionHelper {
    /**
     * Unlike the activity tag, this one carries no identity suffix. Every instance of one fragment
     * class queues requests under the same tag, so cancelAll in any instance's onDestroy reaches
     * all of them.
     */
    public final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView runs here, before onCreateView, so subclasses that build their views in
        // initView do it before the framework asks for the fragment's view.
        initParam();
        initView();
    }

    @Override
    public void onDestroy() {
        // Requests stay live through onStop and onDestroyView and are cancelled only here.
        super.onDestroy();
        // 取消请求
        RequestQueueManager.cancelAll(TAG);
        unsubscribe();
    }

    private CompositeSubscription mCompositeSubscription;

    @Override
    public void unsubscribe() {
        // The field is null only if no subscription was ever added, and then there is nothing to
        // release.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Built lazily here or in addSubscription. One instance serves the fragment's whole
        // lifetime.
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
     * onStart is called first, then a POST GsonRequest wired to the handler's listeners is queued
     * under TAG.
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
     * Same sequence as above, but it sends a form-parameter map instead of an object body.
     */
    @SuppressWarnings("unchecked")
    protected <T> void httpPost(String baseUrl, String url, Map<String, String> params, Type type,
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
     * Takes a complete url and raw Volley listeners, and uses the GsonRequest constructor that has
     * no baseUrl. No start hook runs on this path.
     */
    @SuppressWarnings("unchecked")
    protected <T> void httpPost(String url, Map<String, String> params, Type type, Response.Listener<ResponseParams<T>> listener, Response.ErrorListener errorListener) {
        // 1 = POST
        GsonRequest<ResponseParams<T>> gsonRequest = new GsonRequest<>(1, url, params, type, listener, errorListener);
        RequestQueueManager.addRequest(gsonRequest, TAG);
    }


    /**
     * Delegates to HttpRequest.post with TAG, so onDestroy cancels this request as well.
     */
    @SuppressWarnings("unchecked")
    protected <T> void httpPost(String baseUrl, String url, Map<String, String> params, Type type,
                                ResponseListenter<ResponseParams<T>> listener) {
        HttpRequest<ResponseParams<T>> request = new HttpRequest<>();
        request.post(baseUrl, url, params, type, listener, TAG);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The superclass call comes first and VdsAgent is then given the same flag. The three
        // overrides below use the same order.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
