/*
 * Passes the text of a finished voice recording to TeamAdvisoryActivity's adapter through
 * handleText.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.pages.home.VoiceRecordManager;

class TeamAdvisorySearchListener implements VoiceRecordManager.OnAudioCompleteListener {
    final TeamAdvisoryActivity activity;

    TeamAdvisorySearchListener(TeamAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioComplete(String input) {
        activity.adapter.handleText(input);
    }
}
