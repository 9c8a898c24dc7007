/*
 * Lazily builds the ToolApi client against ConfigApp's API URL and caches it. A null result is not
 * cached, so the next call tries again.
 */
package com.peldenia.api;

import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;

public class ApiProvider {

    private static ToolApi toolApi;

    public static ToolApi getToolApi() {
        if (toolApi == null) {
            synchronized (Norrivia.class) {
                ToolApi tApi = Norrivia.getInstance().providesNorriviaApi(ConfigApp.getInstance().getUrl_api(), ToolApi.class);
                if (tApi != null) {
                    toolApi = tApi;
                }
            }
        }
        return toolApi;
    }

}
