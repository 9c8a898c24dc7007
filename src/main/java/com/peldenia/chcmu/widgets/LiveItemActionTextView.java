package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Color;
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

    public LiveItemActionTextView(Context context) {
        super(context);
        init();
    }

    public LiveItemActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnClickListener(new LiveItemClickListener(this));
        setType(ActionType.Join);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setType(ActionType type) {
        this.type = type;
        switch (LiveItemActionSwitchMap.$SwitchMap$com$peldenia$chcmu$widgets$LiveItemActionTextView$ActionType[type.ordinal()]) {
            case 1:
                setText("已结束");
                setTextColor(Color.GRAY);
                break;
            case 2:
                setText("直播中");
                setTextColor(Color.RED);
                break;
            case 3:
                setText("已报名");
                setTextColor(Color.GRAY);
                break;
            default:
                setText("报名");
                setTextColor(0xFF1E90FF);
                break;
        }
    }
}
