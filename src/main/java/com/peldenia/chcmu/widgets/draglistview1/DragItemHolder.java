package com.peldenia.chcmu.widgets.draglistview1;

import android.widget.ImageView;

// 存放和DragItem绑定的数据



public class DragItemHolder {
    // 绑定的数据
    public Object obj;

    // 绑定的UI
    public ImageView imageView;

}
