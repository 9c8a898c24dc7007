package com.peldenia.chcmu.pages.chcmu;

import com.norrivia.base.widget.basepopup.callback.OnMeasureListener;
import com.norrivia.base.widget.basepopup.util.SimpleAnimUtil;

/**
 * Once the popup is measured, slides it in from above and out upwards by its own height.
 */
class PopupMeasureListener implements OnMeasureListener {
    final CategoryPopupWindow popup;

    PopupMeasureListener(CategoryPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onMeasured() {
        // Negated heights slide from above, e.g. a 1200-pixel popup starts at -1200 and ends at 0;
        // exit reverses this.
        popup.setShowAnimation(SimpleAnimUtil.getTranslateVerticalAnimation(-popup.getHeight(), 0, 250));
        popup.setExitAnimation(SimpleAnimUtil.getTranslateVerticalAnimation(0, -popup.getHeight(), 250));
    }
}
