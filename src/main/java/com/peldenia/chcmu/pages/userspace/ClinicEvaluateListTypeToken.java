/*
 * Gson type token that captures List of ClinicEvaluate so the generic type is kept when parsing
 * evaluations.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ClinicEvaluate;

import java.util.List;

class ClinicEvaluateListTypeToken extends TypeToken<List<ClinicEvaluate>> {
	final DoctorEvaluationActivity activity;

	ClinicEvaluateListTypeToken(DoctorEvaluationActivity activity) {
		this.activity = activity;
	}
}
