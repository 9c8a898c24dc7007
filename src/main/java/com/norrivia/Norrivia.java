/*
 * Builds one shared OkHttp client whose TLS connections are checked against the certificates in a
 * caller-supplied BKS keystore. It then hands out Retrofit service proxies built on that client,
 * using Gson conversion and RxJava call adaptation. getInstance creates the single holder lazily.
 * init loads the keystore, derives an X509 trust manager and an SSL socket factory from it, and
 * stores the finished client that later calls read.
 */
package com.norrivia;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder for the configured OkHttp client. init must succeed before getOkHttpClient
 * or providesNorriviaApi is called.
 */
public class Norrivia {
    /**
     * Used in seconds for the connect, write and read timeouts alike.
     */
    private static final long TIMEOUT = 45L;

    private OkHttpClient okHttpClient;

    private static Norrivia instance;

    /**
     * Creates the holder on first call; the synchronized method serializes concurrent first
     * callers.
     */
    public static synchronized Norrivia getInstance() {
        if (null == instance) {
            synchronized (Norrivia.class) {
                if (null == instance) {
                    instance = new Norrivia();
                }
            }

        }

        return instance;

    }

    /**
     * Only the listed checked exceptions are caught and printed; on those, okHttpClient keeps its
     * earlier value, so a failed first init leaves getOkHttpClient throwing. A null password or
     * the IllegalStateException below propagates to the caller.
     */
    public void init(String password, InputStream inputStream, OkHttpClient.Builder okHttpClientBuilder) {

        try {

            KeyStore trustedStore = KeyStore.getInstance("BKS");

            trustedStore.load(inputStream, password.toCharArray());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            trustManagerFactory.init(trustedStore);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the trust manager alongside the factory, so
            // exactly one X509TrustManager is required.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so the client presents no certificate of its own; a null
            // SecureRandom selects the default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // The caller's builder is used in place, so settings already on it are kept, while the
            // timeouts set here replace any it had.
            okHttpClient = okHttpClientBuilder
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();

        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | KeyManagementException | IOException e) {
            e.printStackTrace();
        }


    }

    public OkHttpClient getOkHttpClient() {

        if (null == okHttpClient)
            throw new NullPointerException("Plase check if haven exec init ???");

        return okHttpClient;
    }

    /**
     * Builds a new Retrofit on each call, so callers should keep the returned proxy. Retrofit
     * requires baseUrl to end in a slash. The call throws NullPointerException through
     * getOkHttpClient if init produced no client.
     */
    public <T> T providesNorriviaApi(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
