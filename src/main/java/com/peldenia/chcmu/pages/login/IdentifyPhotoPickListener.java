/*
 * Listens to the image selector on the identify screen, where the activity's certificateType
 * records which certificate is being picked: 1 for the qualification image and 2 for the practice
 * image. Only a null or empty result has an effect here: it clears that certificate's uploaded URL
 * and local path and restores the add-certificate drawable. Every result resets certificateType to
 * 0, and a cancel changes nothing.
 */
package com.peldenia.chcmu.pages.login;

import com.norrivia.android.library.fresco.BucketType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.photo.ImageSelector;

import java.util.ArrayList;

/**
 * The type Identify photo pick listener.
 */
class IdentifyPhotoPickListener implements ImageSelector.Listener {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify photo pick listener.
     *
     * @param identifyActivity the identify activity
     */
    IdentifyPhotoPickListener(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(ArrayList<String> paths, int type) {
        // The branch is chosen by the activity's certificateType, not by the type argument, which
        // is never read.
        switch (identifyActivity.certificateType) {
            case 1:
                if(paths == null || paths.size() == 0){
                    identifyActivity.qualifyPhotoUrl = "";
                    identifyActivity.qualifyImagePath = "";
                    identifyActivity.ivQualifyCertificate.loadImage(BucketType.NONE,String.format("res:///%s", R.drawable.ic_add_certificate),
                            R.drawable.ic_add_certificate);
                }
                break;
            case 2:
                if(paths == null || paths.size() == 0){
                    identifyActivity.practisePhotoUrl = "";
                    identifyActivity.practiseImagePath = "";
                    identifyActivity.ivPractiseCertificate.loadImage(BucketType.NONE,String.format("res:///%s", R.drawable.ic_add_certificate),
                            R.drawable.ic_add_certificate);
                }
                break;
            default:
                break;
        }
        // The reset runs after every result, so a later callback that arrives without a new
        // selection falls into the default branch.
        identifyActivity.certificateType = 0;
    }
}
