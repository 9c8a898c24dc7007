/*
 * Gson type token for an untyped Object reply, used by TeamQuitClickListener when it posts the
 * quit request.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;

class ObjectTypeToken extends TypeToken<Object> {

    final TeamQuitClickListener owner;
    ObjectTypeToken(TeamQuitClickListener owner) {
        this.owner = owner;
    }
}
