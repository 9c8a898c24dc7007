/*
 * Maps notifications and Uris to screens. Push notifications dispatch on entity flags and reuse
 * contentUrl as page address or item id, while regular notifications dispatch on a type code. Live
 * items first fetch details on the io scheduler, deliver them on the main thread to a subscriber
 * that opens the screen, and hand the subscription to the caller's helper. openUri tries the home
 * path, then the in-app web Uri form, then a view intent.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norrivia.base.ui.inface.ISubscriptionHelper;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.chcmu.VideoActivity;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.UnitEntity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;

import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 根据通知或Uri打开对应的页面。
 */
public class NotificationRouter {

	public static void handlePushNotification(Context context,
			ISubscriptionHelper helper, NotificationEntity entity) {
		if (entity == null) {
			return;
		}

		String type = entity.getCode();
		String url = entity.getContentUrl();

		// Both code and contentUrl must be non-empty; flags are checked in the order web, live,
		// video, and an entity matching none opens nothing.
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
			return;
		} else if (entity.isWeb()) {
			ShareWebViewActivity.startWeb(context, url);
		} else if (entity.isLive()) {
			// Here contentUrl is passed as the live id.
			helper.addSubscription(LiveDao.getLiveDetail(url)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new PushLiveSubscriber(context)));
		} else if (entity.isVideo()) {
			LiveDelegate.getDelegate().startVideoPlayActivityWithId(context, url);
		}
	}

	public static void handleNotification(Context context,
			ISubscriptionHelper helper, NotificationEntity entity) {
		// Type and typeId must both be non-empty; any type other than 1, 4 or 3 is ignored.
		if (entity == null
				|| TextUtils.isEmpty(entity.getType())
				|| TextUtils.isEmpty(entity.getTypeId())) {
			return;
		}
		final String type = entity.getType();
		final String typeId = entity.getTypeId();
		if ("1".equals(type)) {// 视频
			VideoActivity.startActivityWithVideoId(context, typeId);
		} else if ("4".equals(type)) {// 直播
			if  (entity.isLive()) {
			}
			final Observable<LiveDetailEntity> observable = LiveDao.getLiveDetail(entity.getTypeId());
			final Subscription subscription = observable
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new LiveDetailSubscriber(context, entity));
			helper.addSubscription(subscription);
		} else if ("3".equals(type)) {// 通知公告
			// openWebPage opens nothing unless the built URL has scheme norrivia and host web.
			final String url = LinkUtils.buildWebUrl(entity.getContentUrl(), "通知公告");
			openWebPage(context, Uri.parse(url));
		}
	}

	private static boolean handleHomeUri(Context context, Uri uri) {
		if (uri != null) {
			String path = uri.getPath();
			if (!TextUtils.isEmpty(path)) {
				// Only an exact path match counts; host and query are not compared.
				if (path.equals(LinkUtils.getPlaceholderUrl())) {
					openHome(context);
					return true;
				}
			}
		}
		return false;
	}

	public static void openUnit(Context context, UnitEntity unitEntity) {
		openHome(context);
	}

	public static void openHome(Context context) {
	}

	public static void openLiveCategory(Context context, LiveVideoCategory category) {

	}

	public static boolean isWebUri(Uri uri) {
		if (uri != null) {
			String scheme = uri.getScheme();
			String host = uri.getHost();
			// Scheme and host must both match exactly, case included.
			if (!TextUtils.isEmpty(scheme) && scheme.equals("norrivia")) {
				if (!TextUtils.isEmpty(host) && host.equals("web")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 使用Web打开Uri指向的页面。
	 */
	public static void openWebPage(Context context, Uri uri) {
		if (context != null && uri != null && isWebUri(uri)) {
			// url and title are copied only when present, so missing ones stay at the config's
			// defaults.
			Set<String> parameterNames = uri.getQueryParameterNames();
			WebViewConfig config = new WebViewConfig();
			if (parameterNames.contains("url")) {
				config.setUrl(uri.getQueryParameter("url"));
			}

			if (parameterNames.contains("title")) {
				config.setTitle(uri.getQueryParameter("title"));
			}
			ShareWebViewActivity.startWeb(context, config);
		}
	}

	public static void openUri(Context context, Uri uri) {
		// The home check runs first and consumes a matching Uri even if it is also a web Uri.
		if (context == null || uri == null || handleHomeUri(context, uri)) {
			// Do nothing.
		} else if (isWebUri(uri)) {
			openWebPage(context, uri);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Limiting the intent to this package keeps other apps from handling it; startActivity
			// throws ActivityNotFoundException if no activity here matches.
			intent.setPackage(context.getPackageName());
			context.startActivity(intent);
		}
	}

}
