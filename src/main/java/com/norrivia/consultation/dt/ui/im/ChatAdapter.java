package com.norrivia.consultation.dt.ui.im;

import android.content.Context;
import android.view.View;

import com.norrivia.base.account.AccountHelper;
import com.norrivia.consulation.im.BaseConsultationChatAdapter;
import com.torbevio.im.entity.MessageEntity;

/**
 * Doctor-side chat adapter. The avatar comes from the logged-in account, and card clicks, avatar long
 * clicks, avatar clicks and withdraw do nothing here.
 */
public class ChatAdapter extends BaseConsultationChatAdapter {

    public ChatAdapter(Context context, String currentUserId) {
        super(context, currentUserId);
    }

    @Override
    public String getCurrentUserHead() {
        // The avatar is read from the account on each call, never cached.
        return AccountHelper.getInstance().getAccountManager().getAccount().getAvatar();
    }

    @Override
    public void onCardClick(View itemView, MessageEntity item) {

    }

    @Override
    public void onPortraitLongClick(View itemView, MessageEntity item) {

    }

    @Override
    public void onPortraitClick(View v, MessageEntity item) {

    }

    @Override
    public void withDraw(MessageEntity item) {
    }
}
