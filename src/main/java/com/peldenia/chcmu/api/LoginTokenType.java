package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.login.UserTokenEntity;

/**
 * Parses the registerlogin reply in UserApi.
 */
final class LoginTokenType extends TypeToken<UserTokenEntity> {
}
