/*
 * Single callback that receives the MessageEntity a withdraw action applies to.
 */
package com.torbevio.im.withdraw;

import com.torbevio.im.entity.MessageEntity;

public interface WithDrawListener {

    /**
     * 撤回消息
     */
    void withDraw(MessageEntity entity);
}
