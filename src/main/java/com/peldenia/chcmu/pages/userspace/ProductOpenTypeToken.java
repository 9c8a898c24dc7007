/*
 * Gson type token that keeps the UserServiceProDuctOpen type for parsing the open-service
 * response, holding the SpecialtySettingActivity that created it.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

class ProductOpenTypeToken extends TypeToken<UserServiceProDuctOpen> {
    final SpecialtySettingActivity specialtyActivity;

    ProductOpenTypeToken(SpecialtySettingActivity specialtyActivity) {
        this.specialtyActivity = specialtyActivity;
    }
}
