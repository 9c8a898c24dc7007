/*
 * Hosts the system-settings list, routing taps by view id in onClick to password change, message
 * settings, doctor certification, an upgrade check, cache clearing, feedback, the about page and
 * logout. Cache clearing first shows a confirmation prompt wired to
 * SettingListPromptConfirmListener and SettingListPromptCancelListener. clearCache shows a
 * progress dialog and starts CacheClearThread. refreshCacheSize starts CacheSizeThread when given
 * an empty size and otherwise just displays the size it is given. checkDownloadStatus queries
 * DownloadManager for a download id and opens the package installer once that download has
 * succeeded.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.db.ContactDao;
import com.peldenia.chcmu.entities.IsUpdateEntity;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;
import com.peldenia.chcmu.pages.login.SessionHelper;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.utils.NotificationRouter;
import com.tencent.bugly.beta.Beta;

import java.io.File;

public class SettingListActivity extends TitleBarActivity implements View.OnClickListener  {

    private String TAG = this.getClass().getSimpleName();
	private Activity mActivity;
	private SessionHelper loginManager;
	/**
	 * Shared by showClearProgress and onStop; it is null until a clear starts and again after
	 * onStop.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Built when the activity is constructed, holding a reference to this activity.
	 */
	BroadcastReceiver receiver = new SettingListCacheReceiver(this);
	long downloadId;
	/** 版本更新信息 */
	private IsUpdateEntity updateInfo;
	/** 数据库帮助类 */
	private ContactDao dbHelper;
    /** 设置基本信息  */
    private RelativeLayout infoSettingLayout;
    /**
     * 设置意见反馈
     */
    private RelativeLayout feedbackLayout;
    /** 设置关于我们 */
    private RelativeLayout aboutLayout;
    private Button logoutButton;

    private LinearLayout clearCacheLayout;
    TextView clearCacheSizeText;
    private int pendingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().onActivityCreate(this);
        initView();
		// Created after initView; only logout reads it, and logout needs a tap to run.
		loginManager = new SessionHelper(this,TAG);
		// The upgrade-check branch in onClick runs only once this is set.
		mActivity=this;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_setting_list_activity, null);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("系统设置");
        ModuleManager.getInstance().onEvent(this, "module_systemset");
        infoSettingLayout = (RelativeLayout) findViewById(R.id.setting_info_setting);
        infoSettingLayout.setOnClickListener(this);

        feedbackLayout = (RelativeLayout) findViewById(R.id.setting_ndjy);
        feedbackLayout.setOnClickListener(this);

        aboutLayout = (RelativeLayout) findViewById(R.id.setting_gywm);
        aboutLayout.setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.setting_out_login);
        logoutButton.setOnClickListener(this);

        clearCacheLayout = (LinearLayout) findViewById(R.id.setting_clear_cache);
        clearCacheLayout.setOnClickListener(this);
        clearCacheSizeText = (TextView) findViewById(R.id.setting_clear_cache_size);

        ((RelativeLayout) findViewById(R.id.setting_jcgx)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.setting_login_password)).setOnClickListener(this);
        findViewById(R.id.setting_ysrz).setOnClickListener(this);

		// Passing an empty size starts the background size calculation, and the label stays blank
		// until a non-empty size is passed in.
		refreshCacheSize("");
    }

    @Override
	protected void onResume() {
		super.onResume();
       ModuleManager.getInstance().onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        ModuleManager.getInstance().onActivityPause(this);

	}

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed and dropped when the screen stops, so the next clear builds a
        // fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.setting_login_password://更换密码
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_info_setting://消息设置
                Intent newIntent = new Intent(this, SettingInfoShow.class);
                startActivity(newIntent);
                break;
            case R.id.setting_ysrz://医生认证
                // Doctor certification is opened through a custom-scheme URI routed by
                // NotificationRouter instead of a direct Intent.
                NotificationRouter.openUri(this, Uri.parse("norrivia://doctorIdentify"));
                break;
            case R.id.setting_jcgx://版本检测
                if (mActivity != null) {
                    Beta.checkUpgrade();//手动检测更新
                }
                break;
            case R.id.setting_clear_cache://清除缓存
                // The prompt asks the user to confirm clearing the cache and warns that it may
                // contain photos and documents.
                showPromptDialog("是否确定清除缓存?\n可能包含一些照片和资料。", "", new SettingListPromptConfirmListener(this), new SettingListPromptCancelListener(this));
                break;
            case R.id.setting_ndjy://意见反馈
                Intent opinionIntent = new Intent(this, SettingOpinionShow.class);
                startActivity(opinionIntent);
                break;
            case R.id.setting_out_login://退出登录
                logout();
                break;
            case R.id.setting_gywm://关于我们
                Intent aboutIntent = new Intent(this, SettingAboutWeShow.class);
                startActivity(aboutIntent);
                break;
        }
    }

    /**
     * 清除缓存，在子线程
     */
    final void clearCache() {
        // The progress dialog is shown before the thread starts, so it is already visible while
        // the clearing work runs.
        showClearProgress(true);
        new CacheClearThread(this).start();
    }

    /**
     * 计算文件缓存的大小
     */
    final void refreshCacheSize(String size) {
        // An empty size both starts CacheSizeThread and blanks the label. A non-empty value such
        // as "12MB" is shown as is, with no recalculation.
        if (TextUtils.isEmpty(size)) {
            new CacheSizeThread(this).start();
        }
        clearCacheSizeText.setText(size);
    }

    final void showClearProgress(boolean show) {
        if (show) {
            // The final true makes the dialog indeterminate, showing a spinner rather than a
            // percentage.
            progressDialog = ProgressDialog.show(this, "", "正在清除缓存", true);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                // hide keeps the dialog object; the actual dismiss happens in onStop.
                progressDialog.hide();
            }
        }
    }

	private void logout(){
		// The session is cleared before the login page opens. This activity is not finished here.
		loginManager.logout();
        LoginAndRegisterActivity.start(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 and 2 are the values a selection callback would receive.
		menu.add(0, 1, 0, "退出当前账号");
		menu.add(0, 2, 0, "关闭应用");
	}

	/**
	 * 打开apk文件
	 */
	private void installApk(String ap) {
		// 安装apk文件
		File file = new File(ap);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}


	/**
	 * 用系统自带的download manager下载
	 */
	private long enqueueDownload(String url, String directory, Context ctx,String title,String fileName)
			throws Exception {
		DownloadManager dman = (DownloadManager) ctx
				.getSystemService(Context.DOWNLOAD_SERVICE);

		Uri uri;
		DownloadManager.Request request = null;
		// A request is built only when url is non-empty.
		if (!TextUtils.isEmpty(url)) {
			uri = Uri.parse(url);
			request = new DownloadManager.Request(uri);
			request.setAllowedOverRoaming(false);
			request.setTitle(title);
			// The download may use mobile or Wi-Fi but not roaming, and shows a notification while
			// it runs.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			// The file is saved as fileName inside the public external directory given by
			// directory.
			request.setDestinationInExternalPublicDir(directory, fileName);
		}
		return dman.enqueue(request);
	}

	private void openApkFile(File ff, Context mCxt) {
		Log.e("OpenFile", ff.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(ff),
				"application/vnd.android.package-archive");
		mCxt.startActivity(intent);
	}

	/**
	 * 检查下载状态，下载成功时安装
	 */
	final void checkDownloadStatus(long downloadId) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId, 0L);
		Cursor c = downloadManager.query(query);
		// Only the first matching row is read. Paused, pending, running and failed states do
		// nothing, and only a successful download leads to installation.
		if (c.moveToFirst()) {
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = c.getInt(columnIndex);
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
			case DownloadManager.STATUS_PENDING:
			case DownloadManager.STATUS_RUNNING:
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// "local_filename" is the DownloadManager column holding the downloaded file's
				// path on the device.
				String path = c.getString(c.getColumnIndex("local_filename"));
				installApk(path);
				break;
			case DownloadManager.STATUS_FAILED:
				break;
			}
		}
	}

	private File getDownloadDir() {
		// Returns the shared public Downloads folder on external storage.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}

}
