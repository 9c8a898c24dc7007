/*
 * Runs DragListView drag steps on the looper of the thread that created this Handler, chosen by
 * msg.what.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.os.Handler;
import android.os.Message;

class DragListHandler extends Handler {
    final DragListView listView;

    DragListHandler(DragListView dragListViewParam) {
        listView = dragListViewParam;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 4097 ends the drag before dropping with arg1, 4098 only moves the drag view, and
            // other codes are ignored.
            case 4097:
                listView.stopDrag();
                listView.drop(msg.arg1);
                break;
            case 4098:
                listView.moveDragView(msg.arg1);
                break;
            default:
                break;
        }
    }
}
