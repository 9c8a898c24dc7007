package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.List;

class AlsoPatientGroupTypeToken extends TypeToken<List<GroupItemEntity>> {
    final AlsoPatientActivity activity;

    AlsoPatientGroupTypeToken(AlsoPatientActivity alsoPatientActivity) {
        this.activity = alsoPatientActivity;
    }
}
