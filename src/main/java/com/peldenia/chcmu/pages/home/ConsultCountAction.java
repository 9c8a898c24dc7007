/*
 * An Rx callback that sorts incoming objects by type. A ConsultNewCount updates the consult badge
 * with its count, a DocMainInfoEntity triggers a user-info refresh, and anything else, null
 * included, is ignored.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.chcmu.entities.ConsultNewCount;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

import rx.functions.Action1;

class ConsultCountAction implements Action1<Object> {

  ConsultCountAction(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;
  @Override
  public void call(Object obj) {
    if (obj instanceof ConsultNewCount) {
      ConsultNewCount newCount = (ConsultNewCount) obj;
      int count = newCount.count;
      homeFragment.updateConsultBadge(count);
    } else if (obj instanceof DocMainInfoEntity) {
      homeFragment.refreshUserInfo();
    }
  }
}
