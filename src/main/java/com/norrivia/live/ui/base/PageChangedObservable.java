package com.norrivia.live.ui.base;

import java.util.Observer;

/**
 * Host whose course page changes can be observed.
 */
public interface PageChangedObservable {
    void registerPagerSelectObserver(Observer observer);

    void unRegisterPageSelectObserver(Observer observer);
}
