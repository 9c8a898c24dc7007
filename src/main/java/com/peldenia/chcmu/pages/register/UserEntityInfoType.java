/*
 * Gson TypeToken subclass that captures UserEntityInfo as a concrete type so responses can be
 * parsed into it.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserEntityInfo;

class UserEntityInfoType extends TypeToken<UserEntityInfo> {
    final NewRegisterSuccessActivity activity;

    UserEntityInfoType(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }
}
