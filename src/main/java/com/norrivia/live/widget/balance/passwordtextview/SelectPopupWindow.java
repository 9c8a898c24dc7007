/*
 * Pop-up for entering the payment password. Every button closes it first and then reports to the
 * listener. Forgot calls forgetPWClick; confirm passes the typed text with success true only for
 * exactly six characters; close passes the text with success false.
 */
package com.norrivia.live.widget.balance.passwordtextview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;

/**
 * 输入支付密码的弹窗: six digits, confirm, close, and "forgot password".
 */
public class SelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final int PASSWORD_LENGTH = 6;

    public interface OnPopWindowClickListener {
        /**
         * @param success whether a whole password was entered and confirmed
         */
        void onPopWindowClickListener(String content, boolean success);

        void forgetPWClick();
    }

    private final OnPopWindowClickListener listener;
    private final EditText passwordText;

    public SelectPopupWindow(Activity context, OnPopWindowClickListener listener) {
        // The last argument makes the window focusable, so the password field can take keyboard
        // input.
        super(LayoutInflater.from(context).inflate(R.layout.pop_enter_password, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View view = getContentView();
        passwordText = (EditText) view.findViewById(R.id.pop_password_text);
        view.findViewById(R.id.pop_password_close).setOnClickListener(this);
        view.findViewById(R.id.pop_password_forget).setOnClickListener(this);
        view.findViewById(R.id.pop_password_confirm).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The window is dismissed before the listener runs, so a listener may open another window
        // or screen without this one still showing.
        dismiss();
        int id = v.getId();
        String content = passwordText.getText().toString();
        if (id == R.id.pop_password_forget) {
            listener.forgetPWClick();
        } else if (id == R.id.pop_password_confirm) {
            // For example, "12345" gives success false and "123456" gives true; the text is passed
            // either way.
            listener.onPopWindowClickListener(content, content.length() == PASSWORD_LENGTH);
        } else {
            // Reached by the close button; the typed text is still passed, flagged as not
            // successful.
            listener.onPopWindowClickListener(content, false);
        }
    }
}
