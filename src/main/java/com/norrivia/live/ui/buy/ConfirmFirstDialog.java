/*
 * Shows a simpler confirmation dialog with a price text and a duration text, and wires both its
 * cancel and confirm buttons to a listener the caller supplies. onCreate calls init, which
 * inflates the layout, finds the views, sizes the window to 70% of the screen width and fills in
 * the two strings as given. Unlike ConfirmDialog, it makes no balance or password check, so
 * confirm is always clickable.
 */
package com.norrivia.live.ui.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;

public class ConfirmFirstDialog extends Dialog {

    private TextView tvPrice,tvDuration;
    private Context context;
    private String title,price,detail;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm();
    }

    /**
     * Keeps the strings for init; nothing is drawn until the dialog is created.
     */
    public ConfirmFirstDialog(Context context, String _title,String _price,String _detail) {
        super(context, R.style.Dialog);
        this.context = context;
        title=_title;
        price=_price;
        detail=_detail;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_buy_first_sure, null);
        setContentView(view);

        tvPrice = (TextView) findViewById(R.id.price);
        tvDuration = (TextView) findViewById(R.id.see_duration);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView btn_sure = (TextView) view.findViewById(R.id.sure);
        cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());
        // 对话框宽度为屏幕宽度的70%
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        dialogWindow.setAttributes(lp);

        // The texts are set exactly as given, with no currency suffix added.
        tvPrice.setText(price);
        tvDuration.setText(detail);
    }

    /**
     * Replaces any earlier listener; the field is read at tap time, so it may be set before or
     * after the dialog is shown.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

    /**
     * One listener class serves both buttons and picks the callback by view id; the listener must
     * be set before the first tap.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.cancel) {// 取消
                clickListenerInterface.doCancel();
            } else if (id == R.id.sure) {
                clickListenerInterface.doConfirm();
            }

        }
    }
}
