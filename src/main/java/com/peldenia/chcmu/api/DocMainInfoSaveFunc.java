package com.peldenia.chcmu.api;

import com.norrivia.exception.ResponseException;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

import rx.functions.Func1;

/**
 * Saves the doctor's main info (and the session user built from it) and emits 1.
 */
final class DocMainInfoSaveFunc implements Func1<DocMainInfoEntity, Integer> {

    private final String token;

    DocMainInfoSaveFunc(String token) {
        this.token = token;
    }

    @Override
    public Integer call(DocMainInfoEntity entity) {
        if (entity == null) {
            throw new ResponseException("-1", "数据为NULL");
        }
        UserManager.getInstance().saveDocMainInfo(entity, token);
        return 1;
    }
}
