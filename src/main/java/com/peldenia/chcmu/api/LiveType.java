/*
 * Gson type for a single Live, parsed from the signUpLive reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.live.entity.Live;

final class LiveType extends TypeToken<Live> {
}
