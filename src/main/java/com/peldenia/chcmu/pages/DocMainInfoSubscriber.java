/*
 * Handles the doctor main-info API result. Each emitted item is cast to DocMainInfoEntity, stored
 * through UserManager with the current token, and then sent on the default RxBus. Errors go to
 * ApiResponseObserver's own handling, and completion does nothing.
 */
package com.peldenia.chcmu.pages;

import com.norrivia.base.app.RxBus;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

import dt.peldenia.com.basemodule.manager.TokenMannger;

class DocMainInfoSubscriber extends ApiResponseObserver {
    final MainActivity mainActivity;
    DocMainInfoSubscriber(MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onNext(Object o){
        DocMainInfoEntity entity = (DocMainInfoEntity)o;
        saveDocMainInfo(entity);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Storing comes before the RxBus send, so listeners get the entity only after UserManager
     * holds it. TokenMannger is given the application context rather than the activity.
     */
    public void saveDocMainInfo(DocMainInfoEntity entity){
        TokenMannger t = TokenMannger.getInstance(mainActivity.getApplicationContext());
        UserManager.getInstance().saveDocMainInfo(entity,t.getToken());
        RxBus.getDefault().send(entity);
    }

    @Override
    public void onError(Throwable e){
        super.onError(e);
    }
}
