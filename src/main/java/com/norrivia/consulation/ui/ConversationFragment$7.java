/*
 * Ties the mute toggle to the fragment's controller: whenever the button's checked state changes,
 * the microphone is set to the opposite state.
 */
package com.norrivia.consulation.ui;

import com.norrivia.consulation.widget.CompoundImageButton;

class ConversationFragment$7 implements CompoundImageButton.OnCheckedChangeListener{
    final ConversationFragment conversationFragment;

ConversationFragment$7(final ConversationFragment conversationFragment){
        super();
        this.conversationFragment=conversationFragment;
        }

@Override
public void onCheckedChanged(final CompoundImageButton compoundImageButton,final boolean checked){
        // Checked means muted, so true disables the mic and false enables it.
        conversationFragment.mController.setMicEnabled(!checked);
        }
        }
