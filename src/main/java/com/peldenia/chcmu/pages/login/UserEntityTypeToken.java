package com.peldenia.chcmu.pages.login;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserEntityInfo;

/**
 * The type User entity type token.
 */
class UserEntityTypeToken extends TypeToken<UserEntityInfo> {

    /**
     * The Identify activity.
     */
    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new User entity type token.
     *
     * @param identifyActivity the identify activity
     */
    UserEntityTypeToken(DoctorIdentifyActivity identifyActivity){
        // Subclassing TypeToken keeps UserEntityInfo as a type argument Gson can read at runtime.
        this.identifyActivity = identifyActivity;
    }
}
