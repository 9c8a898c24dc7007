/*
 * Turns a result Intent into a typed value for each of the three result kinds.
 */
package com.norrivia.base.activityresult;

import android.content.Intent;

public interface IActivityResultParser<ResultOK, ResultCanceled, ResultUser> {

    ResultOK onParseResultOk(Intent data);

    ResultCanceled onParseResultCanceled(Intent data);

    ResultUser onParseResultUser(Intent data);

    /**
     * Default implementation whose three methods all return null, so receivers get null for every
     * outcome.
     */
    class SampleActivityResultParser<ResultOK, ResultCanceled, ResultUser> implements IActivityResultParser<ResultOK, ResultCanceled, ResultUser> {
        public SampleActivityResultParser() {
        }

        public ResultOK onParseResultOk(Intent data) {
            return null;
        }

        public ResultCanceled onParseResultCanceled(Intent data) {
            return null;
        }

        public ResultUser onParseResultUser(Intent data) {
            return null;
        }
    }
}
