/*
 * Runnable that, when run, focuses the register screen's phone field and shows the soft keyboard
 * through the activity.
 */
package com.peldenia.chcmu.pages.register;

class PhoneCheckRunnable implements Runnable {
    private final NewRegisterActivity newRegisterActivity;

    PhoneCheckRunnable(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    public void run() {
        newRegisterActivity.focusAndShowKeyboard(newRegisterActivity.phoneEditText);
    }
}
