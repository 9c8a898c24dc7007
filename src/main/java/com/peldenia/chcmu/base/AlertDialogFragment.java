/*
 * Shows a title and message as a dialog fragment whose confirm button closes it. newInstance packs
 * the two strings into the arguments bundle, and onCreate reads them back, letting saved state
 * override them after recreation. onViewCreated puts the text into the inflated layout and wires
 * the confirm button to AlertDialogClickListener. onSaveInstanceState writes the strings under the
 * same keys, so a recreated fragment shows the same text.
 */
package com.peldenia.chcmu.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

/**
 * @Description: 提示对话框
 */
public class AlertDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {


    /**
     * Argument and saved-state keys; newInstance, onCreate and onSaveInstanceState must all use
     * the same ones.
     */
    private static final String TITLE_ARG = "arg_title";
    private static final String MESSAGE_ARG = "arg_message";

    private String title;
    private String message;

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;

    public AlertDialogFragment() {
    }

    /**
     * The text goes through setArguments, not fields, because the framework recreates fragments
     * through the empty constructor, and the new instance then finds the text in getArguments.
     */
    public static AlertDialogFragment newInstance(String title, String message) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putString(MESSAGE_ARG, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.title = getArguments().getString(TITLE_ARG, "");
            this.message = getArguments().getString(MESSAGE_ARG, "");
        }
        // Saved state wins over arguments. Since onSaveInstanceState skips empty strings, a
        // missing key here yields null, which onViewCreated treats like empty.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(TITLE_ARG);
            this.message = savedInstanceState.getString(MESSAGE_ARG);
        }

        //设置style
        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.alert_dialog_title);
        messageView = (TextView) view.findViewById(R.id.alert_dialog_content);
        confirmButton = (Button) view.findViewById(R.id.alert_dialog_confirm);
        // Null or empty text leaves whatever the layout already shows in that view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        confirmButton.setOnClickListener(new AlertDialogClickListener(this));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty strings are not saved, so a dialog built with empty text comes back with null
        // fields and is shown the same way.
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString(TITLE_ARG, this.title);
        }
        if (!TextUtils.isEmpty(this.message)) {
            outState.putString(MESSAGE_ARG, this.message);
        }
    }

}
