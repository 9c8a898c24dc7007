/*
 * Routes an activity result for one request code to a weakly held receiver. A parser first turns
 * the result Intent into a typed value for the OK, canceled or any other result code.
 * onActivityResult returns true whenever the request code is its own, even when no receiver or
 * parser is present. Callers can use that to stop offering the result elsewhere.
 */
package com.norrivia.activityresult;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ActivityResultDispatcher<ResultOK, ResultCanceled, ResultUser> {

    /**
     * Held weakly so the dispatcher does not keep the receiver alive; once it is collected,
     * results are claimed but dropped.
     */
    private WeakReference<IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser>> reference;

    private final IActivityResultParser<ResultOK, ResultCanceled, ResultUser> parser;

    private final int requestCode;

    public ActivityResultDispatcher(int requestCode, IActivityResultParser<ResultOK, ResultCanceled, ResultUser> parser) {
        this.requestCode = requestCode;
        this.parser = parser;
    }

    public void setReceiver(IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> receiver) {
        reference = new WeakReference<>(receiver);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != this.requestCode)
            return false;

        // Claims the result but drops it when no receiver was set or it has been collected.
        if (null == reference || null == reference.get())
            return true;

        if (null == parser)
            return true;

        IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> result = reference.get();

        switch (resultCode) {

            case Activity.RESULT_OK:
                result.onResultOk(parser.onParseResultOk(data));
                break;

            case Activity.RESULT_CANCELED:
                result.onResultCanceled(parser.onParseResultCanceled(data));
                break;

            // Any code other than OK and canceled, such as RESULT_FIRST_USER and above, goes to
            // onResultUser.
            default:
                result.onResultUser(parser.onParseResultUser(data));
        }

        return true;
    }
}
