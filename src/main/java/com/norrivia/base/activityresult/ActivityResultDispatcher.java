/*
 * Routes the activity result for one request code to a receiver, after turning the result Intent
 * into a typed value. A caller forwards onActivityResult here. When the code matches, the parser
 * method for the result kind runs first, and its output goes to the matching receiver callback.
 */
package com.norrivia.base.activityresult;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ActivityResultDispatcher<ResultOK, ResultCanceled, ResultUser> {

    private final int requestCode;
    private final IActivityResultParser<ResultOK, ResultCanceled, ResultUser> parser;
    /**
     * Held weakly so the dispatcher does not keep the receiver alive; once it is collected,
     * results are consumed without delivery.
     */
    private WeakReference<IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser>> reference;

    public ActivityResultDispatcher(int requestCode, IActivityResultParser<ResultOK, ResultCanceled, ResultUser> parser) {
        this.requestCode = requestCode;
        this.parser = parser;
    }

    public void setReceiver(IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> receiver) {
        this.reference = new WeakReference(receiver);
    }

    /**
     * Returns false only for a different request code, and a match returns true even if no
     * receiver or parser is set. For example, with requestCode 7, the call (7, RESULT_OK, data)
     * runs onParseResultOk and then onResultOk, while (8, ...) returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        } else {
            if (this.reference != null && this.reference.get() != null && this.parser != null) {
                IActivityResultReceiver receiver = (IActivityResultReceiver) this.reference.get();
                Object cancel;
                switch (resultCode) {
                    // Every other code, such as RESULT_FIRST_USER and above, goes to the user branch.
                    case Activity.RESULT_OK:
                        cancel = this.parser.onParseResultOk(data);
                        receiver.onResultOk(cancel);
                        break;
                    case Activity.RESULT_CANCELED:
                        cancel = this.parser.onParseResultCanceled(data);
                        receiver.onResultCanceled(cancel);
                        break;
                    default:
                        cancel = this.parser.onParseResultUser(data);
                        receiver.onResultUser(cancel);
                }
            }

            return true;
        }
    }
}
