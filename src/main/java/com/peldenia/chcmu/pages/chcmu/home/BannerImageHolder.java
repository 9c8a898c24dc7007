/*
 * Inflates the banner_image_holser layout for the banner row that HomeAdapter creates at position
 * 0. Neither setTitle nor bindListener uses its argument, so the BannerImageListener passed in is
 * not kept and the row installs no click handling.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldenia.chcmu.R;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    public BannerImageHolder(ViewGroup parent, final BannerImageListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_image_holser, parent, false));

        bindListener(listener);
    }

    public void setTitle(String title) {
    }


    private void bindListener(final BannerImageListener listener) {
    }

    public interface BannerImageListener {
        void onMoreClick();
    }
}
