/*
 * Receives a month's settlement data for SettlementActivity and binds it into the activity's
 * balance texts, income and payout lists, and bank account views. A successful item goes through
 * bindSettlement. An error resets each amount to "0.00", clears both adapters and marks the month
 * unsettled. onCompleted and onError both clear loadingIncome before calling onLoadFinished.
 */
package com.peldenia.chcmu.pages.order;

import android.text.TextUtils;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.order.Settlement;
import com.peldenia.chcmu.utils.BankIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class SettlementSubscriber extends ApiResponseObserver {
    final SettlementActivity activity;

    SettlementSubscriber(SettlementActivity activity) {
     super();
     this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
     bindSettlement((Settlement) object);
    }

    @Override
    public void onCompleted() {
     this.activity.loadingIncome = false;
     this.activity.onLoadFinished();
    }

    @Override
    public void onError(Throwable throwable) {
     super.onError(throwable);
     this.activity.loadingIncome = false;
     this.activity.settled = false;
     this.activity.onLoadFinished();
     this.activity.headBalance.setText("0.00");
     this.activity.balance.setText("0.00");
     this.activity.expectIncomeNum.setText("0.00");
     this.activity.expectPayNum.setText("0.00");
     this.activity.incomeAdapter.clear();
     this.activity.payAdapter.clear();
     this.activity.settled = false;
     // After an error the bank views are refreshed with false as the third argument, the same call
     // made for a settlement whose payout account has no type.
     this.activity.refreshBankViews(this.activity.hasBankCard, this.activity.settled, false);
    }

    public void bindSettlement(Settlement settlement) {
     if (settlement != null) {
         long settleMonth;
         String settlemonth = settlement.getSettlemonth();
         // An empty settlemonth leaves startYear and startMonth at their earlier values.
         if (!TextUtils.isEmpty(settlemonth)) {
             // settlemonth is read as epoch milliseconds; a non-numeric string throws
             // NumberFormatException. The year and month are formatted in the device's default
             // time zone.
             settleMonth = Long.valueOf(settlemonth).longValue();
             Date nowtime = new Date(settleMonth);
             this.activity.startYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(nowtime));
             this.activity.startMonth = Integer.valueOf(new SimpleDateFormat("MM").format(nowtime));
         }
         // The payout account type decides the account section. When it is empty, the method
         // returns before the icon, name and card number are set, so those views keep their
         // earlier content.
         String type = settlement.getActout().getType();
         this.activity.bankPayState.setText(settlement.getSettleddesc());
         this.activity.headBalance.setText(settlement.getSettledamt());
         this.activity.balance.setText(settlement.getSettledamt());
         this.activity.expectIncomeNum.setText(settlement.getPaysamt());
         this.activity.expectPayNum.setText(settlement.getPayoutamt());
         List<Settlement.GroupListBean> groupListBeen = settlement.getGroupList();
         this.activity.incomeAdapter.setData(groupListBeen);
         List<Settlement.DeamtListBean> deamtListBeen = settlement.getDeamtList();
         this.activity.payAdapter.setData(deamtListBeen);
         if (TextUtils.isEmpty(type)) {
             this.activity.refreshBankViews(this.activity.hasBankCard, this.activity.settled, false);
             return;
         }
         // With a type, the account section is shown and filled with the bank icon looked up from
         // the type, the account name and the card number run through formatCardNum.
         this.activity.refreshBankViews(this.activity.hasBankCard, this.activity.settled, true);
         this.activity.bankIcon.setBackgroundResource(BankIconUtils.getBankIconRes(settlement.getActout().getType()));
         this.activity.bankName.setText(settlement.getActout().getName());
         this.activity.bankCardNum.setText(this.activity.formatCardNum(settlement.getActout().getCardno()));
     }
    }
}
