package com.peldenia.chcmu.widgets;

/**
 * Places the guide view once the cover is laid out over the page.
 */
class GuidePlacer implements Runnable {
    final GuideView guideView;

    GuidePlacer(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.placeGuideView();
        guideView.invalidate();
    }
}
