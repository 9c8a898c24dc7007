/*
 * Turns Handler messages into visibility changes on NewHomeFragment's badge views. Most codes come
 * in pairs, where the x00 code shows a badge and the x01 code hides it. For example, 600 from
 * UnreadMessageSubscriber shows badgeDhzx and 601 hides it. Unknown codes are logged and ignored.
 */
package com.peldenia.chcmu.pages.home;

import android.os.Handler;
import android.os.Message;

import com.torbevio.im.utils.LogUtil;

class HomeMessageHandler implements Handler.Callback {

  HomeMessageHandler(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final  NewHomeFragment homeFragment;
  @Override
  public boolean handleMessage(Message msg) {
    LogUtil.d("wahdawhdhawhdawh:" + msg.what);
    switch (msg.what) {
      case 200:
        // msg.obj becomes the badge text through String.valueOf, so a null obj is shown as "null".
        homeFragment.setBadgeVisible(true, homeFragment.badgeConsult, String.valueOf(msg.obj));
        break;
      case 201:
        homeFragment.setBadgeVisible(false, homeFragment.badgeConsult);
        break;
      case 300:
        homeFragment.setBadgeVisible(true, homeFragment.badgeDoctorTeam);
        break;
      case 301:
        homeFragment.setBadgeVisible(false, homeFragment.badgeDoctorTeam);
        break;
      case 400:
        homeFragment.setBadgeVisible(true, homeFragment.badgeTeamConsult);
        break;
      case 401:
        homeFragment.setBadgeVisible(false, homeFragment.badgeTeamConsult);
        break;
      case 500:
        homeFragment.setBadgeVisible(true, homeFragment.badgeQuickResponse);
        break;
      case 501:
        homeFragment.setBadgeVisible(false, homeFragment.badgeQuickResponse);
        break;
      case 502:
        // For this code, visibility comes from hasPositiveArg(msg) rather than being fixed by the
        // code.
        homeFragment.setBadgeVisible(homeFragment.hasPositiveArg(msg), homeFragment.badgeDoctorConsultation);
        break;
      case 600:
        homeFragment.setBadgeVisible(true, homeFragment.badgeDhzx);
        break;
      case 601:
        homeFragment.setBadgeVisible(false, homeFragment.badgeDhzx);
        break;
      default:
        break;
    }
    // Returning false lets the owning Handler's own handleMessage run after this callback.
    return false;
  }

}
