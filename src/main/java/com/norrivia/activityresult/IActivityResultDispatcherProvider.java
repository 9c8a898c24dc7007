/*
 * Looks up the dispatcher that handles a given activity request code.
 */
package com.norrivia.activityresult;

public interface IActivityResultDispatcherProvider<ResultOK, ResultCancel, ResultUser> {

    ActivityResultDispatcher<ResultOK, ResultCancel, ResultUser> getDispatcher(int requestCode);

}
