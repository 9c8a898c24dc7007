/*
 * Makes a new dispatcher on each call, bound to the given request code and to a fresh
 * HospitalResultParser that reads a Hospital from the returned Intent.
 */
package com.peldenia.chcmu.pages.register;

import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.peldenia.chcmu.entities.Hospital;

final class HospitalResultDispatcherProvider implements IActivityResultDispatcherProvider<Hospital, Void, Void> {
    @Override
    public ActivityResultDispatcher<Hospital, Void, Void> getDispatcher(int requestCode) {
        return new ActivityResultDispatcher<>(requestCode, new HospitalResultParser(this));
    }
}
