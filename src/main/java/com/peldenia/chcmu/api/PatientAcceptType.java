package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

/**
 * @description 接诊Type
 */
final class PatientAcceptType extends TypeToken<PatientAcceptEntity>{}
