/*
 * Produces time-limited download URLs for objects in a private OSS bucket. Each call reconfigures
 * the shared OSS service with the given host, key-based authentication, and a token generator that
 * sends the string-to-sign to the app server through HttpRequest.requestOssToken. For that reason
 * the method is synchronized and must run off the main thread. The private bucket name is fetched
 * from the server once and cached in a static field; while offline or after a failed lookup the
 * configured bucket is used without caching, so the next call retries the server.
 */
package com.norrivia.app.http;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.norrivia.app.ConfigApp;
import com.norrivia.app.http.entity.BucketResponse;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.NetworkUtil;
import com.norrivia.app.utils.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * alibaba oss-- 提供 凭证
 */

public class OssProvider {

    /**
     * 24*60*60 = 86400, passed to getResourceURL as the validity of each generated URL.
     */
    private static final int TIME_AVAILABLE = 24 * 60 * 60;

    private static String sPrivateBucketName;

    public final static String PRE_BUCKET_PRIVATE_NAME = "pre_bucket_private_name";


    /**
     * 私有资源地址
     */
    @WorkerThread
    public synchronized static String getPrivateAssetUrl(Context context, String key, String host) {
        // Returns null when no bucket name is available, and an empty string when decoding or any
        // SDK call fails.
        try {
            String bucket = getPrivateBucketName(context);
            if (TextUtils.isEmpty(bucket)) {
                return null;
            }

            final OSSService ossService = OSSServiceProvider.getService();
            ossService.setApplicationContext(context.getApplicationContext());
            ossService.setGlobalDefaultHostId(host);
            ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
            ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
                @Override
                public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource) {
                    // Joins method, MD5, content type and date with newlines, then appends the
                    // headers and the resource with no separator between them.
                    String content = String.format("%s\n%s\n%s\n%s\n%s%s", httpMethod, md5, type, date, ossHeaders, resource);
                    return HttpRequest.requestOssToken(content);
                }
            });

            OSSBucket ossBucket = ossService.getOssBucket(bucket);
            ossBucket.setBucketACL(AccessControlList.PRIVATE);
            ossBucket.setBucketHostId(host);

            String urlKeyDecode = "";
            try {
                // The key arrives URL-encoded, so a%20b.jpg becomes a b.jpg, and a plus sign also
                // becomes a space.
                urlKeyDecode = URLDecoder.decode(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }

            String asset = ossService.getOssData(ossBucket, urlKeyDecode).getResourceURL(getOssAccessKey(), TIME_AVAILABLE);
            return asset;

        } catch (Exception e) {
            LogDebug.e(e.getMessage());
            return "";
        }
    }

    private static String getPrivateBucketName(Context context) {
        // The server result is also saved to preferences, but this method reads only the static
        // field.
        if (TextUtils.isEmpty(sPrivateBucketName)) {
            // 没网 先使用本地配置的
            if (!NetworkUtil.isNetWorkAvailable(context)) {
                return ConfigApp.getInstance().getOss_bucket();
            }

            // 先从服务器获取
            BucketResponse dto = HttpRequest.requestOssBucketName();
            if (dto != null) {
                sPrivateBucketName = dto.getPrivateBucketName();
                PrefUtils.putString(context, PRE_BUCKET_PRIVATE_NAME, sPrivateBucketName);
                return sPrivateBucketName;
            }

            // 获取失败，使用本地bucket name
            LogDebug.e("获取getPrivateBucketNameFromServer 失败~~");
            return ConfigApp.getInstance().getOss_bucket();

        } else {
            return sPrivateBucketName;
        }
    }


    public static String getOssPublicImagePrefix() {
        return ConfigApp.getInstance().getUrl_img();
    }

    public static String getOssPrivateImagePrefix() {
        return ConfigApp.getInstance().getOss_img_pre();
    }

    public static String getOssAccessKey() {
        return ConfigApp.getInstance().getOss_access_key();
    }

    public static String getOssPrivateNotImagePrefix() {
        return ConfigApp.getInstance().getOss_file_pre();
    }

    public static String getOssTokenUrlPrefix() {
        return ConfigApp.getInstance().getUrl_oss();
    }


}
