/*
 * Contract giving a live-detail entity and adding or removing page-selection observers.
 */
package com.norrivia.live.ui;

import com.norrivia.live.entity.LiveDetailEntity;

import java.util.Observer;

public interface LiveInterface {
    LiveDetailEntity getLiveDetail();
    void registerPagerSelectObserver(Observer observer);
    void unRegisterPageSelectObserver(Observer observer);
}
