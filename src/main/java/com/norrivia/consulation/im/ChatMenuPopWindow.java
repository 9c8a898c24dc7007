/*
 * Deprecated popup menu with two entries, patient and group; taps on them are forwarded to a
 * ChatMenuOnClickListener. The constructor first sets size, focus and background in initOptions,
 * then inflates the menu and recolors its icons in initView. After a tap is forwarded the popup
 * dismisses itself, whichever entry was hit.
 */
package com.norrivia.consulation.im;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.TintUtils;
import com.norrivia.consulation.R;

@Deprecated
public class ChatMenuPopWindow extends PopupWindow implements View.OnClickListener {

    private FragmentActivity context;
    private ChatMenuOnClickListener chatMenuOnClickListener;

    public ChatMenuPopWindow(FragmentActivity context,
            ChatMenuOnClickListener listener) {
        super(context);
        this.chatMenuOnClickListener = listener;
        this.context = context;
        initOptions(context);
        initView(context);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent first. Dismissal still runs when no listener is
        // set.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.lay_patient) {
            if (chatMenuOnClickListener != null) {
                chatMenuOnClickListener.showPatient(v);
            }
        } else if (v.getId() == R.id.lay_group) {
            if (chatMenuOnClickListener != null) {
                chatMenuOnClickListener.showTeam(v);
            }
        }
        dismiss();
    }

    private void initOptions(FragmentActivity context) {
        // The width is a fixed 150 dp converted to pixels with the display density; at density 2.0
        // this gives 300 px, while the height wraps the content.
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置PopupWindow的弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 宽度
        this.setWidth((int) (dm.density * 150));
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // Color 0 is fully transparent, so only the menu layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    private void initView(Activity activity) {
        // Inflated with no parent, so the popup's own width and height set in initOptions decide
        // its size.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.menu_chat, null);

        view.findViewById(R.id.lay_patient).setOnClickListener(this);
        view.findViewById(R.id.lay_group).setOnClickListener(this);
        ImageView imgPatient = (ImageView) view.findViewById(R.id.img_chat_menu_patient);
        ImageView imgGroup = (ImageView) view.findViewById(R.id.img_chat_menu_group);
        Drawable drawablePatient = imgPatient.getDrawable();
        Drawable drawableGroup = imgGroup.getDrawable();
        // Each icon's drawable is passed through TintUtils.tint with the theme color and set back
        // on its image view, replacing the drawable from the layout.
        imgPatient.setImageDrawable(TintUtils.tint(drawablePatient, ColorStateList.valueOf(activity.getResources().getColor(R.color.theme_color))));
        imgGroup.setImageDrawable(TintUtils.tint(drawableGroup, ColorStateList.valueOf(activity.getResources().getColor(R.color.theme_color))));
        setContentView(view);
    }
}
