/*
 * Displays seek bar positions as prices ten times larger, so position 7 is shown as 70.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.widgets.discreteseekbar.DiscreteSeekBar;

class ServicePriceConverter extends DiscreteSeekBar.ProgressTransformer {
    final DocServiceSetting setting;

    ServicePriceConverter(DocServiceSetting setting) {
        this.setting = setting;

    }

    @Override
    public int transform(int value) {
        return value * 10;
    }
}
