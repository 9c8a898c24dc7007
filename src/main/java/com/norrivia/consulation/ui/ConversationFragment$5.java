/*
 * Asks the user to confirm ending the consultation when the bound view is clicked, by showing a
 * dialog on the fragment's context whose OK and Cancel buttons run the nested listeners.
 */
package com.norrivia.consulation.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consulation.R;

class ConversationFragment$5 implements View.OnClickListener{
    final ConversationFragment conversationFragment;

ConversationFragment$5(final ConversationFragment conversationFragment){
        super();
        this.conversationFragment=conversationFragment;
        }

@Override
@Instrumented
public void onClick(final View v){
        VdsAgent.onClick(this,v);
        // Each button listener is given this handler, so it can reach the fragment through it.
        new AlertDialog.Builder(this.conversationFragment.getContext()).setMessage(R.string.consultation_end_hint).setPositiveButton(R.string.ok,new ConversationFragment$5$2(this)).setNegativeButton(R.string.cancel,new ConversationFragment$5$1(this)).show();
        }
        }
