/*
 * Validates the phone field on every edit and drives the get-code button. Empty input restores the
 * hint. One to ten characters clear the error and disable the button. Exactly eleven characters
 * that pass StringUtils.isPhone start the server registration check, while eleven that fail show a
 * format error. Twelve or more show a length error.
 */
package com.peldenia.chcmu.pages.register;

import android.text.Editable;
import android.text.TextWatcher;

import dt.peldenia.com.basemodule.util.StringUtils;

class PhoneTextWatcher implements TextWatcher {
    private final NewRegisterActivity newRegisterActivity;

    PhoneTextWatcher(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String phoneNumber = charSequence.toString();
        // Both hints are cleared on every edit and only restored below when the field becomes
        // empty again.
        newRegisterActivity.phoneEditText.setHint("");
        newRegisterActivity.phoneInputLayout.setHint("");
        if (phoneNumber.length() == 0) {
            newRegisterActivity.phoneInputLayout.setHint("请输入手机号码");
            newRegisterActivity.setNormalTint(newRegisterActivity.phoneEditText);
        } else if (phoneNumber.length() < 11 && phoneNumber.length() > 0) {
            newRegisterActivity.phoneInputLayout.setErrorEnabled(false);
            newRegisterActivity.setNormalTint(newRegisterActivity.phoneEditText);
            newRegisterActivity.setButtonEnabled(newRegisterActivity.getCodeButton, false);
        } else if (phoneNumber.length() == 11) {
            // For example, eleven digits that pass isPhone start checkPhoneRegistered, and
            // PhoneCheckHandler later enables or disables the button from the server's reply.
            if (StringUtils.isPhone(phoneNumber)) {
                newRegisterActivity.checkPhoneRegistered(phoneNumber);
                // Runs immediately after the check is sent, before its reply arrives.
                newRegisterActivity.resetGetCodeButton();
            } else {
                newRegisterActivity.phoneInputLayout.setErrorEnabled(true);
                newRegisterActivity.phoneInputLayout.setError("请输入正确的11位手机号码");
                newRegisterActivity.setErrorTint(newRegisterActivity.phoneEditText);
            }
        } else {
            // Reached for twelve or more characters; the tint is not changed here, so it keeps
            // whatever an earlier edit set.
            newRegisterActivity.phoneInputLayout.setErrorEnabled(true);
            newRegisterActivity.phoneInputLayout.setError("请输入11位手机号码");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
