/*
 * Receives the parsed value for an OK, canceled or user-defined activity result, as chosen by
 * ActivityResultDispatcher from the result code.
 */
package com.norrivia.activityresult;

public interface IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> {

    void onResultOk(ResultOK data);

    void onResultCanceled(ResultCanceled data);

    void onResultUser(ResultUser data);

    /**
     * Ignores all three results, so a subclass can override just the callbacks it needs.
     */
    class SampleActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> implements IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> {

        @Override
        public void onResultOk(ResultOK resultOK) {

        }

        @Override
        public void onResultCanceled(ResultCanceled resultCanceled) {

        }

        @Override
        public void onResultUser(ResultUser resultUser) {

        }
    }
}
