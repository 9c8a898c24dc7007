/*
 * Gson TypeToken subclass whose getType() yields BaseMarker as the target type for parsing a
 * response; it is built with a NewRegisterActivity.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class BaseEntityTypeToken extends TypeToken<BaseMarker> {
    private final NewRegisterActivity newRegisterActivity;

    BaseEntityTypeToken(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }
}
