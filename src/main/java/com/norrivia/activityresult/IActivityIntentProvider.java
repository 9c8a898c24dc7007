/*
 * Builds the Intent that launches an activity from one data value.
 */
package com.norrivia.activityresult;

import android.content.Context;
import android.content.Intent;

public interface IActivityIntentProvider<Data> {
    Intent createIntent(Context context, Data data);
}
