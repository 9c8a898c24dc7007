/*
 * Supplies the Object response type for the quit request through Gson's TypeToken.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;

class QuitRequestTypeToken extends TypeToken<Object> {
    final QuitClickListener listener;

    QuitRequestTypeToken(QuitClickListener listener) {
        this.listener = listener;
    }
}
