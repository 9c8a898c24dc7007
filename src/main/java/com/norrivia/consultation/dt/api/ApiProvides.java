/*
 * Builds the Api client lazily from the configured API base URL and caches it in a static field; a
 * null build result leaves the cache empty, so the next call tries again.
 */
package com.norrivia.consultation.dt.api;

import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;

public class ApiProvides {

    private static Api mApi;

    public static Api getApi() {
        if (mApi == null) {
            synchronized (Norrivia.class) {
                Api api = Norrivia.getInstance().providesNorriviaApi(
                        ConfigApp.getInstance().getUrl_api(), Api.class);
                if (api != null) {
                    mApi = api;
                }
            }
        }
        return mApi;
    }
}
