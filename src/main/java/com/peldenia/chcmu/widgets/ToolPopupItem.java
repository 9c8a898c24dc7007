/*
 * Builds one popup row of icon, text and divider. The constructor reads the styled attributes, and
 * initView inflates the row layout and applies them. The attribute indexes are: 0 divider shown
 * (default true), 1 icon, 2 tint color (default -1), 3 text, 4 text size in sp (default 14). After
 * construction, hideDivider and showDivider change the divider.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.AppResources;
import com.peldenia.chcmu.R;

public class ToolPopupItem extends RelativeLayout {

    private final Drawable icon;
    private final String text;
    private final boolean dividerShown;
    private View divider;
    private float textSize;

    private int tintColor = -1;
    public ToolPopupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.ResourceStyleables.ToolPopupItem, defStyleAttr, 0);
        icon = array.getDrawable(1);
        text = array.getString(3);
        dividerShown = array.getBoolean(0, true);
        // -1 means no tint, so a tint color equal to 0xFFFFFFFF (opaque white) is not applied.
        tintColor = array.getColor(2, -1);
        // Read as a plain float and later applied in sp units, so 14 means 14sp.
        textSize = array.getFloat(4, 14);
        if (array != null){
            array.recycle();
        }
        initView(context);
    }

    public ToolPopupItem(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolPopupStyle);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public void showDivider() {
        divider.setVisibility(VISIBLE);
    }

    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own XML layout params are dropped; the addView
        // call at the end supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        View view = inflater.inflate(R.layout.tool_popup_item, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tool_popup_img);
        TextView textView = (TextView) view.findViewById(R.id.tool_popup_text);
        divider = view.findViewById(R.id.tool_popup_divider);

        if (tintColor != -1){
            // SRC_IN keeps the icon's alpha shape and fills it with the tint; the filter is set on
            // the drawable obtained from the attributes.
            icon.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        }

        imageView.setImageDrawable(icon);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if (dividerShown){
            divider.setVisibility(VISIBLE);
        }else{
            // INVISIBLE keeps the divider's space in the layout, while hideDivider uses GONE,
            // which removes the space.
            divider.setVisibility(INVISIBLE);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
