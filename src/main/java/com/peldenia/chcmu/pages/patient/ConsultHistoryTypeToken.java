/*
 * Gson type token that captures the generic type ArrayList<ConsultHistoryItem>, so JSON can be
 * parsed into a typed list despite erasure.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ConsultHistoryTypeToken extends TypeToken<ArrayList<PatientConsultHistoryActivity.ConsultHistoryItem>>{

    final PatientConsultHistoryActivity historyActivity;

    ConsultHistoryTypeToken(PatientConsultHistoryActivity act){
        historyActivity = act;
    }
}
