/*
 * Turns a result Intent into one typed value per result kind, which ActivityResultDispatcher then
 * passes to the matching receiver callback.
 */
package com.norrivia.activityresult;

import android.content.Intent;

public interface IActivityResultParser<ResultOK, ResultCanceled, ResultUser> {

    ResultOK onParseResultOk(Intent data);

    ResultCanceled onParseResultCanceled(Intent data);

    ResultUser onParseResultUser(Intent data);

    /**
     * Returns null for every kind, so a receiver learns only which kind of result arrived;
     * subclasses override the parses they need.
     */
    class SampleActivityResultParser<ResultOK, ResultCanceled, ResultUser> implements IActivityResultParser<ResultOK, ResultCanceled, ResultUser> {

        @Override
        public ResultOK onParseResultOk(Intent data) {
            return null;
        }

        @Override
        public ResultCanceled onParseResultCanceled(Intent data) {
            return null;
        }

        @Override
        public ResultUser onParseResultUser(Intent data) {
            return null;
        }
    }
}
