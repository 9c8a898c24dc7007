package com.peldenia.chcmu.pages.visit;

/**
 * Request codes of the follow-up step screens.
 */
public class FollowupStepActivity {
    public static final int REQ_UPDATE_DOCTOR_TAG = 0x1024;
}
