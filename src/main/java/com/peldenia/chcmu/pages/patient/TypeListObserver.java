/*
 * Fills the case-type list from the API's type strings and preselects the type passed in by the
 * caller.
 */
package com.peldenia.chcmu.pages.patient;

import java.util.List;

import com.peldenia.api.ApiResponseObserver;

class TypeListObserver extends ApiResponseObserver<List<String>>{

    final PatientCaseTypeSelectActivity typeActivity;

    TypeListObserver(PatientCaseTypeSelectActivity act){
        typeActivity = act;
    }
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List<String> strings) {
        typeActivity.adapter.getItems().clear();

        typeActivity.adapter.getItems().addAll(strings);
        // indexOf gives -1 when the "type" extra is not in the list, so no row is preselected.
        typeActivity.adapter.setCurrentPosition(strings.indexOf(typeActivity.getIntent().getStringExtra("type")));
        typeActivity.adapter.notifyDataSetChanged();
    }
}
