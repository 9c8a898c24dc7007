/*
 * Builds the Intent that launches an activity from three data values.
 */
package com.norrivia.activityresult;

import android.content.Context;
import android.content.Intent;

public interface IActivityIntentProvider3<Data1, Data2,Data3> {
    Intent createIntent(Context context, Data1 data1, Data2 data2,Data3 data3);
}
