/*
 * Intent factory for the activity-result helper. It casts the parameter to Void, ignores it, and
 * always builds a plain intent for the professional-title picker.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Context;
import android.content.Intent;

import com.norrivia.activityresult.IActivityIntentProvider;

final class ProfessionalTitleIntentProvider implements IActivityIntentProvider {
    @Override
    public Intent createIntent(Context context, Object param) {
        return buildIntent(context, (Void) param);
    }

    public Intent buildIntent(Context context, Void param) {
        return new Intent(context, ProfessionalTitleActivity.class);
    }
}
