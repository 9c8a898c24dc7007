/*
 * Dialog fragment with an optional title, a caller-supplied content view and up to two buttons,
 * using the prompt dialog layout. newInstance stores the title and the two button labels as
 * arguments. onCreate reads them, onCreateView inflates the layout and finds its parts, and
 * onViewCreated shows only the parts that have text and attaches the content view. The content
 * view and both listeners live only in fields, so they must be set before the view is created, and
 * they are not written to saved state.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;

/**
 * @Description: 通用提示组件
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Keys shared by newInstance, onCreate and onSaveInstanceState.
     */
    private static final String TITLE_ARG = "arg_title";
    private static final String MESSAGE_ARG = "arg_message";
    private static final String POSITIVE_ARG = "arg_positive";
    private static final String NEGATIVE_ARG = "arg_negative";

    private static final String DEFAULT_POSITIVE_LABEL = "确认";
    private static final String DEFAULT_NEGATIVE_LABEL = "取消";


    private String title;
    private String positiveText;
    private String negativeText;

    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout contentLayout;

    /**
     * Caller-supplied body, added into contentLayout in onViewCreated; null leaves the content
     * area empty.
     */
    private View contentView;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public BaseDialogFragment() {
    }

    public static BaseDialogFragment newInstance(String title, String positive, String negative) {
        BaseDialogFragment dialog = new BaseDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putString(POSITIVE_ARG, positive);
        args.putString(NEGATIVE_ARG, negative);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.title = getArguments().getString(TITLE_ARG, "");
            this.positiveText = getArguments().getString(POSITIVE_ARG, "");
            this.negativeText = getArguments().getString(NEGATIVE_ARG, "");
        }
        // After recreation the title comes from saved state and is null if it was empty. The
        // button labels are read again from the arguments.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(TITLE_ARG);
            this.positiveText = getArguments().getString(POSITIVE_ARG, "");
            this.negativeText = getArguments().getString(NEGATIVE_ARG, "");
        }

        //设置style
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }


    /**
     * Only stores the view. It is attached in onViewCreated, so a call made after the view exists
     * does not change what is shown.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prompt_dialog_view, container, false);
        titleView = (TextView) view.findViewById(R.id.prompt_dialog_title);
        contentLayout = (LinearLayout) view.findViewById(R.id.prompt_dialog_content);
        negativeButton = (Button) view.findViewById(R.id.prompt_dialog_negative_button);
        positiveButton = (Button) view.findViewById(R.id.prompt_dialog_positive_button);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // A View can have only one parent, so the content view must not already be attached
        // elsewhere when it is added here.
        if (contentView != null) {
            contentLayout.addView(contentView);
        }

        // A button becomes visible only when its label is non-empty; otherwise its visibility
        // stays as the layout defines it. A visible button without a listener does nothing on
        // click.
        if (TextUtils.isEmpty(positiveText)) {
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            if (this.positiveListener != null) {
                positiveButton.setOnClickListener(this.positiveListener);
            }
        }

        if (TextUtils.isEmpty(negativeText)) {
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            if (this.negativeListener != null) {
                negativeButton.setOnClickListener(this.negativeListener);
            }
        }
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty strings are saved. onCreate reads the title back from here but reads the
        // labels from the arguments.
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString(TITLE_ARG, this.title);
        }
        if (!TextUtils.isEmpty(this.positiveText)) {
            outState.putString(POSITIVE_ARG, this.positiveText);
        }
        if (!TextUtils.isEmpty(this.negativeText)) {
            outState.putString(NEGATIVE_ARG, this.negativeText);
        }
    }


    /**
     * Must be called before onViewCreated: the listener is attached only there, and only when the
     * positive label is non-empty.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /**
     * Same timing rule as setPositiveListener, for the negative button.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }


}
