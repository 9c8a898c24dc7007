package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The state label of a live item: finished, on air, signed up, or a sign-up button (Join), the
 * only state whose taps reach the click listener.
 */
public class LiveItemActionTextView extends TextView {

    public enum ActionType {
        Finish, Living, Signed, Join
    }

    ActionType type = ActionType.Join;
    OnClickListener clickListener;

    public LiveItemActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
