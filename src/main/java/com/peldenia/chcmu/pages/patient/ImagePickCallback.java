/*
 * Replaces the case screen's picture list with the paths returned by the image selector and
 * redraws the grid. Cancelling the selector changes nothing.
 */
package com.peldenia.chcmu.pages.patient;

import java.util.ArrayList;

import com.peldenia.chcmu.pages.photo.ImageSelector;

class ImagePickCallback implements ImageSelector.Listener{

    final PatientCaseCreateActivity caseActivity;

    ImagePickCallback(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    public void onResult(ArrayList<String> result, int networkCount) {

        // The list is cleared and then filled again, so the result is the full new selection
        // rather than an addition to the old one.
        caseActivity.pictureAdapter.getPictures().clear();

        caseActivity.pictureAdapter.getPictures().addAll(result);

        // networkCount records how many of the result entries already exist on the server;
        // ImageUploadListener uses it when saving.
        caseActivity.pictureAdapter.setNetworkCount(networkCount);


        caseActivity.pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }
}
