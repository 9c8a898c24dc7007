package me.crosswall.photo.pick;

import android.app.Activity;

/**
 * The picker settings under the name the callers use; see PickConfig.
 */
public class f extends PickConfig {

    public static class a_2 extends PickConfig.Builder {

        public a_2(Activity activity) {
            super(activity);
        }
    }
}
