package com.norrivia.live.ui.base;

import java.util.Observer;

/**
 * Host of LiveFaqFragment: the live, its group, and the question notifications it receives.
 */
public interface LiveFaqFragmentInterface {
    String getLiveId();

    String getGroupId();

    void registerLiveFaqObserver(Observer observer);

    void unRegisterLiveFaqObserver(Observer observer);
}
