/*
 * Gson TypeToken subclass whose getType() yields PhoneHaveRegister, the payload type that
 * PhoneCheckHandler reads after a registration check.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.rigister.PhoneHaveRegister;

class PhoneHaveRegisterTypeToken extends TypeToken<PhoneHaveRegister> {
    private final NewRegisterActivity newRegisterActivity;

    PhoneHaveRegisterTypeToken(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }
}
