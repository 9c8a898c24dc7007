/*
 * Full-screen translucent dialog where the user types a reply to a question. newInstance stores a
 * name and a question id as arguments. onViewCreated shows the name as a header and keeps the id
 * as the input's tag. The right-hand button sends the trimmed text with that id to the
 * ReplyListener, refusing blank text with a toast, while a tap on the root view closes the dialog
 * without sending. Both paths close through dismissDialog, which clears the input, hides the
 * keyboard and then dismisses.
 */
package com.norrivia.live.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.peldenia.utils.InputMethodUtils;
import com.peldenia.utils.StringUtils2;

import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * 回复 弹框
 */

public class ReplyDialogFragment extends DialogFragment {
    private static final String DOCTOR_NAME = "DOCTOR_NAME";
    private static final String QID = "QID";
    private View rootView;
    private TextView mTextLeft;
    private TextView mTextRight;
    EditText faq_reply_edit;
    ReplyListener replyListener;

    public static ReplyDialogFragment newInstance(String doctorName, String qid) {
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DOCTOR_NAME, doctorName);
        bundle.putString(QID, qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a translucent theme with no title bar for the dialog window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popupwindow_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input is not covered.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = view.findViewById(R.id.root);
        mTextLeft = (TextView) view.findViewById(R.id.text_left);
        mTextRight = (TextView) view.findViewById(R.id.text_right);
        mTextRight.setOnClickListener(replyRightOnClickListener);
        faq_reply_edit = (EditText) view.findViewById(R.id.faq_reply_edit);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String doctorName = arguments.getString(DOCTOR_NAME);
            String qid = arguments.getString(QID);
            // An empty or null name gives an empty header because the format string is then empty;
            // a name X gives "回复 X".
            mTextLeft.setText(String.format(TextUtils.isEmpty(doctorName) ? "" : "回复 %s", doctorName));
            // The question id is kept on the input's tag until the send click reads it back.
            faq_reply_edit.setTag(qid);
        }
        view.setOnClickListener(rootOnClickListener);
    }

    private View.OnClickListener replyRightOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String qid = (String) faq_reply_edit.getTag();
            // Only trailing whitespace is removed; leading spaces stay in the sent text.
            String replyS = StringUtils2.trimTrailingWhitespace(faq_reply_edit.getText().toString());
            if (StringUtils2.isBlank(replyS)) {
                ToastUtils.makeText(getContext(), "输入的内容不能为空!");
                return;
            }
            // replyS is read first because dismissDialog clears the input; the listener gets the
            // text after closing has started.
            dismissDialog(v);
            if (replyListener != null) {
                replyListener.reply(qid, replyS);
            }
        }
    };

    private View.OnClickListener rootOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            dismissDialog(v);
        }
    };

    /**
     * Needs onViewCreated to have run, since rootView is set there.
     */
    final void dismissDialog(final View v){
        if (faq_reply_edit != null) {
            faq_reply_edit.setText("");
        }
        // The root background is cleared at once, before the delayed steps below.
        rootView.setBackgroundResource(R.color.transparent);
        // The keyboard is hidden at 80 ms and the dialog is dismissed at 150 ms, so the keyboard
        // goes before the window is removed.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideSoftInputForView(faq_reply_edit);
            }
        }, 80);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 150);
    }

    public interface ReplyListener {
        void reply(String qid, String content);
    }

    /**
     * With no listener set, a valid reply only closes the dialog.
     */
    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

}
