/*
 * Gson TypeToken subclass whose getType() yields PhoneCodeHaveRegister, the same payload type that
 * CaptchaVerifyHandler reads from a code validation response.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.rigister.PhoneCodeHaveRegister;

class PhoneCodeHaveRegisterTypeToken extends TypeToken<PhoneCodeHaveRegister> {
    private final NewRegisterActivity newRegisterActivity;

    PhoneCodeHaveRegisterTypeToken(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }
}
