/*
 * Supplies the dispatcher for department results. Each call builds a new ActivityResultDispatcher
 * for the given result code, and that dispatcher parses with a fresh DepartmentResultParser.
 */
package com.peldenia.chcmu.pages.register;

import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.peldenia.chcmu.entities.Department;

final class DepartmentResultProvider implements
        IActivityResultDispatcherProvider<Department, Void, Void> {
    @Override
    public ActivityResultDispatcher<Department, Void, Void> getDispatcher(
            int resultCode) {
        return new ActivityResultDispatcher<Department, Void, Void>(
                resultCode, new DepartmentResultParser(this));
    }
}
