package com.norrivia.live.widget.balance.adapter;

/**
 * EventBus event posted when the wallet changed (a recharge or a balance payment went through).
 */
public class LJSuccessMessage {

    private final boolean isSuccess;

    public LJSuccessMessage(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }
}
