package com.peldenia.chcmu.pages.im;

import android.content.Context;
import android.content.Intent;

import com.torbevio.im.IMOptions;

/**
 * Shows the logged-in-elsewhere dialog when the IM server kicks this account off.
 */
public class KickOffListener implements IMOptions.OnKickOffListener {

    final Context context;

    public KickOffListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onKickOff() {
        Intent intent = new Intent(context, KickOffDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
