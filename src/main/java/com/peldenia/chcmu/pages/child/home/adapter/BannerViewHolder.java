package com.peldenia.chcmu.pages.child.home.adapter;

import android.view.ViewGroup;

/**
 * The home banner row under the name the course adapters use.
 */
public class BannerViewHolder extends com.peldenia.chcmu.pages.child.home.section.BannerViewHolder {

    public BannerViewHolder(ViewGroup parent, BannerItemListener listener) {
        super(parent, listener);
    }
}
