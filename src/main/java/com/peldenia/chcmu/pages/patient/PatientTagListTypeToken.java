package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.PatientTag;

import java.util.List;

class PatientTagListTypeToken extends TypeToken<List<PatientTag>> {

    final PatientTagActivity activity;

    PatientTagListTypeToken(PatientTagActivity activity) {
        this.activity = activity;
    }

}
