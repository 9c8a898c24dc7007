// Stand-in for Tencent AV SDK's GLViewGroup: a GLView holding child GLViews.
package com.tencent.av.opengl.ui;

import java.util.ArrayList;
import java.util.List;

public class GLViewGroup extends GLView {

    private final List<GLView> children = new ArrayList<GLView>();

    public void addView(GLView child) {
        children.add(child);
    }

    public GLView getChild(int index) {
        return children.get(index);
    }

    public void removeAllView() {
        children.clear();
    }
}
