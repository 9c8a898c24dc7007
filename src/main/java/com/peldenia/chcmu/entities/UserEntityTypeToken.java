/*
 * Empty subclass that captures UserEntity as a generic Type for Gson parsing.
 */
package com.peldenia.chcmu.entities;

import com.google.gson.reflect.TypeToken;

final class UserEntityTypeToken extends TypeToken<UserEntity>
{
}
