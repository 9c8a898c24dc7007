/*
 * Wraps a PopupWindow around a vertical RecyclerView list. The constructor sets the popup's
 * sizing, focus, dismissal on outside touch and a transparent background. setAdapter later
 * inflates the menu layout, wires the adapter and optional decoration into it, and installs it as
 * the content. Until setAdapter runs the popup has no content view, so it has to be called before
 * the popup is shown.
 */
package com.norrivia.consulation.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norrivia.consulation.R;

public class MenuPopWindow extends PopupWindow {
    private FragmentActivity context;

    public MenuPopWindow(FragmentActivity context) {
        super(context);
        this.context = context;
        initOptions(context);
    }

    /**
     * Each call inflates a new layout and replaces the previous content view, so calling it again
     * swaps the whole list rather than updating it.
     */
    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.ItemDecoration itemDecoration) {
        initView(context, adapter, itemDecoration);
    }

    private void initOptions(FragmentActivity context) {
        this.context = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (150 * displayMetrics.density);

        // Both dimensions wrap the inflated list, so the popup's size follows the menu layout and
        // the number of items.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touch and key focus while it is shown, for example so that
        // back closes it.
        setFocusable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 刷新状态
        update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    private void initView(Activity activity, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration itemDecoration) {
        // Inflated with a null parent, so the root's XML layout params are dropped and the
        // WRAP_CONTENT sizes set in initOptions decide the size.
        View popView = LayoutInflater.from(activity).inflate(R.layout.menu_popwindow, null);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The decoration is optional, and a null one is simply not added.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);

        setContentView(popView);
    }
}
