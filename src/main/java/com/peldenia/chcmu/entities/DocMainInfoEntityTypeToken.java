/*
 * Empty subclass that captures DocMainInfoEntity as a generic Type for Gson deserialization.
 */
package com.peldenia.chcmu.entities;

import com.google.gson.reflect.TypeToken;

final class DocMainInfoEntityTypeToken extends TypeToken<DocMainInfoEntity>
{
}
