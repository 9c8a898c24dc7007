/*
 * Sends an activity result to one of three hooks, but only when its request code matches the one
 * given at construction; other codes are ignored. On RESULT_OK it reads a Parcelable extra under
 * the subclass's getKey and passes it, or null when the Intent is absent, to onResultOk.
 */
package dt.peldenia.com.basemodule.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

/**
 * 带Request Code的Result机制
 */
public abstract class ResultHandler<T extends Parcelable> {

    private final int requestCode;

    public ResultHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                onResultCanceled();
                break;
            case Activity.RESULT_OK:
                // A missing extra also gives null here, so onResultOk has to handle null.
                T intent = data == null ? null : data.<T> getParcelableExtra(getKey());
                onResultOk(intent);
                break;
            default:
                onResultCustom(resultCode, data);
                break;
        }
    }

    protected void onResultOk(T intent) {
    }

    protected void onResultCanceled() {
    }

    protected void onResultCustom(int resultCode, Intent data) {
    }

    protected abstract String getKey();

}
