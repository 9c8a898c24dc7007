/*
 * A tab item view that inflates a title TextView and a second view (target_view) into itself. All
 * three constructors go through init, so both views exist before any getter or setSelected is
 * called. Selection changes only the title colour, to the theme colour or to grey.
 */
package com.norrivia.consultation.dt.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.consultation.dt.R;

public class TabItemConsultationView extends LinearLayout {

    TextView title;
    View msgView;

    public TabItemConsultationView(Context context) {
        super(context);
        init();
    }

    public TabItemConsultationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabItemConsultationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout and
        // findViewById below can reach its views.
        LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item_consultation, this, true);
        title = (TextView)findViewById(R.id.textview);
        msgView = findViewById(R.id.target_view);
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected){
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        }else{
            title.setTextColor(Color.parseColor("#999999"));
        }
    }

    public View getMsgView() {
        return msgView;
    }
}
