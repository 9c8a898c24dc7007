/*
 * Hosts a WebView page that can be shared. Its settings come from a parcelable WebViewConfig in
 * the intent, or from a "url" query parameter when the activity is opened by a VIEW deep link.
 * onCreate reads the config, wires the toolbar, subscribes to the RxBus and then sets up
 * JavaScript, storage and the clients before loading the URL. Pages call native code through the
 * "app" JavaScript object. Native results go back by loading "javascript:callback(data)" URLs into
 * the same WebView, whether they come from RxBus events, page results, share results or file
 * choices. The page sets the registered share data, its description and the share-result callback
 * name through JS, and the share icon reads them when tapped.
 */
package dt.peldenia.com.basemodule.base.web;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.google.gson.Gson;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.base.app.RxBus;
import com.norrivia.http.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.R;
import dt.peldenia.com.basemodule.app.BaseDelegate;
import dt.peldenia.com.basemodule.base.BaseApplication;
import dt.peldenia.com.basemodule.entity.RegisterShareWeb;
import dt.peldenia.com.basemodule.entity.RxHosResult;
import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class ShareWebViewActivity extends AppCompatActivity {
    /**
     * 选择文件回调
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for in-app links that carry a callback; onActivityResult turns their result
     * into a JS call with the same script form as the RxBus path.
     */
    private final static int PAGE_RESULTCODE = 2;

    /**
     * Filled by JS setDescription after each page finishes; used as share text when the page has
     * not registered its own share data.
     */
    String description;
    /**
     * Last http(s) URL routed through shouldOverrideUrlLoading (or the initial URL); the retry
     * button reloads this rather than the WebView's current URL.
     */
    String currUrl;

    WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    ImageView ivShare;
    private ImageView ivBack;
    private RelativeLayout rlRoot;

    private WebViewConfig mConfig;

    private View errorView;
    private Button btnRetry;
    private View loadingView;

    /**
     * Single-URI callback from the legacy openFileChooser hooks; onActivityResult answers it once
     * and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser; when both callbacks are pending, onActivityResult
     * checks this one first.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Name of the JS function that receives share results, set through the call() dispatch; share
     * results are dropped while it is empty.
     */
    private String jsShareResultMethodName;

    /**
     * Share content registered by the page; when present and not empty it replaces the page title,
     * description and URL on the share board, and hideShareButton clears it.
     */
    RegisterShareWeb mRegisterShareWeb;

    /**
     * Wraps the URL in an otherwise default config.
     */
    public static void startWeb(Context mContext, String url) {
        WebViewConfig config = new WebViewConfig()
                .setUrl(url);

        startWeb(mContext, config);
    }

    public static void startWeb(Context mContext, WebViewConfig config) {
        Intent mIntent = new Intent(mContext, ShareWebViewActivity.class);
        mIntent.putExtra("webConfig", config);
        mContext.startActivity(mIntent);
    }

    /**
     * Builds the same intent as startWeb but returns it, so the caller can start it for a result
     * or add flags.
     */
    public static Intent getStartIntent(Context mContext, WebViewConfig config) {
        Intent mIntent = new Intent(mContext, ShareWebViewActivity.class);
        mIntent.putExtra("webConfig", config);
        return mIntent;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 根据是否允许返回来返回
     */
    final void back() {
        // History comes first; only when the WebView cannot go back does it open the config's
        // target component (if one is set) and finish, so a page can return to a chosen screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (mConfig != null && mConfig.getTarget() != null) {
                Intent intent = new Intent();
                intent.setComponent(mConfig.getTarget());
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_web_view);
        // Order matters: initView creates mConfig and finds webView, and both initRx's handler and
        // initWebView use them.
        initView();
        initRx();
        initWebView();
    }

    /**
     * Kept so onDestroy can unsubscribe; otherwise bus events would keep reaching a destroyed
     * WebView.
     */
    private Subscription subscribe;

    private void initRx() {
        // Every bus object arrives here, but only RxHosResult is handled. For example, callback
        // "onPick" with data {"id":1} becomes javascript:onPick({"id":1}); data is inserted
        // unquoted, so it must already be a JS expression.
        subscribe = RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof RxHosResult){
                    RxHosResult e = (RxHosResult) o;
                    Intent intent = e.getIntent();
                    String script = String.format("javascript:%s(%s)", intent.getStringExtra("callback"), intent.getStringExtra("data"));
                    LogDebug.d(">>>" + script);
                    webView.loadUrl(script);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (intent != null) {
            }
        }
    }

    private void initView() {
        // The deep-link path takes the URL from the query parameter and turns sharing off;
        // otherwise the config comes from the extra, falling back to an empty config.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (mConfig == null) {
                mConfig = new WebViewConfig();
            }
            Uri uri = getIntent().getData();
            mConfig.setUrl(uri.getQueryParameter("url")).setNeedShare(false);
            currUrl = mConfig.getUrl();
        } else {
            mConfig = getIntent().getParcelableExtra("webConfig");
            if (mConfig == null) {
                mConfig = new WebViewConfig();
            }
            currUrl = mConfig.getUrl();
            LogDebug.i("=============>currUrl="+currUrl);
        }

        rlRoot = (RelativeLayout) findViewById(R.id.rl_web_root);
        ivBack = (ImageView) findViewById(R.id.image_left);
        ivShare = (ImageView) findViewById(R.id.image_right);
        tvTitle = (TextView) findViewById(R.id.textView_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webView);

        ivBack.setOnClickListener(mBackClickedListener);
        // The share icon gets its click listener only when the config enables sharing; JS can
        // attach it later through showShareButton or registerShare.
        if (mConfig.isNeedShare()) {
            ivShare.setVisibility(View.INVISIBLE);
            ivShare.setOnClickListener(mShareClickedListener);
        }

        // 显示进度条
        if (mConfig.isNeedProgressBar()) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // An explicit title stays fixed; without one, the page title fills tvTitle later through
        // the chrome and view clients.
        if (hasSpecifyTitle()) {
            tvTitle.setText(mConfig.getTitle());
        }
    }

    private void initWebView() {
        webView.setDownloadListener(new MyDownLoadListener());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(mConfig.getCacheMode());

        // 开启 本地缓存功能
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        // 开启数据库存储
        settings.setDatabaseEnabled(true);
        // The WebView database files live in the app-private "database" directory.
        String cacheDir = webView.getContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(cacheDir);

        // 设置JS接口
        webView.addJavascriptInterface(new JavascriptObject(), "app");

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(mConfig.getUrl());
    }

    /**
     * Registered page data wins when it is present and not empty; otherwise the board shows the
     * current page title, the description (empty when none), the URL and a default icon resource.
     */
    View.OnClickListener mShareClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String desc = description == null ? "" : description;
            if(mRegisterShareWeb != null && !mRegisterShareWeb.isEmpty()){
                showShareBoard(mRegisterShareWeb.getTitle(),mRegisterShareWeb.getDescription(),mRegisterShareWeb.getUrl(),mRegisterShareWeb.getIcon());
            }else{
                showShareBoard(webView.getTitle(), desc, webView.getUrl(), getResources().getString(R.string.chcmu_icon));
            }
        }
    };

    private View.OnClickListener mBackClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * Hides any error overlay and shows the loading overlay before reloading; onPageFinished
     * removes the loading overlay again.
     */
    private View.OnClickListener mRetryClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (webView != null) {
                hideErrorView();
                showLoadingView();
                webView.loadUrl(currUrl);
            }
        }
    };

    /**
     * 分享后返回结果
     */
    private CustomShareBoard.OnShareResultListener mShareResultListener = new CustomShareBoard.OnShareResultListener() {
        @Override
        public void success(String platform, String tip) {
            sendShareResultToJs(platform, tip);
        }

        @Override
        public void fail(String platform, String error) {
            sendShareResultToJs(platform, error);
        }

        @Override
        public void cancel(String platform, String cancel) {
            sendShareResultToJs(platform, cancel);
        }
    };

    /**
     * Inflated once and reused; the touch listener returns true so touches do not reach the
     * WebView underneath.
     */
    private View getErrorView() {
        if (errorView == null) {
            errorView = getLayoutInflater().inflate(R.layout.view_error, null);
            btnRetry = (Button) errorView.findViewById(R.id.buttonError);
            btnRetry.setOnClickListener(mRetryClickedListener);
            errorView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        return errorView;
    }

    private void showErrorView() {
        // The parent check stops the same view from being added twice, which addView would reject
        // with an IllegalStateException.
        if (getErrorView().getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlRoot.addView(getErrorView(), params);
        }
    }

    final void hideErrorView() {
        // Nothing to remove if the error view was never inflated.
        if (errorView == null) {
            return;
        }
        if (errorView.getParent() != null) {
            rlRoot.removeView(errorView);
        }
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = getLayoutInflater().inflate(R.layout.view_web_loading, null);
            loadingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        return loadingView;
    }

    final void showLoadingView() {
        if (getLoadingView().getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlRoot.addView(getLoadingView(), params);
        }
    }

    private void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        if (loadingView.getParent() != null) {
            rlRoot.removeView(loadingView);
        }
    }

    /**
     * One space is appended to the title and content before they reach CustomShareBoard; the board
     * is shown at the bottom of the decor view.
     */
    final void showShareBoard(String title, String content, String lableUrl, String imageUrl) {
        UMImage umImage = new UMImage(this, imageUrl);
        final CustomShareBoard shareBoard = new CustomShareBoard(this, title + " ",
                content + " ", umImage, lableUrl);
        shareBoard.setOnShareResultListener(mShareResultListener);
        View rootView = getWindow().getDecorView();
        shareBoard.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 是否有制定的标题
     *
     * @return true 存在制定的标题
     * false 未知
     */
    private boolean hasSpecifyTitle() {
        // True only when the config title is non-null and non-empty.
        return !TextUtils.isEmpty(mConfig.getTitle());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the bus subscription dropped before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        if (subscribe!= null){
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // UMShareAPI receives every result first so that share flows in other apps can complete;
        // the request code then selects the file or page path.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // No pending file callback means there is nothing to answer.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // For the legacy path, a cancelled or empty result is passed on as null.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if (requestCode == PAGE_RESULTCODE && resultCode == RESULT_OK) {
            String script = String.format("javascript:%s(%s)", intent.getStringExtra("callback"), intent.getStringExtra("data"));
            LogDebug.d(">>>" + script);
            webView.loadUrl(script);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Guards against being called for another request or after the callback was already
        // answered.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        // results stays null when the picker is cancelled or returns no intent; the WebView takes
        // that as no file chosen.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selection arrives as ClipData; for example, 3 picked items give an
                // array of 3 URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When the intent also has a data string, that single URI replaces any clip
                // results.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Answered once and then cleared, so the next chooser request starts with a fresh
        // callback.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (view != null) {
                // On error, the page title is shown unless an explicit title is set, and the error
                // overlay covers the WebView.
                if (!TextUtils.isEmpty(view.getTitle()) && !hasSpecifyTitle()) {
                    tvTitle.setText(view.getTitle());
                }
            }
            showErrorView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each load, the code calls the page's setWebViewFlag function. It then has the
            // page pass its description meta content back through window.app.setDescription. If
            // the page has no such meta, that script throws inside the page and description keeps
            // its earlier value.
            view.loadUrl("javascript:setWebViewFlag()");
            if (view != null) {
                if (!TextUtils.isEmpty(view.getTitle()) && !hasSpecifyTitle()) {
                    tvTitle.setText(view.getTitle());
                }
                view.loadUrl("javascript:window.app.setDescription(document.getElementsByName('description')[0].content);");
            }
            // Only network URIs are reported to MobclickAgent as page starts.
            if (url != null && !TextUtils.isEmpty(url) && UriUtil.isNetworkUri(Uri.parse(url))) {
                MobclickAgent.onPageStart(String.valueOf(url));
            }
            progressBar.setVisibility(View.GONE);
            hideLoadingView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Routes by URL prefix; returning true tells the WebView not to load the URL itself.
            boolean result = false;
            LogDebug.i("=============>url="+url);
            // This payment scheme opens an external app when one resolves; otherwise it is only
            // logged. The URL is consumed either way.
            if (url.startsWith("alipays")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (checkIntentExists(intent)) {
                    startActivity(intent);
                } else {
                    Log.e(ShareWebViewActivity.class.getSimpleName(), "跳转失败，请安装支付宝APP！");
                }
                result = true;
            } else if (url.startsWith("norrivia")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(getPackageName());
                if (checkIntentExists(intent)) {
                    String callback = uri.getQueryParameter("callback");
                    if (TextUtils.isEmpty(callback)) startActivity(intent);
                    else startActivityForResult(intent, PAGE_RESULTCODE);
                }
                result = true;
            } else if (url.startsWith("umeng")) {
                String backUrl = null;
                try {
                    backUrl = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    UMHybrid.getInstance(ShareWebViewActivity.this).execute(backUrl, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                currUrl = url;
                view.loadUrl(url);
            } else if(url.startsWith("sms:")){
                String[] split = url.split("\\?");
                String phoneNums = split[0].substring("sms:".length(),split[0].length());
                String sms_body = "";
                for (int i = 0; i < split.length; i++) {
                    String str = split[i];
                    if(!TextUtils.isEmpty(str) && str.contains("body=")){
                        sms_body = str.substring("body=".length(), str.length());
                    }
                }
                Uri uri = Uri.parse(String.format("smsto:%s", phoneNums));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("sms_body", sms_body);
                startActivity(intent);
                result = true;
            }
            else {
                // Any other scheme gets the default WebViewClient behaviour.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress updates only when the config asks for a progress bar.
            if (mConfig.isNeedProgressBar()) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!hasSpecifyTitle()) {
                tvTitle.setText(title);
            }
        }

        /**
         * Legacy file chooser hook for older WebViews; like its overloads, it stores the
         * single-URI callback and opens a picker for any content type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), ShareWebViewActivity.FILECHOOSER_RESULTCODE);

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), ShareWebViewActivity.FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), ShareWebViewActivity.FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), ShareWebViewActivity.FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    /**
     * False for a null intent or when no activity resolves it.
     */
    private boolean checkIntentExists(Intent intent) {
        boolean exists = false;
        if (intent != null) {
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                exists = true;
            } else {
                LogDebug.e("intent not exists");
            }
        }
        return exists;
    }

    class JavascriptObject {
        @JavascriptInterface
        public String getSign() {
            return getUserSign();
        }

        @JavascriptInterface
        public String getVersion() {
            return getAppVersion();
        }

        @JavascriptInterface
        public void setDescription(String desc) {
            setDescript(desc);
        }

        /**
         * 返回token
         *
         * @return token
         */
        @JavascriptInterface
        public String getToken() {
            // A stored token of "1" counts as not logged in and is returned as an empty string.
            return TokenMannger.getInstance(ShareWebViewActivity.this).getToken().equals("1") ? "" : TokenMannger.getInstance(ShareWebViewActivity.this).getToken();
        }

        @JavascriptInterface
        public String getPhone() {
            return TokenMannger.getInstance(ShareWebViewActivity.this).getPhone();
        }

        @JavascriptInterface
        public boolean getLoginStatus() {

            // getToken already maps "1" to "", so logged in means a non-empty token. Otherwise the
            // login screen opens through an in-app deep link restricted to this package, and the
            // method returns false.
            boolean b = !TextUtils.isEmpty(getToken())
                    && !getToken().equals("1");
            if (!b) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("norrivia://login"));
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
            return b;
        }

        @JavascriptInterface
        public String hideShareButton() {
            hideShareIcon();
            return "";
        }

        @JavascriptInterface
        public String showShareButton() {
            showShareIcon();
            return "";
        }

        @JavascriptInterface
        public String os() {
            return "Android";
        }

        @JavascriptInterface
        public String call(String method, String data, String callback) {
            String result = "";
            if("registerShare".equals(method)){
                result = registerShare(data,callback);
            }else if("norriviaShareEvent".equals(method)){
                norriviaShareEvent(data,callback);
            }
            return result;
        }

        @JavascriptInterface
        public String closePage(){
            ShareWebViewActivity.this.finish();
            return "";
        }
    }

    private String getAppVersion() {
        // Falls back to "1.0.0-1" when the application reports no version.
        return TextUtils.isEmpty(BaseApplication.getVersion()) ? "1.0.0-1" : BaseApplication.getVersion();
    }

    private String registerShare(String data,String callback){
        // Empty data leaves any earlier registration in place, but the callback still receives
        // 'success'.
        if(!TextUtils.isEmpty(data)){
            showShareIcon();
            mRegisterShareWeb =  new Gson().fromJson(data,RegisterShareWeb.class);
        }

        // For callback "cb" this is javascript:cb('success'); it is both run in the page and
        // returned to the JS caller.
        final String script = String.format("javascript:%s('success')", callback);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });

        return script;
    }

    public void norriviaShareEvent(String data,String callback){
        // Only the callback name is kept; data is not used.
        jsShareResultMethodName = callback;
    }

    private void setDescript(String desc) {
        description = desc;
    }

    private void hideShareIcon(){
        // Posted to the WebView's thread; clearing the registration makes a later share fall back
        // to the page's own title and URL.
        webView.post(new Runnable() {
            @Override
            public void run() {
                ivShare.setVisibility(View.INVISIBLE);
                ivShare.setOnClickListener(null);
                mRegisterShareWeb = null;
            }
        });

    }

    private void showShareIcon(){
        // Posted to the WebView's thread; reattaches the share click listener.
        webView.post(new Runnable() {
            @Override
            public void run() {
                ivShare.setVisibility(View.INVISIBLE);
                ivShare.setOnClickListener(mShareClickedListener);
            }
        });
    }

    /**
     * Builds JSON with user_id, time and a sign computed from that same time. If a put throws
     * JSONException, the partly filled object is returned.
     */
    private String getUserSign() {
        String time = "";
        String sign = "";
        String userId = "";
        JSONObject jsonObject = new JSONObject();
        try {
            userId = BaseDelegate.getDelegate().getUserId();
            time = Request.getRequestTime();
            sign = Request.getSign(time);
            jsonObject.put("user_id", userId);
            jsonObject.put("time", time);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 发送分享结果到js
     */
    final void sendShareResultToJs(String platform,String tip){
        // Nothing is sent until the page has named a result callback.
        if(webView != null && !TextUtils.isEmpty(jsShareResultMethodName)){
            Map<String,Object> map = new HashMap<>();
            map.put("platform",platform);
            map.put("state",tip);

            String json = new Gson().toJson(map);

            // For callback "cb", platform P and state ok this gives javascript:cb('{...}') with
            // both keys; the JSON is wrapped in single quotes so the page receives a string to
            // parse.
            final String script = String.format("javascript:%s(\'%s\')", jsShareResultMethodName,json);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    private class MyDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not fetched in-app; the URL is handed to whichever activity handles
            // VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
