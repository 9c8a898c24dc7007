/*
 * Builds the live-course API client for the configured API url on first use and caches it. A null
 * result is not cached, so the next call tries again.
 */
package com.norrivia.live.api;

import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;

public class LiveApiProvides {

    private static LiveApi mApi;

    public static LiveApi getApi() {
        if (mApi == null) {
            synchronized (Norrivia.class) {
                LiveApi api = Norrivia.getInstance().providesNorriviaApi(
                        ConfigApp.getInstance().getUrl_api(), LiveApi.class);
                if (api != null) {
                    mApi = api;
                }
            }
        }
        return mApi;
    }
}
