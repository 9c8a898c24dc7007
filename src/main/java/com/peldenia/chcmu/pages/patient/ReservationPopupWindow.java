/*
 * Small popup menu with two entries, change and cancel reservation, that forwards the choice to a
 * Callback and then closes itself. The constructor first sets the size and touch behaviour, then
 * inflates the layout and wires both entries to this window's onClick.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

public class ReservationPopupWindow extends PopupWindow implements View.OnClickListener {

    private FragmentActivity context;

    /**
     * May be null, in which case a click only dismisses the popup.
     */
    private Callback listener;

    private final static String PRICE_DIALOG_TAG = "price_dialog";

    public ReservationPopupWindow(FragmentActivity context, Callback listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        initOptions(context);
        initView(context);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.reservation_chang_item:
                if (listener != null) {
                    listener.onChanged();
                }
                break;
            case R.id.reservation_cancel_item:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Every click dismisses the popup after any callback, so the callback runs while the
        // window is still showing.
        dismiss();
    }

    private void initOptions(FragmentActivity context) {

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 140 dp converted to pixels; for example, 140 × 2.0 density gives 280 px. Height
        // follows the content.
        setWidth((int) (140 * dm.density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent colour is the background, so only the inflated layout's own drawing
        // is visible.
        setBackgroundDrawable(new ColorDrawable(0x0000));
    }

    private void initView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.reservation_pop_window, null);
        view.findViewById(R.id.reservation_chang_item).setOnClickListener(this);
        view.findViewById(R.id.reservation_cancel_item).setOnClickListener(this);
        setContentView(view);
    }

    public interface Callback {
        void onChanged();

        void onCancel();
    }

}
