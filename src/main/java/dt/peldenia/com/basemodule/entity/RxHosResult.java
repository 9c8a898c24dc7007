/*
 * Wraps one Intent; there is only a getter, so nothing here sets it.
 */
package dt.peldenia.com.basemodule.entity;

import android.content.Intent;

public class RxHosResult {
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }
}
