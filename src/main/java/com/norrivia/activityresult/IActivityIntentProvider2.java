/*
 * Builds the Intent that launches an activity from two data values.
 */
package com.norrivia.activityresult;

import android.content.Context;
import android.content.Intent;

public interface IActivityIntentProvider2<Data1, Data2> {
    Intent createIntent(Context context,Data1 data1, Data2 data2);
}
