/*
 * Maps a seek bar step to a price by multiplying it by ten, so step 5 shows as 50.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.widgets.discreteseekbar.DiscreteSeekBar;

class PriceProgressTransformer extends DiscreteSeekBar.ProgressTransformer {
    final OnlineClinicPriceSetting setting;

    PriceProgressTransformer(OnlineClinicPriceSetting setting) {
        this.setting = setting;
    }

    @Override
    public int toPrice(int value) {
        return 10 * value;
    }
}
