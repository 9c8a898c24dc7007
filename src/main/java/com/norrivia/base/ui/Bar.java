/*
 * Wraps the activity's Toolbar, looked up once in the constructor, so callers can set its title, a
 * back arrow with a click handler, and items on the right edge. Each setMenu call builds a new
 * TextView or a tinted ImageView and adds it with end gravity, so calling it again adds another
 * item instead of replacing the first.
 */
package com.norrivia.base.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Drives the Toolbar with id "toolbar" in the activity's layout: title, back button and one
 * item on the right.
 */
public class Bar {

    private final Toolbar toolbar;

    public Bar(Activity activity) {
        // The activity's content view must already be set, or findViewById finds no toolbar.
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // The arrow icon is set here, so it appears only once a listener is given.
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * A text item at the right end of the bar.
     */
    public void setMenu(String text, View.OnClickListener listener) {
        TextView textView = new TextView(toolbar.getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp, so its visible size changes with screen density.
        textView.setPadding(24, 0, 24, 0);
        addMenuView(textView, listener);
    }

    /**
     * An icon item at the right end of the bar, tinted with color.
     */
    public void setMenu(int drawableRes, int color, View.OnClickListener listener) {
        ImageView imageView = new ImageView(toolbar.getContext());
        // mutate gives this drawable its own state, so the colour filter does not tint other uses
        // of the same resource.
        Drawable drawable = ContextCompat.getDrawable(toolbar.getContext(), drawableRes).mutate();
        // SRC_IN keeps the icon's shape and fills it with color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setImageDrawable(drawable);
        imageView.setPadding(24, 0, 24, 0);
        addMenuView(imageView, listener);
    }

    public void setNextText(String text, View.OnClickListener listener) {
        // Same as the text form of setMenu: each call adds one more item.
        setMenu(text, listener);
    }

    private void addMenuView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // Full toolbar height with end gravity places the item at the right edge, centred
        // vertically.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        toolbar.addView(view, params);
    }
}
