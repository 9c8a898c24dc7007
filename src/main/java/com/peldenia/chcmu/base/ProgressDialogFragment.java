/*
 * Wraps a platform ProgressDialog in a dialog fragment so it survives recreation. newInstance
 * passes the message through the arguments, onCreateDialog reads it with saved state taking
 * precedence, and onSaveInstanceState writes it back when it is non-empty.
 */
package com.peldenia.chcmu.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

/**
 * @Description: loading对话框
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String MESSAGE_ARG = "arg_message";

    private String messageText;

    /**
     * Replaced by a new dialog on every onCreateDialog call.
     */
    private ProgressDialog progressDialog;

    public ProgressDialogFragment() {
    }

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_ARG, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.messageText = getArguments().getString(MESSAGE_ARG, "");
        }
        // If the fragment is recreated with no saved message, the field becomes null and the
        // dialog shows no message.
        if (savedInstanceState != null) {
            this.messageText = savedInstanceState.getString(MESSAGE_ARG);
        }
        progressDialog = new ProgressDialog(getActivity());
        // A touch outside the dialog cancels it.
        progressDialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(messageText)) {
            progressDialog.setMessage(messageText);
        }
        return progressDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(this.messageText)) {
            outState.putString(MESSAGE_ARG, this.messageText);
        }
    }

}
