/*
 * Empty-state view for consultation lists. Every constructor inflates layout_consultation_empty
 * into this LinearLayout and keeps the title, description and image views, which the getters hand
 * out so callers can set their text and picture.
 */
package com.norrivia.consultation.dt.ui.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.consultation.dt.R;

public class ConsultationEmptyLayout extends LinearLayout {

    private TextView desc;

    private TextView title;

    private ImageView imgEmpty;

    public ConsultationEmptyLayout(Context context) {
        super(context);
        init();
    }

    public ConsultationEmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConsultationEmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing true attaches the inflated children directly to this layout, so the findViewById
        // calls that follow can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_consultation_empty, ConsultationEmptyLayout.this, true);
        title = (TextView) findViewById(R.id.text_title);
        desc = (TextView) findViewById(R.id.text_desc);
        imgEmpty = (ImageView) findViewById(R.id.img_empty);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDesc() {
        return desc;
    }

    public ImageView getImgEmpty() {
        return imgEmpty;
    }
}
