/*
 * Builds the intent that opens DepartmentActivity for one hospital, with the hospital id under the
 * "hospitalId" extra.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.content.Intent;

import com.norrivia.activityresult.IActivityIntentProvider;

final class DepartmentIntentProvider implements
        IActivityIntentProvider {
    @Override
    public Intent createIntent(Context context, Object data) {
        // The untyped data is cast to String, so callers must pass a hospital id string or null;
        // any other type throws ClassCastException.
        return createDepartmentIntent(context, (String) data);
    }

    public Intent createDepartmentIntent(Context context, String hospitalId) {
        Intent intent = new Intent(context, DepartmentActivity.class);

        intent.putExtra("hospitalId", hospitalId);

        return intent;
    }
}
