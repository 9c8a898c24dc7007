/*
 * Gson TypeToken subclass whose getType() yields NewRegisterEntity; RegisterSubmitClickListener
 * passes it to httpPost as the expected type of the registration response.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.rigister.NewRegisterEntity;

class RegisterEntityTypeToken extends TypeToken<NewRegisterEntity> {
    private final RegisterSubmitClickListener registerClickListener;

    RegisterEntityTypeToken(RegisterSubmitClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
    }
}
