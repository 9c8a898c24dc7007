/*
 * Network steps for taking one order: a status check first, then one of two accept requests chosen
 * by the presenter from the order's catalog code.
 */
package com.peldenia.chcmu.pages.answer.contract;

import com.peldenia.chcmu.entities.home.QuickAskEntity;

import rx.Subscription;

public interface GrabOrderModel {
    Subscription checkOrderStatus(QuickAskEntity order);

    Subscription acceptOrder(QuickAskEntity order);

    Subscription acceptSogouOrder(QuickAskEntity order);
}
