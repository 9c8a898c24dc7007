/*
 * Builds the Intent that opens a screen from a context and data.
 */
package com.norrivia.base.activityresult;

import android.content.Context;
import android.content.Intent;

public interface IActivityIntentProvider<Data> {
    Intent createIntent(Context context, Data data);
}
