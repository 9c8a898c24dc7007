/*
 * Wraps an inflated refresh header and shows or hides it by changing its layout height rather than
 * its visibility. hide sets the height to 0 every time it is called. show restores WRAP_CONTENT
 * only while the shown flag is false, so repeated show calls do nothing.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbevio.im.utils.LogUtil;
import com.peldenia.chcmu.R;

public class TopAutoRefreshHeader extends RelativeLayout {

    private View headerView;
    private boolean shown = false;

    public TopAutoRefreshHeader(Context context) {
        super(context);
        init(context);
    }

    public TopAutoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopAutoRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so its layout params are set right after adding it; hide and
        // show rely on them being RelativeLayout params when they cast.
        headerView = LayoutInflater.from(context).inflate(R.layout.top_refresh_header, null);
        this.addView(headerView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
    }

    public void hide() {
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        layoutParams.height = 0;
        headerView.setLayoutParams(layoutParams);
        // Resetting the flag lets the next show call take effect.
        shown = false;
    }

    public void show() {
        if (!shown) {
            LogUtil.d("show");
            shown = true;
            LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            headerView.setLayoutParams(layoutParams);
        }
    }
}
