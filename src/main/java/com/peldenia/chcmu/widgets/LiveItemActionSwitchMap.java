/*
 * Maps each LiveItemActionTextView.ActionType ordinal to a fixed case number: Finish is 1, Living
 * is 2, Signed is 3 and Join is 4. Switch code can branch on these numbers no matter how the enum
 * constants are ordered.
 */
package com.peldenia.chcmu.widgets;

/**
 * LiveItemActionTextView.ActionType 的 switch 映射表
 */
class LiveItemActionSwitchMap {
    static final int[] $SwitchMap$com$peldenia$chcmu$widgets$LiveItemActionTextView$ActionType = new int[LiveItemActionTextView.ActionType
            .values().length];

    static {
        // If a constant is missing at run time, it throws NoSuchFieldError and leaves its slot at
        // 0, which matches no case.
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$LiveItemActionTextView$ActionType[LiveItemActionTextView.ActionType
                    .Finish.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$LiveItemActionTextView$ActionType[LiveItemActionTextView.ActionType
                    .Living.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$LiveItemActionTextView$ActionType[LiveItemActionTextView.ActionType
                    .Signed.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$LiveItemActionTextView$ActionType[LiveItemActionTextView.ActionType
                    .Join.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
