/*
 * Maps a card type and message entity to an Android Intent.
 */
package com.torbevio.im;

import android.content.Intent;

import com.torbevio.im.entity.MessageEntity;

public interface MessageIntentProvider
{

    Intent createIntent(int cardType, MessageEntity friend);

}
