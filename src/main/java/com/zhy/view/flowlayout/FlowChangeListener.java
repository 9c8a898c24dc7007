package com.zhy.view.flowlayout;

/**
 * Rebuilds the layout's views when its adapter's data changes.
 */
class FlowChangeListener implements FlowDataAdapter.OnChangeListener {
    final FlowLayout layout;

    FlowChangeListener(FlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.rebuildChildren();
    }
}
