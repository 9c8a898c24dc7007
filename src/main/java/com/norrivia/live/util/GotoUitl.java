/*
 * Static navigation entry points taking a Context; MedassnDialogUitl calls goToCertification when
 * its confirm button is pressed.
 */
package com.norrivia.live.util;

import android.content.Context;

import com.norrivia.live.entity.LiveDetailEntity;

public class GotoUitl {
    public static void openLiveDetail(Context mActicity, LiveDetailEntity live) {
    }

    public static void goToCertification(Context mActicity) {
    }

    private static void handleLiveDetail(Context mActicity, LiveDetailEntity live) {
    }
}
