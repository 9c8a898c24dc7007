/*
 * Gson TypeToken giving the UserEntityInfo type for getUserAuditing's reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserEntityInfo;

final class UserInfoType extends TypeToken<UserEntityInfo>{
}
