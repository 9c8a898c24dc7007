/*
 * Builds and caches one client per API interface (NorriviaService, LiveApi and ToolApi) from
 * Norrivia's providesNorriviaApi, using the base URL that ApiUrls.getApiUrl() returns at build
 * time. Getters build lazily on first call and return the cached instance afterwards.
 */
package com.peldenia.chcmu.api;

import com.norrivia.Norrivia;
import com.norrivia.live.api.LiveApi;
import com.peldenia.api.ToolApi;
import com.peldenia.chcmu.config.ApiUrls;

public class ApiHolder {

    /**
     * Null until the matching getter or reload first builds it.
     */
    private static NorriviaService service;
    private static LiveApi liveApi;
    private static ToolApi legacyApi;

    public static NorriviaService getService() {
        // Double-checked creation; every getter and reload lock on Norrivia.class, so no two clients
        // are ever built at once.
        if (service == null) {
            synchronized (Norrivia.class) {
                if (service == null) {
                    service = Norrivia.getInstance()
                            .providesNorriviaApi(ApiUrls.getApiUrl(), NorriviaService.class);
                }
            }
        }
        return service;
    }

    public static LiveApi getLiveApi() {
        if (liveApi == null) {
            synchronized (Norrivia.class) {
                if (liveApi == null) {
                    liveApi = Norrivia.getInstance()
                            .providesNorriviaApi(ApiUrls.getApiUrl(), LiveApi.class);
                }
            }
        }
        return liveApi;
    }

    public static ToolApi getLegacyApi() {
        if (legacyApi == null) {
            synchronized (Norrivia.class) {
                if (legacyApi == null) {
                    legacyApi = Norrivia.getInstance()
                            .providesNorriviaApi(ApiUrls.getApiUrl(), ToolApi.class);
                }
            }
        }
        return legacyApi;
    }

    /**
     * Rebuilds all three clients unconditionally, even ones never requested, and reads the base
     * URL again, so later getter calls reach the current URL; references already returned keep the
     * old clients.
     */
    public static void reload() {
        synchronized (Norrivia.class) {
            service = Norrivia.getInstance()
                    .providesNorriviaApi(ApiUrls.getApiUrl(), NorriviaService.class);
            liveApi = Norrivia.getInstance()
                    .providesNorriviaApi(ApiUrls.getApiUrl(), LiveApi.class);
            legacyApi = Norrivia.getInstance()
                    .providesNorriviaApi(ApiUrls.getApiUrl(), ToolApi.class);
        }
    }

}
