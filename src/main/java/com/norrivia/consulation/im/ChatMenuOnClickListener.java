package com.norrivia.consulation.im;

import android.view.View;

/**
 * Entries of the consultation chat menu.
 */
public interface ChatMenuOnClickListener {
    void showPatient(View view);

    void showTeam(View view);
}
