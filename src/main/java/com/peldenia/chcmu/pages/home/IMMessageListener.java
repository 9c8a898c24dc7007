/*
 * Reacts to every IM manager event the same way, whether it is a notification, a received message
 * or a poll result. It ignores the arguments and has the fragment refresh user info and reload
 * home data.
 */
package com.peldenia.chcmu.pages.home;

import com.torbevio.im.IMMessageManager;

class IMMessageListener implements IMMessageManager.NotifyObserver {

  IMMessageListener(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;

  @Override
  public void onNotify(String msgText, String service, String data) {
    homeFragment.refreshUserInfo();
    homeFragment.loadHomeData();
  }

  @Override
  public void onReceiveMessage(String sessionId, IMMessageManager.MessageType type) {
    homeFragment.refreshUserInfo();
    homeFragment.loadHomeData();
  }

  @Override
  public void onPollMessage(boolean hasMessage) {
    homeFragment.refreshUserInfo();
    homeFragment.loadHomeData();
  }
}
