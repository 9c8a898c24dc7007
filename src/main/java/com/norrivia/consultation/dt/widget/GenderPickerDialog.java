/*
 * Shows a title-less dialog in which the user picks one of two gender values on a NumberPicker and
 * reports the choice when OK is tapped. newDateInstance stores the starting value in the fragment
 * arguments, and onViewCreated reads it back to preselect 1 or 2. The OK listener dismisses the
 * dialog and then passes the picker value and its GENDER label to the OnGenderListener set through
 * setOnGenderListener.
 */
package com.norrivia.consultation.dt.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consultation.dt.R;

public class GenderPickerDialog extends DialogFragment{

    /**
     * Any value other than 2, including 0 for "not set", ends up preselecting 1 in onViewCreated.
     */
    public static GenderPickerDialog newDateInstance(int gender){
        Bundle bundle = new Bundle();
        bundle.putInt("current", gender);

        GenderPickerDialog picker = new GenderPickerDialog();
        picker.setArguments(bundle);
        return picker;
    }

    /**
     * Indexed by picker value minus one, so value 1 maps to the first label and value 2 to the
     * second.
     */
    final String[]GENDER = new String[]{"男", "女"};
    NumberPicker genderPicker;

    public GenderPickerDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gender_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_ok).setOnClickListener(okClickListener);

        genderPicker = (NumberPicker)view.findViewById(R.id.picker_gender);
        // The array length has to match maxValue - minValue + 1, which is two for the range 1..2
        // set below.
        genderPicker.setDisplayedValues(new String[]{"男", "女"});
        // Blocks focus on the picker's inner text field so the value can only be scrolled, not
        // typed.
        genderPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        genderPicker.setMinValue(1);
        genderPicker.setMaxValue(2);

        // getArguments() is read without a null check, so the dialog has to be built through
        // newDateInstance.
        int current = getArguments().getInt("current");
        if (current == 2){
            genderPicker.setValue(2);
        }else{
            genderPicker.setValue(1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before content is set; onCreateDialog runs before
        // the fragment puts its view into the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private final View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO SDK before the dialog's own handling runs.
            VdsAgent.onClick(this, v);
            dismiss();
            if (listener != null){
                // The label comes from the value: for example, value 2 gives GENDER[1].
                listener.onGender(GenderPickerDialog.this, genderPicker.getValue(), GENDER[genderPicker.getValue() - 1]);
            }
        }
    };

    OnGenderListener listener;
    public void setOnGenderListener(OnGenderListener listener){
        this.listener = listener;
    }

    public interface OnGenderListener{
        /**
         * gender is the picker value, 1 or 2, and genderTxt is its matching label.
         */
        void onGender(GenderPickerDialog dialog, int gender, String genderTxt);
    }
}
