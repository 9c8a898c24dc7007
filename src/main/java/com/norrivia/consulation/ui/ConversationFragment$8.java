/*
 * Switches the camera through the fragment's controller each time the bound view is clicked, after
 * reporting the click to the VdsAgent hook.
 */
package com.norrivia.consulation.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConversationFragment$8 implements View.OnClickListener{
    final ConversationFragment conversationFragment;

ConversationFragment$8(final ConversationFragment conversationFragment){
        super();
        this.conversationFragment=conversationFragment;
        }

@Override
@Instrumented
public void onClick(final View v){
        // The click is reported first, so it is recorded even if switching the camera then throws.
        VdsAgent.onClick(this,v);
        conversationFragment.mController.switchCamera();
        }
        }
