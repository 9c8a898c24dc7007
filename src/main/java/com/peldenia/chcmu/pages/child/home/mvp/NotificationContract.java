package com.peldenia.chcmu.pages.child.home.mvp;

import com.norrivia.base.base.BasePresenter;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;

import java.util.List;

/**
 * Contract of the child home page: one load fills the banner news, the notification marquee and
 * the allied units.
 */
public interface NotificationContract {

    interface Presenter extends BasePresenter {
        void loadData();
    }

    interface View2 {
        void showNotifications(List<NotificationEntity> items);

        void showUnreadNotifications(List<NotificationEntity> items);

        void showUnits(UnitsEntity units);
    }
}
