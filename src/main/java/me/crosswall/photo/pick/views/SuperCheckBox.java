/*
 * A CheckBox that plays the standard click sound itself when the base performClick reports the
 * click as unhandled, so a click with no OnClickListener still gives audible feedback.
 */
package me.crosswall.photo.pick.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

/**
 * A {@link CheckBox} that calls {@link #playSoundEffect(int)} if {@link #performClick()} does not handle the click.
 */
public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        // The base result is returned unchanged, so callers still learn whether a listener handled
        // the click.
        final boolean handled = super.performClick();
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }
}
