/*
 * Turns an OK result from the professional-title picker into a ProfessionalTitle. It reads the
 * parcelable stored under "result", the same key ProfessionalTitleSelectListener writes before
 * finishing.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;

import com.norrivia.activityresult.IActivityResultParser;
import com.peldenia.chcmu.entities.ProfessionalTitle;

class ProfessionalTitleResultParser extends IActivityResultParser.SampleActivityResultParser {
    final ProfessionalTitleResultProvider provider;

    ProfessionalTitleResultParser(ProfessionalTitleResultProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object onParseResultOk(Intent data) {
        return parseTitle(data);
    }

    public ProfessionalTitle parseTitle(Intent data) {
        // The extra's type is inferred from the return type, so anything other than a
        // ProfessionalTitle under "result" would fail the cast here.
        return data.getParcelableExtra("result");
    }
}
