/*
 * Holds two int tables, indexed by the ordinals of GuideView.Shape and GuideView.Direction, that
 * map each constant to a fixed case number. For Shape, CIRCULAR is 1, ELLIPSE is 2 and RECTANGULAR
 * is 3. For Direction, TOP to RIGHT_BOTTOM map to 1 through 8. Switch code looks up
 * table[value.ordinal()] and branches on these numbers, so reordering the enum constants does not
 * change which case runs. Both tables are sized from values().length and filled once, when the
 * class is initialized.
 */
package com.peldenia.chcmu.widgets;

/**
 * GuideView 中枚举的 switch 映射表
 */
class GuideViewSwitchMap {
    static final int[] $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Shape = new int[GuideView.Shape.values().length];
    static final int[] $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction;

    static {
        // Each entry has its own try block. If a constant is missing at run time, it throws
        // NoSuchFieldError and leaves its slot at 0, a number no case uses, while the other
        // entries are still filled.
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Shape[GuideView.Shape.CIRCULAR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Shape[GuideView.Shape.ELLIPSE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Shape[GuideView.Shape.RECTANGULAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // The final Direction table is assigned exactly once, in this block, after the Shape table
        // has been filled.
        $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction = new int[GuideView.Direction.values().length];
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.LEFT_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.LEFT_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.RIGHT_TOP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[GuideView.Direction.RIGHT_BOTTOM.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
