/*
 * MVP contract for the home header. Loading fetches notifications and categories, and the view
 * receives a notification list and a single LiveVideoCategory object.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.base.BaseView;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

public interface NotificationContract {

    interface NotificationPresenter extends BasePresenter {
        void loadNotifications();
    }

    interface NotificationView extends BaseView {
        void showNotifications(List<NotificationEntity> notifications);
        void showCategories(LiveVideoCategory categories);
    }
}
