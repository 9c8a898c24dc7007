/*
 * Polls a WheelView's scroll offset until it stops changing, then works out which item it rests
 * on. An exact item boundary selects that item directly; otherwise it posts a snap toward the
 * nearer boundary. It needs lastScrollY recorded before its first run, and it reposts itself while
 * the offset still moves.
 */
package com.peldenia.chcmu.widgets;

class ScrollSettleRunnable implements Runnable {

    final WheelView wheelView;

    ScrollSettleRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int newY = wheelView.getScrollY();
        if (wheelView.lastScrollY - newY == 0) {// 停止滚动
            // Example with itemHeight 100 and a rest at 250: remainder 50 and divided 2; 50 is not
            // above 50, so it snaps back to item 2.
            final int remainder = wheelView.lastScrollY % wheelView.itemHeight;
            final int divided = wheelView.lastScrollY / wheelView.itemHeight;
            if (remainder == 0) {// 停在中间位置
                wheelView.selectedIndex = divided;
                wheelView.notifySelected();
                // 选中变化
            } else {
                if (remainder > wheelView.itemHeight / 2) {// 超过一半，滚动到下方
                    wheelView.post(new SnapForwardRunnable(this, remainder, divided));
                } else {// 滚动到上方
                    wheelView.post(new SnapBackRunnable(this, remainder, divided));
                }
            }
        } else {
            wheelView.lastScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.settleRunnable, wheelView.settleDelay);
        }
    }
}
