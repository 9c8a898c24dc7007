/*
 * Fresco network fetcher that downloads through OkHttp and rewrites image URIs whose host is
 * "oss". With https they become a private asset URL built by OssProvider; with http they become
 * ConfigApp's image base URL plus the path. Other hosts use the stock OkHttp fetch state. The
 * rewrite happens in getUri of the fetch state created for each request.
 */
package com.norrivia.base.app.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.norrivia.app.ConfigApp;
import com.norrivia.app.http.OssProvider;

import okhttp3.OkHttpClient;

/**
 * 请求oss图片时需要加上签名
 */

public class NorriviaHttpNetworkFetcher extends OkHttpNetworkFetcher {

    private final Context mContext;

    public NorriviaHttpNetworkFetcher(OkHttpClient okHttpClient, Context context) {
        super(okHttpClient);
        mContext = context.getApplicationContext();
    }

    @Override
    public OkHttpNetworkFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {

        final Uri uri = producerContext.getImageRequest().getSourceUri();
        if ("oss".equalsIgnoreCase(uri.getHost())) {
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                return new OSSPrivateFetchState(consumer, producerContext, mContext);
            } else if ("http".equalsIgnoreCase(uri.getScheme())) {
                return new OSSPublicFetchState(consumer, producerContext);
            }else{
                throw new IllegalArgumentException(String.format("error oss url(%s)",uri));
            }
        } else {
            return super.createFetchState(consumer, producerContext);
        }
    }

    private class OSSPrivateFetchState extends OkHttpNetworkFetchState {

        private final Context mContext;

        public OSSPrivateFetchState(Consumer<EncodedImage> consumer, ProducerContext context, Context appContext) {
            super(consumer, context);
            this.mContext = appContext.getApplicationContext();

        }

        @Override
        public Uri getUri() {
            // Drops the path's leading slash, so "/a/b.jpg" becomes "a/b.jpg", which is passed
            // with the private image prefix to OssProvider.
            String relativePath = super.getUri().getPath().substring(1);
            String url = OssProvider.getPrivateAssetUrl(mContext,relativePath,OssProvider.getOssPrivateImagePrefix());
            return Uri.parse(url);
        }
    }
    private class OSSPublicFetchState extends OkHttpNetworkFetchState {


        public OSSPublicFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            super(consumer, context);
        }

        @Override
        public Uri getUri() {
            String relativePath = super.getUri().getPath().substring(1);
            ConfigApp configApp = ConfigApp.getInstance();
            // No separator is inserted: base "X/" plus "a/b.jpg" gives "X/a/b.jpg", so the
            // configured base supplies any trailing slash.
            String url = String.format("%s%s",configApp.getUrl_img(), relativePath);
            return Uri.parse(url);
        }
    }
}
