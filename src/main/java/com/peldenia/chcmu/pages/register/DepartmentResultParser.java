/*
 * On an OK result, pulls the chosen Department out of the returned intent's "entity" extra, the
 * key DepartmentSelectionListener writes it under.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;

import com.norrivia.activityresult.IActivityResultParser;
import com.peldenia.chcmu.entities.Department;

class DepartmentResultParser
        extends
        IActivityResultParser.SampleActivityResultParser<Department, Void, Void> {
    final DepartmentResultProvider provider;

    DepartmentResultParser(DepartmentResultProvider provider) {
        this.provider = provider;
    }

    @Override
    public Department onParseResultOk(Intent data) {
        return parseDepartment(data);
    }

    public Department parseDepartment(Intent data) {
        // Returns null when the extra is absent; a null intent throws here.
        return data.getParcelableExtra("entity");
    }
}
