/*
 * Watches the SMS code field. Any edit clears the password field and resets the code field's tint.
 * A six-character entry is sent for server validation, and any other length disables the register
 * button and hides the code error.
 */
package com.peldenia.chcmu.pages.register;

import android.text.Editable;
import android.text.TextWatcher;

class CaptchaTextWatcher implements TextWatcher {

    private final NewRegisterActivity newRegisterActivity;

    CaptchaTextWatcher(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Because the password is cleared on every code edit, a password typed before the code was
        // changed must be entered again.
        newRegisterActivity.passwordEditText.setText("");
        String charSequence = text.toString();
        newRegisterActivity.setNormalTint(newRegisterActivity.codeEditText);
        // Length is counted in chars: "12345" keeps the button disabled, while "123456" triggers
        // validateSmsCode.
        if (charSequence.length() == 6) {
            //检验验证码是否正确
            newRegisterActivity.validateSmsCode(charSequence);
        } else {//不是六位的时候
            newRegisterActivity.setButtonEnabled(newRegisterActivity.registerButton, false);
            newRegisterActivity.codeInputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
