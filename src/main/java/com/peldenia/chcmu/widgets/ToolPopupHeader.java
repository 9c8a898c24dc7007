/*
 * Inflates a header layout into this RelativeLayout and shows a title read from styled attributes.
 * The two-argument constructor passes R.attr.toolPopupStyle as the default style attribute. The
 * title is read in the constructor before initView, so the text view receives it.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.AppResources;
import com.peldenia.chcmu.R;

public class ToolPopupHeader extends RelativeLayout {

    private final String title;


    public ToolPopupHeader(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolPopupStyle);
    }


    public ToolPopupHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.ResourceStyleables.ToolPopupHeader, defStyleAttr, 0);
        // Index 0 holds the title; an unset attribute gives null, which setText shows as empty
        // text.
        title = typedArray.getString(0);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot true the inflated content is added to this view, and the returned view
        // is this layout itself.
        View view = inflater.inflate(R.layout.tool_popup_header, this, true);
        TextView textView = (TextView) view.findViewById(R.id.tool_popup_header_text);
        textView.setText(title);

    }
}
