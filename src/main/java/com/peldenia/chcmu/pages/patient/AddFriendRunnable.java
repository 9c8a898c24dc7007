/*
 * Moves focus to the owning activity's phone input field and shows the soft keyboard, wrapped as a
 * Runnable so the call can be scheduled instead of made right away.
 */
package com.peldenia.chcmu.pages.patient;

class AddFriendRunnable implements Runnable {

    final AddFriendForPhoneActivity addFriendActivity;

    AddFriendRunnable(AddFriendForPhoneActivity act){
        addFriendActivity = act;
    }

    @Override
    public void run(){
        addFriendActivity.focusAndShowKeyboard(addFriendActivity.phoneEditText);
    }
}
