package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.chat.BackCallPatient;

/**
 * Parses the backcallpatient reply in ConsultApi.
 */
final class BackCallPatientType extends TypeToken<BackCallPatient> {
}
