/*
 * For a given request code, builds a dispatcher that pairs that code with a
 * ProfessionalTitleResultParser, so results for that code come back typed as ProfessionalTitle.
 */
package com.peldenia.chcmu.pages.login;

import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.peldenia.chcmu.entities.ProfessionalTitle;

final class ProfessionalTitleResultProvider implements IActivityResultDispatcherProvider<ProfessionalTitle,
        Void, Void> {
    @Override
    public ActivityResultDispatcher<ProfessionalTitle, Void, Void> getDispatcher(int requestCode) {
        return new ActivityResultDispatcher<>(requestCode, new ProfessionalTitleResultParser(this));
    }
}
