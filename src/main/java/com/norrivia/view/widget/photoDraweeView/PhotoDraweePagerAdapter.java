package com.norrivia.view.widget.photoDraweeView;

import android.support.v4.view.PagerAdapter;

/**
 * Adapter whose pages are PhotoDraweeViews.
 */
public abstract class PhotoDraweePagerAdapter extends PagerAdapter {
}
