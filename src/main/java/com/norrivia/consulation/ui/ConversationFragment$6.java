/*
 * Observes a response but does nothing with its values or its completion, so it keeps only the
 * owning fragment.
 */
package com.norrivia.consulation.ui;

import com.norrivia.base.api.ResonseObserver;

class ConversationFragment$6 extends ResonseObserver{
    final ConversationFragment conversationFragment;

ConversationFragment$6(final ConversationFragment conversationFragment){
        super();
        this.conversationFragment=conversationFragment;
        }

@Override
public void onCompleted(){
        }

@Override
public void onNext(final Object o){
        }
        }
