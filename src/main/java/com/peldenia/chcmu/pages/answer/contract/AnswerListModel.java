/*
 * Declares the answer list's network calls; each one starts a request and returns its RxJava
 * Subscription, which the presenter passes on to the view.
 */
package com.peldenia.chcmu.pages.answer.contract;

import com.peldenia.chcmu.entities.home.QuickAskEntity;

import rx.Subscription;

public interface AnswerListModel {
    Subscription loadAnswers(int page);

    Subscription loadGuidance();

    Subscription acceptAnswer(QuickAskEntity order);
}
