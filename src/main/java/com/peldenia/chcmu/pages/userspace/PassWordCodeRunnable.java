/*
 * Runnable that moves focus to the phone input of SettingUpdatePassWordShow and opens the soft
 * keyboard for it through focusAndShowKeyboard.
 */
package com.peldenia.chcmu.pages.userspace;

class PassWordCodeRunnable implements Runnable {
    final SettingUpdatePassWordShow passWordShow;

    PassWordCodeRunnable(SettingUpdatePassWordShow passWordShow) {
        this.passWordShow = passWordShow;
    }

    @Override
    public void run() {
        passWordShow.focusAndShowKeyboard(passWordShow.phoneEdit);
    }
}
