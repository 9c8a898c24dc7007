/*
 * Dispatches an Activity result for one request code. RESULT_OK passes the Parcelable extra under
 * getKey() to onResultOk, or null when there is no Intent. RESULT_CANCELED calls onResultCanceled,
 * and any other code goes to onResultCustom. Results for other request codes are ignored.
 */
package com.norrivia.base.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

public abstract class ResultHandler<T extends Parcelable> {
    private final int requestCode;

    public ResultHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    protected abstract String getKey();

    public void onActivityResult(int requestFromCode, int resultCode, Intent data) {
        if (requestFromCode == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A missing extra also gives null, the same as a null Intent.
                    onResultOk(data != null ? ((T) data.getParcelableExtra(getKey())) : null);
                    break;
                case Activity.RESULT_CANCELED:
                    onResultCanceled();
                    break;
                default:
                    onResultCustom(resultCode, data);
                    break;
            }
        }
    }

    protected void onResultOk(T result) {
    }

    protected void onResultCanceled() {

    }

    protected void onResultCustom(int resultCode, Intent data) {

    }
}
