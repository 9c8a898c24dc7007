package com.peldenia.chcmu.pages.home;

import com.peldenia.chcmu.entities.DocMainInfoEntity;

import rx.functions.Action1;

class AuthorizedDocCallback implements Action1<Object> {
    final AuthornizedActivity activity;

    AuthorizedDocCallback(AuthornizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        if (o instanceof DocMainInfoEntity) {

            activity.showDoctorNum();
        }
    }
}
