package com.norrivia.live.ui.base;

import com.norrivia.live.entity.LiveConfig;

/**
 * Host of the live play and push fragments: the stream they use and its settings.
 */
public interface LiveInterface {
    String getStreamUrl();

    LiveConfig getConfig();
}
