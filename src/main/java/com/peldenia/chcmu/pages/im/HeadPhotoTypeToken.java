/*
 * Gson TypeToken that captures HeadPhotoResEntity as the type to parse, holding a reference to its
 * MessageAdapter2.
 */
package com.peldenia.chcmu.pages.im;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.HeadPhotoResEntity;

class HeadPhotoTypeToken extends TypeToken<HeadPhotoResEntity> {

    final MessageAdapter2 adapter;

    HeadPhotoTypeToken(MessageAdapter2 messageAdapter) {
        adapter = messageAdapter;
    }
}
