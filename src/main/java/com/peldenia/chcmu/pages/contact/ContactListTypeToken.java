/*
 * Gson type token for List<ContactResEntity>. The subclass keeps the generic argument available at
 * runtime, so Gson can build a typed list.
 */
package com.peldenia.chcmu.pages.contact;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ContactResEntity;

import java.util.List;

class ContactListTypeToken extends TypeToken<List<ContactResEntity>> {
    final ContactActivity activity;

    ContactListTypeToken(ContactActivity contactActivity) {
        activity = contactActivity;
    }
}
