/*
 * Reads a Hospital from the Parcelable stored under the "result" extra of an OK activity result;
 * onParseResultOk delegates entirely to parseHospital.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;

import com.norrivia.activityresult.IActivityResultParser;
import com.peldenia.chcmu.entities.Hospital;

class HospitalResultParser extends IActivityResultParser.SampleActivityResultParser<Hospital, Void, Void> {

    final HospitalResultDispatcherProvider provider;

    HospitalResultParser(HospitalResultDispatcherProvider provider) {
        this.provider = provider;
    }

    @Override
    public Hospital onParseResultOk(Intent data) {
        return parseHospital(data);
    }

    public Hospital parseHospital(Intent data) {
        // Gives null when the Intent has no "result" extra, and throws if the data Intent itself
        // is null.
        return data.getParcelableExtra("result");
    }
}
