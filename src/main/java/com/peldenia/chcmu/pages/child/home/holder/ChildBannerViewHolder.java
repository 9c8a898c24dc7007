package com.peldenia.chcmu.pages.child.home.holder;

import android.view.ViewGroup;

import com.peldenia.chcmu.pages.child.home.section.BannerViewHolder;

/**
 * The home banner row under the name the live home adapter uses.
 */
public class ChildBannerViewHolder extends BannerViewHolder {

    public ChildBannerViewHolder(ViewGroup parent, BannerItemListener listener) {
        super(parent, listener);
    }
}
