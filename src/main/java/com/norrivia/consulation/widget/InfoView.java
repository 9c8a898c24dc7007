/*
 * Inflates the info layout into itself and exposes its description, tip and marker views through
 * getters. Callers set text, visibility and clicks on those views directly.
 */
package com.norrivia.consulation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.consulation.R;

/**
 * Clickable row for the patient's data: a description, a tip text and an unread marker.
 */
public class InfoView extends LinearLayout {

    private TextView desc;
    private TextView tips;
    private View msg;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot true, so the lookups below find the inflated children inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_consultation_info_view, this, true);
        desc = (TextView) findViewById(R.id.text_info_desc);
        tips = (TextView) findViewById(R.id.text_info_tips);
        msg = findViewById(R.id.view_info_msg);
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getTips() {
        return tips;
    }

    public View getMsg() {
        return msg;
    }
}
