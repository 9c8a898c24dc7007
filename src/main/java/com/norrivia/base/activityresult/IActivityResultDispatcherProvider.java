/*
 * Supplies the result dispatcher registered for a given request code.
 */
package com.norrivia.base.activityresult;

public interface IActivityResultDispatcherProvider<ResultOK, ResultCancel, ResultUser> {


    ActivityResultDispatcher<ResultOK, ResultCancel, ResultUser> getDispatcher(int requestCode);
}
