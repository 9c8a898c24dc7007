/*
 * Callbacks that receive the parsed value for an OK, canceled or user-defined activity result.
 */
package com.norrivia.base.activityresult;

public interface IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> {

    void onResultOk(ResultOK resultOK);

    void onResultCanceled(ResultCanceled resultCanceled);

    void onResultUser(ResultUser resultUser);

    /**
     * Empty implementation; subclass it to override only the callbacks a caller needs.
     */
    class SampleActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> implements IActivityResultReceiver<ResultOK, ResultCanceled, ResultUser> {
        public SampleActivityResultReceiver() {
        }

        public void onResultOk(ResultOK resultOK) {

        }

        public void onResultCanceled(ResultCanceled resultCanceled) {

        }

        public void onResultUser(ResultUser resultUser) {

        }
    }
}
