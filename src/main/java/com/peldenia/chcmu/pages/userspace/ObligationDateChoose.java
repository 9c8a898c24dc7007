/*
 * Dialog offering two scheduling choices, forever or a specific date. Each row has its own click
 * handler, and each handler is given this fragment. Callers register a Listener through
 * setListener.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.peldenia.chcmu.R;

/**
 * 预约日期选择对话框
 */

public class ObligationDateChoose  extends DialogFragment{
    public interface Listener {
        void onForeverSelected();
        void onSpecificDateSelected();
    }

    /**
     * Null until setListener is called.
     */
    Listener listener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The title feature is removed from the dialog's window before the content view is created
        // and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.userspace_obligation_date_choose, null);

        root.findViewById(R.id.ll_forever).setOnClickListener(new ObligationDateCancelClickListener(this));

        root.findViewById(R.id.ll_specific_date).setOnClickListener(new ObligationDateConfirmClickListener(this));
        return root;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
