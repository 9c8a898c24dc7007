/*
 * Gson reads UserServiceProDuctOpen from this subclass's generic superclass, so an instance
 * supplies that type when parsing responses.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

class ServiceProductTypeToken extends TypeToken<UserServiceProDuctOpen> {
    final OnlineClinicSettingActivity activity;

    ServiceProductTypeToken(OnlineClinicSettingActivity activity) {
        this.activity = activity;
    }
}
