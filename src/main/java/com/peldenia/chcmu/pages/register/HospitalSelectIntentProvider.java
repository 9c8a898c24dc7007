/*
 * Builds the Intent that starts HospitalSelectActivity; the Void input takes no arguments, so the
 * Intent carries no extras.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.content.Intent;

import com.norrivia.activityresult.IActivityIntentProvider;

final class HospitalSelectIntentProvider implements IActivityIntentProvider<Void> {
    @Override
    public Intent createIntent(Context context, Void aVoid) {
        return new Intent(context, HospitalSelectActivity.class);
    }
}
