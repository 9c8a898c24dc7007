/*
 * Receives the user's balance from a response stream and shows it on the workbench fragment's
 * wallet view. onNext stores the entity on the fragment before reading from it, so the fragment
 * keeps the same balance that is displayed. Completion does nothing, and errors go to the base
 * observer.
 */
package com.peldenia.chcmu.pages.home;

import android.text.TextUtils;
import android.view.View;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.live.entity.balance.UserBalanceEntity;
import com.peldenia.chcmu.R;

class BalanceObserver extends ResonseObserver<UserBalanceEntity> {
    final DTWorkbenchFragment fragment;

    BalanceObserver(DTWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(UserBalanceEntity userBalanceEntity) {
        fragment.userBalance = userBalanceEntity;
        // A null or empty balance string is shown as 0.00 rather than left blank.
        if (!TextUtils.isEmpty(fragment.userBalance.getBalance()))
            fragment.walletStatusView.setText(fragment.userBalance.getBalance());
        else {
            fragment.walletStatusView.setText("0.00");
        }
        fragment.walletStatusView.setBackgroundResource(R.drawable.wallet_bg_corner);
        fragment.walletStatusView.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.walletStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

}
