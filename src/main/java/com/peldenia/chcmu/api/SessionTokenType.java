package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserTokenEntity;

/**
 * Parses the dlogin reply in UserApi.
 */
final class SessionTokenType extends TypeToken<UserTokenEntity> {
}
