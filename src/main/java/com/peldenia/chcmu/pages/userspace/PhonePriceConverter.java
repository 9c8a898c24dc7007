/*
 * Maps a seek bar position to a displayed phone price by multiplying it by the activity's current
 * step. For example, with step 5, position 3 is shown as 15.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.widgets.discreteseekbar.DiscreteSeekBar;

class PhonePriceConverter extends DiscreteSeekBar.ProgressTransformer {
    final DocPhoneServiceSettingActivity activity;

    PhonePriceConverter(DocPhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int transform(int value) {
        return activity.step * value;
    }
}
