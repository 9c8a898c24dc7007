/*
 * Builds the consultation API client lazily on first use and keeps it in a static field for later
 * calls.
 */
package com.norrivia.consulation.api;

import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;

/**
 * Holds the one ConsultationApi instance, built on the api url from ConfigApp.
 */
public class ConsultationProvides {

    private static ConsultationApi mApi;

    public static ConsultationApi getApi() {
        if (mApi == null) {
            synchronized (Norrivia.class) {
                ConsultationApi api = Norrivia.getInstance().providesNorriviaApi(
                        ConfigApp.getInstance().getUrl_api(), ConsultationApi.class);
                // A null result is not stored, so the next getApi() call tries to build the client
                // again; until then, callers get null.
                if (api != null) {
                    mApi = api;
                }
            }
        }
        return mApi;
    }
}
