/*
 * Leaves the conversation through the fragment's controller when the bound view is clicked, with
 * no confirmation step of its own.
 */
package com.norrivia.consulation.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConversationFragment$9 implements View.OnClickListener{
    final ConversationFragment conversationFragment;

ConversationFragment$9(final ConversationFragment conversationFragment){
        super();
        this.conversationFragment=conversationFragment;
        }

@Override
@Instrumented
public void onClick(final View v){
        VdsAgent.onClick(this,v);
        // Exit is called at once, unlike the end-consultation handler, which first shows an
        // OK/Cancel dialog.
        conversationFragment.mController.exit();
        }
        }
